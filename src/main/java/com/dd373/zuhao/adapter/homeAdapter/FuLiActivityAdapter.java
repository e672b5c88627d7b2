/*
 * Binds welfare-activity entries to RecyclerView cards inflated from fuli_activity. Each bind
 * loads the header image through GlideUtils and writes the title, draw time, lock icon and a
 * state-dependent badge and button. It also wires the button to report the row's position and ID
 * to the listener set with setOnItemClickListener. setData appends a further page to the same list
 * and notifies only the inserted range.
 */
package com.dd373.zuhao.adapter.homeAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.FuLiActivityShowListBean;
import com.dd373.zuhao.util.GlideUtils;

import java.util.List;

/**
 * 描述：福利活动的适配器
 */
public class FuLiActivityAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Shared by reference with the caller; setData appends to it in place, so it has to be a
     * mutable list.
     */
    private List<FuLiActivityShowListBean.PageResultBean> fuLiCategorySelectList;

    public FuLiActivityAdapter(Context context, List<FuLiActivityShowListBean.PageResultBean> fuLiCategorySelectList) {
        this.context = context;
        this.fuLiCategorySelectList = fuLiCategorySelectList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fuli_activity, parent, false);
        return new SelectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectHolder selectHolder = (SelectHolder) holder;
        // The image URL comes from the entry's showImgUrl.
        GlideUtils.setImage(context, selectHolder.mIvImgHead, fuLiCategorySelectList.get(position).getShowImgUrl());
        selectHolder.mTvTitle.setText(fuLiCategorySelectList.get(position).getActivityName());
        String lickyTime = fuLiCategorySelectList.get(position).getLuckyTime();
        // Type 1 shows a timed draw: the last three characters of luckyTime are dropped and each
        // "-" becomes ".", so "a-b-c hh:mm:ss" reads "a.b.c hh:mm 开奖". Any other type shows
        // "人满开奖".
        if (fuLiCategorySelectList.get(position).getType() == 1) {
            selectHolder.mTvTime.setText(lickyTime.substring(0, lickyTime.length() - 3).replace("-", ".") + " 开奖");
        } else {
            selectHolder.mTvTime.setText("人满开奖");
        }

        // The lock icon appears only for activities that have a password set.
        if (fuLiCategorySelectList.get(position).isIsSetPassword()) {
            selectHolder.mIvLock.setVisibility(View.VISIBLE);
        } else {
            selectHolder.mIvLock.setVisibility(View.GONE);
        }
        // Each of the three known state texts picks a badge image plus a button label, text colour
        // and background. "进行中" gets its own colour and background, and the other two share
        // theirs.
        String state = fuLiCategorySelectList.get(position).getStateText();
        if (state.equals("即将开始")) {
            selectHolder.mIvState.setImageResource(R.mipmap.wait_bejin);
            selectHolder.mTvClick.setText("点击查看");
            selectHolder.mTvClick.setTextColor(context.getResources().getColor(R.color.color_select_button));
            selectHolder.mTvClick.setBackgroundResource(R.drawable.shape_conner_32_stick_ff5b01);
        } else if (state.equals("进行中")) {
            selectHolder.mIvState.setImageResource(R.mipmap.begining);
            selectHolder.mTvClick.setText("立即参与");
            selectHolder.mTvClick.setTextColor(context.getResources().getColor(R.color.color_common_plate));
            selectHolder.mTvClick.setBackgroundResource(R.drawable.shape_conner_32_ff5b01_ff0000);
        } else if (state.equals("已结束")) {
            selectHolder.mIvState.setImageResource(R.mipmap.ending);
            selectHolder.mTvClick.setText("查看开奖");
            selectHolder.mTvClick.setTextColor(context.getResources().getColor(R.color.color_select_button));
            selectHolder.mTvClick.setBackgroundResource(R.drawable.shape_conner_32_stick_ff5b01);
        }
        // The state text is also shown as it is, whatever its value.
        selectHolder.mTvState.setText(fuLiCategorySelectList.get(position).getStateText());
        // The listener captures the bound position, and onItemClick receives that position and the
        // entry's ID. An InterruptedException it throws is caught and printed rather than passed
        // on.
        selectHolder.mTvClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemListener != null) {
                    try {
                        mOnItemListener.onItemClick(position, fuLiCategorySelectList.get(position).getID());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return fuLiCategorySelectList.size();
    }

    /**
     * 加载更多时追加数据
     */
    public void setData(List<FuLiActivityShowListBean.PageResultBean> list) {
        // Worked example: with 20 rows and a page of 10, the new entries take positions 20–29 and
        // only that range is notified, so existing rows are not rebound.
        final int size = fuLiCategorySelectList.size();
        fuLiCategorySelectList.addAll(size, list);
        notifyItemRangeInserted(size, list.size());
    }


    /**
     * Caches the card's child views once per inflated view.
     */
    class SelectHolder extends RecyclerView.ViewHolder {

        private ImageView mIvImgHead;
        private TextView mTvTitle;
        private TextView mTvTime;
        private TextView mTvClick;
        private ImageView mIvState;
        private TextView mTvState;
        private ImageView mIvLock;

        public SelectHolder(View view) {
            super(view);
            mIvImgHead = (ImageView) view.findViewById(R.id.iv_img_head);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mTvClick = (TextView) view.findViewById(R.id.tv_click);
            mIvState = (ImageView) view.findViewById(R.id.iv_state);
            mTvState = (TextView) view.findViewById(R.id.tv_state);
            mIvLock = (ImageView) view.findViewById(R.id.iv_lock);

        }
    }

    //点击监听
    public interface onItemListener {

        /**
         * Called with the adapter position and activity ID when a card's button is tapped.
         */
        void onItemClick(int pos, String id) throws InterruptedException;

        void onItemClicks(int pos, String id, String url) throws InterruptedException;

    }

    /**
     * Stays null until setOnItemClickListener is called, and button taps are ignored while it is
     * null.
     */
    private onItemListener mOnItemListener;

    public void setOnItemClickListener(onItemListener onItemListener) {
        this.mOnItemListener = onItemListener;
    }

}
