/*
 * Lists attribute key/value pairs from a ShopDetailByHallBean, one row per AttrsBean. Each row
 * shows the key as its title, the value as its content, and a bottom divider on every row except
 * the last. When the attribute has multiple values, the title gets a second line with their count.
 * Taps go to the listener with the holder's adapter position at click time.
 */
package com.dd373.zuhao.my.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.my.bean.ShopDetailByHallBean;

import java.util.List;

public class ShopDetailTabAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ShopDetailByHallBean.AttrsBean> list;
    private onItemListener mOnItemListener;
    private ShopDetailTabHolder shopDetailTabHolder;

    public ShopDetailTabAdapter(Context context, List<ShopDetailByHallBean.AttrsBean> data) {
        this.context = context;
        if (data != null) {
            list = data;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_tab, parent, false);
        return new ShopDetailTabAdapter.ShopDetailTabHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        shopDetailTabHolder = (ShopDetailTabAdapter.ShopDetailTabHolder) holder;

        String key = list.get(position).getKey();
        String value = list.get(position).getValue();
        // This list must be non-null for every item, because its size is read without a check.
        List multipleValues = list.get(position).getMultipleValues();

        if (multipleValues.size()>0) {
            // For an attribute with three multiple values, the title becomes two lines: the key,
            // then the count label followed by 3.
            shopDetailTabHolder.mTvTitle.setText(key+"\n"+"数量 "+multipleValues.size());
        } else {
            shopDetailTabHolder.mTvTitle.setText(key);
        }
        shopDetailTabHolder.mTvContent.setText(value);
        final RecyclerView.ViewHolder clickedHolder = holder;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not at bind time, so a row moved by
                // later inserts or removals reports where it is now. NO_POSITION means the holder
                // is no longer tied to data, and the click is dropped.
                int clickedPosition = clickedHolder.getAdapterPosition();
                if (mOnItemListener != null && clickedPosition != RecyclerView.NO_POSITION) {
                    try {
                        mOnItemListener.onItemClick(clickedPosition, v);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        });
        // Only the last row hides its divider. The else branch is needed because a recycled holder
        // keeps the visibility set by its previous bind.
        if (position == list.size()-1) {
            shopDetailTabHolder.mViewBottom.setVisibility(View.GONE);
        } else {
            shopDetailTabHolder.mViewBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list from the constructor yields zero rows instead of a NullPointerException.
        return list == null ? 0 : list.size();
    }

    class ShopDetailTabHolder extends RecyclerView.ViewHolder {
        private TextView mTvContent;
        private TextView mTvTitle;
        private View mViewBottom;

        public ShopDetailTabHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mViewBottom = itemView.findViewById(R.id.view_bottom);
        }
    }

    /**
     * 设置Item点击事件
     */
    public void setOnItemClickListener(onItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }

    public interface onItemListener {
        void onItemClick(int position, View view) throws InterruptedException;
    }

}
