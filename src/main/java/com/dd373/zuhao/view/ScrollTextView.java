/*
 * Shows a two-line vertical ticker of announcements, each a map read by the keys content, time and
 * id. Every three seconds a self-reposting Handler Runnable sets the texts for the current and
 * next entry, then moves the two LinearLayouts past each other with translationY animations.
 * setList must run before startScroll. stopScroll cancels the Runnable and resets the flag that
 * keeps only one Runnable posted. A tap on either banner looks up the id of the entry whose
 * content matches the visible text and passes it to the listener.
 */
package com.dd373.zuhao.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;

import java.util.List;
import java.util.Map;

public class ScrollTextView extends LinearLayout{

    private TextView mBannerTV1;
    private TextView mBannerTV2;
    private LinearLayout llBanner1;
    private LinearLayout llBanner2;
    private TextView tvTime1;
    private TextView tvTime2;
    private Handler handler;
    private Runnable runnable;
    private boolean isShow=false;
    private int startY2;
    private int endY2;
    private int startY1;
    private int endY1;
    private int position=0;
    /**
     * Pixel distance for each slide: the incoming banner starts 100 below its rest position and
     * the outgoing one ends 100 above it.
     */
    private int offsetY=100;
    private OnClickListener onClickListener;

    public ScrollTextView(Context context) {
        this(context,null);
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_scroll_text_layout,this);
        mBannerTV1 = (TextView) view.findViewById(R.id.tv_banner1);
        mBannerTV2 = (TextView) view.findViewById(R.id.tv_banner2);
        llBanner1 = (LinearLayout) view.findViewById(R.id.ll_banner1);
        llBanner2 = (LinearLayout) view.findViewById(R.id.ll_banner2);
        tvTime1 = (TextView) view.findViewById(R.id.tv_time1);
        tvTime2 = (TextView) view.findViewById(R.id.tv_time2);

       handler = new Handler();
        runnable = new Runnable() {
           @Override
           public void run() {
               isShow = !isShow;//取反值
               //如果当前轮播到尾部就要进行重置
               if (position == list.size() - 1) {
                   position = 0;
               }
               // When isShow is true, the outgoing text goes to banner 1 and the incoming text to
               // banner 2. The other branch swaps these roles, so the banner already on screen
               // keeps its text.
               if (isShow) {
                   mBannerTV1.setText(list.get(position).get("content"));
                   tvTime1.setText(list.get(position).get("time"));
                   position = position + 1;
                   mBannerTV2.setText(list.get(position).get("content"));
                   tvTime2.setText(list.get(position).get("time"));
               } else {
                   mBannerTV2.setText(list.get(position).get("content"));
                   tvTime2.setText(list.get(position).get("time"));
                   position = position + 1;
                   mBannerTV1.setText(list.get(position).get("content"));
                   tvTime1.setText(list.get(position).get("time"));
               }
               startY1 = isShow ? 0 : offsetY; //控件移动,取反值
               endY1 = isShow ? -offsetY : 0;
               ObjectAnimator.ofFloat(llBanner1, "translationY", startY1, endY1).setDuration(300).start();
               startY2 = isShow ? offsetY : 0; //控件移动,取反值
               endY2 = isShow ? 0 : -offsetY;
               ObjectAnimator.ofFloat(llBanner2, "translationY", startY2, endY2).setDuration(300).start();
               //循环启动
               handler.postDelayed(runnable, 3000);
           }
       };
       // The clicked id comes from matching the banner text, not from position. The trimmed text
       // is compared with each trimmed content value; the last match wins, and no match leaves the
       // id empty. The appended copy of the first entry carries the same id, so matching it gives
       // the same result.
       llBanner1.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               String s = mBannerTV1.getText().toString().trim();
               String id = "";
               for (int i = 0; i < list.size(); i++) {
                   if (s.equals(list.get(i).get("content").trim())){
                       id = list.get(i).get("id");
                   }
               }
               if (onClickListener != null) {
                   onClickListener.onTv1Click(id);
               }
           }
       });
       llBanner2.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               String s = mBannerTV2.getText().toString().trim();
               String id = "";
               for (int i = 0; i < list.size(); i++) {
                   if (s.equals(list.get(i).get("content").trim())){
                       id = list.get(i).get("id");
                   }
               }
               if (onClickListener != null) {
                   onClickListener.onTv2Click(id);
               }
           }
       });
    }
    /**
     * Read by the Runnable and by both click handlers; it stays null until setList runs.
     */
    private List<Map<String, String>> list;

    public List<Map<String, String>> getList() {
        return list;
    }

    public void setList(List<Map<String, String>> list) {
        this.list = list;
        position = 0;
        // A single entry is not copied and never scrolls. Longer lists get their first entry
        // appended to the caller's own list object.
        if (list.size() > 1) {
            list.add(list.get(0));
        }
    }

    //启动轮播
    public void startScroll() {
        mBannerTV1.setText(list.get(0).get("content"));//第一次进入垂直轮播文字为第一个
        tvTime1.setText(list.get(0).get("time"));
        //如果只有一个轮播数据就不循环了
        if(list.size()>1) {
            //避免同一时间段启动2个轮播任务
            if (!hasPostRunnable) {
                hasPostRunnable = true;
                handler.postDelayed(runnable, 3000);//3s之后启动轮播
            }
        } else {
            hasPostRunnable = false;
        }
    }

    //停止轮播
    public void stopScroll() {
        //对外暴露主要是Activity或Fragment停止判断
        //比如你离开当前页面的时候这时候View并没有走onDetachedFrom window
        //所以不会移除Callback，为了避免内存泄漏，建议在日常使用的时候去释放资源
        handler.removeCallbacks(runnable);
        //由于任务已停止，此时必须要重置标记位
        //不重置可能会导致无法正常启动轮播
        hasPostRunnable = false;
    }
    //记录是否有轮播
    private boolean hasPostRunnable = false;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    public interface OnClickListener {
        void onTv1Click(String id);
        void onTv2Click(String id);
    }

}
