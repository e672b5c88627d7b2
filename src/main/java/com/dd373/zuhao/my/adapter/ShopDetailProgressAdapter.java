/*
 * Shows a fixed five-step purchase walkthrough in which the list passed in only decides how many
 * rows appear. Each row's number, title and description come from its position alone.
 * onCreateViewHolder inflates one row layout and onBindViewHolder fills it. A listener set through
 * setOnItemClickListener receives the tapped row's position and view.
 */
package com.dd373.zuhao.my.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd373.zuhao.R;

import java.util.List;

public class ShopDetailProgressAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Only its size is ever read; it stays null when the constructor gets null, and getItemCount
     * turns that into zero rows.
     */
    private List<String> list;
    private onItemListener mOnItemListener;
    /**
     * Holds whichever row was bound most recently and is overwritten on every bind.
     */
    private MyPublishShopHolder myPublishShopHolder;

    public ShopDetailProgressAdapter(Context context, List<String> data) {
        this.context = context;
        if (data != null) {
            list = data;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_process, parent, false);
        return new ShopDetailProgressAdapter.MyPublishShopHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        myPublishShopHolder = (ShopDetailProgressAdapter.MyPublishShopHolder) holder;
        // Shows a one-based step number, so position 0 displays 1 and position 4 displays 5.
        myPublishShopHolder.mTvNumber.setText(position+1 + "");
        // The click listener reports the position the row had when it was bound.
        final int itemPosition = position;
        myPublishShopHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemListener != null) {
                    try {
                        mOnItemListener.onItemClick(itemPosition, v);
                    } catch (InterruptedException e) {
                        // Catching InterruptedException clears the thread's interrupt flag, so it
                        // is set again for code further up the thread to see.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        });
        // Positions 0 to 3 map to choosing goods, paying the order within the time limit, claiming
        // the account details and logging in to play. Every other position, including 4 and
        // beyond, falls through to the trade-complete step.
        if (position == 0) {
            myPublishShopHolder.mTvTitle.setText("选择商品");
            myPublishShopHolder.mTvContent.setText("挑选心仪的商品");
            myPublishShopHolder.mIvProgress.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            myPublishShopHolder.mTvTitle.setText("支付订单");
            myPublishShopHolder.mTvContent.setText("在规定时间内完成付款");
            myPublishShopHolder.mIvProgress.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            myPublishShopHolder.mTvTitle.setText("领取帐号资料");
            myPublishShopHolder.mTvContent.setText("支付成功后领取帐号资料");
            myPublishShopHolder.mIvProgress.setVisibility(View.VISIBLE);
        } else if (position == 3) {
            myPublishShopHolder.mTvTitle.setText("上号游戏");
            myPublishShopHolder.mTvContent.setText("领取帐号资料后，可登录进行游戏");
            myPublishShopHolder.mIvProgress.setVisibility(View.VISIBLE);
        } else {
            myPublishShopHolder.mTvTitle.setText("交易成功");
            myPublishShopHolder.mTvContent.setText("游戏结束后，DD373平台将货款转账给卖家");
            // Only the trade-complete branch hides the progress image. Every other branch sets it
            // visible again, so recycled rows never keep a stale GONE.
            myPublishShopHolder.mIvProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyPublishShopHolder extends RecyclerView.ViewHolder {
        private ImageView mIvProgress;
        private TextView mTvContent;
        private TextView mTvNumber;
        private TextView mTvTitle;

        public MyPublishShopHolder(View itemView) {
            super(itemView);
            mTvNumber = itemView.findViewById(R.id.tv_number);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mIvProgress = itemView.findViewById(R.id.iv_progress);
        }
    }

    /**
     * 设置Item点击事件
     */
    public void setOnItemClickListener(onItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }

    public interface onItemListener {
        /**
         * Declares InterruptedException so implementations may block. The adapter's click handler
         * catches it.
         */
        void onItemClick(int position, View view) throws InterruptedException;
    }

}
