/*
 * Shows a two-row vertical ticker that cycles through prize entries, each a map read by the keys
 * UserName, ActivityNo and PrizeName. Every three seconds both LinearLayouts get the current and
 * next entries, then one slides up out of view while the other slides in from below. setList must
 * run before startScroll, because both startScroll and the Handler's Runnable read the list field.
 * stopScroll removes the pending Runnable and clears the flag that stops startScroll from posting
 * a second copy.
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

public class ScrollActivityTextView extends LinearLayout {

    private TextView mTvName1;
    private TextView mTvName2;
    private TextView mTvContent1;
    private TextView mTvContent2;
    private LinearLayout llBanner1;
    private LinearLayout llBanner2;
    private TextView tvTime1;
    private TextView tvTime2;
    private Handler handler;
    private Runnable runnable;
    private boolean isShow = false;
    private int startY2;
    private int endY2;
    private int startY1;
    private int endY1;
    private int position = 0;
    private OnClickListener onClickListener;
    /**
     * Pixel distance passed to translationY for each slide.
     */
    private int offsetY = 100;
    private List<Map<String, String>> list;
    private boolean hasPostRunnable = false;

    public ScrollActivityTextView(Context context) {
        this(context, null);
    }

    public ScrollActivityTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollActivityTextView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_scroll_activity_text_layout, this);
        mTvName1 = (TextView) view.findViewById(R.id.tv_name1);
        mTvName2 = (TextView) view.findViewById(R.id.tv_name2);
        mTvContent1 = (TextView) view.findViewById(R.id.tv_content1);
        mTvContent2 = (TextView) view.findViewById(R.id.tv_content2);
        llBanner1 = (LinearLayout) view.findViewById(R.id.ll_banner1);
        llBanner2 = (LinearLayout) view.findViewById(R.id.ll_banner2);
        tvTime1 = (TextView) view.findViewById(R.id.tv_time1);
        tvTime2 = (TextView) view.findViewById(R.id.tv_time2);
        mTvContent1.setMaxLines(1);
        mTvContent2.setMaxLines(1);

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // isShow flips on each tick, so the two banners alternate between showing the
                // outgoing entry and the incoming one.
                isShow = !isShow;
                // The last index holds the copy of the first entry that setList appended. When the
                // ticker reaches it, position goes back to 0, and the copy and the real first
                // entry look the same. With A, B, C stored as A, B, C, A, the ticks show A→B, B→C,
                // C→A, then reset and show A→B again.
                if (position == list.size() - 1) {
                    position = 0;
                }
                if (isShow) {
                    mTvName1.setText(list.get(position).get("UserName"));
                    tvTime1.setText(list.get(position).get("ActivityNo") + "期");
                    mTvContent1.setText(list.get(position).get("PrizeName"));
                    position = position + 1;
                    mTvName2.setText(list.get(position).get("UserName"));
                    tvTime2.setText(list.get(position).get("ActivityNo") + "期");
                    mTvContent2.setText(list.get(position).get("PrizeName"));

                } else {
                    mTvName2.setText(list.get(position).get("UserName"));
                    tvTime2.setText(list.get(position).get("ActivityNo") + "期");
                    mTvContent2.setText(list.get(position).get("PrizeName"));
                    position = position + 1;
                    mTvName1.setText(list.get(position).get("UserName"));
                    tvTime1.setText(list.get(position).get("ActivityNo") + "期");
                    mTvContent1.setText(list.get(position).get("PrizeName"));
                }
                // When isShow is true, banner 1 moves from 0 to -100 and banner 2 from 100 to 0.
                // Otherwise banner 1 comes back from 100 to 0 and banner 2 leaves from 0 to -100.
                // Each move takes 300 ms.
                startY1 = isShow ? 0 : offsetY;
                endY1 = isShow ? -offsetY : 0;
                ObjectAnimator.ofFloat(llBanner1, "translationY", startY1, endY1).setDuration(300).start();
                startY2 = isShow ? offsetY : 0;
                endY2 = isShow ? 0 : -offsetY;
                ObjectAnimator.ofFloat(llBanner2, "translationY", startY2, endY2).setDuration(300).start();
                // The Runnable reposts itself, so it keeps ticking until stopScroll removes it.
                handler.postDelayed(runnable, 3000);
            }
        };
    }

    public List<Map<String, String>> getList() {
        return list;
    }

    public void setList(List<Map<String, String>> list) {
        this.list = list;
        position = 0;
        // Appending the first entry to the caller's own list makes the wrap-around step look
        // seamless. A single-entry list is left unchanged and never scrolls.
        if (list.size() > 1) {
            list.add(list.get(0));
        }
    }

    //启动轮播
    public void startScroll() {
        mTvName1.setText(list.get(0).get("UserName"));
        tvTime1.setText(list.get(0).get("ActivityNo") + "期");
        mTvContent1.setText(list.get(0).get("PrizeName"));
        if (list.size() > 1) {//如果只有一个轮播数据就不循环了
            // Without this flag, repeated startScroll calls would post extra self-reposting
            // Runnables that tick independently of each other.
            if (!hasPostRunnable) {//确保只有一个轮播任务在执行
                hasPostRunnable = true;
                handler.postDelayed(runnable, 3000);
            }
        } else {
            hasPostRunnable = false;
        }
    }

    //停止轮播
    public void stopScroll() {
        handler.removeCallbacks(runnable);
        hasPostRunnable = false;
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onTv1Click(String type);

        void onTv2Click(String type);
    }

}
