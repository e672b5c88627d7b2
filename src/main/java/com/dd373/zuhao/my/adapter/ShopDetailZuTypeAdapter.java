/*
 * Displays lease pricing options from a PriceListBean list but skips the list's first entry, so
 * row n shows entry n + 1. Each row gets the price formatted to two decimals, the lease time slot
 * and the lease type name. getItemCount reports one row fewer than the list so the offset read
 * stays in range.
 */
package com.dd373.zuhao.my.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.my.bean.ShopDetailByHallBean;

import java.util.List;

public class ShopDetailZuTypeAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<ShopDetailByHallBean.PriceListBean> list;
    /**
     * Holds whichever row was bound most recently and is overwritten on every bind.
     */
    ViewHolder mViewHolder;

    public ShopDetailZuTypeAdapter(Context context, List<ShopDetailByHallBean.PriceListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_detail_zu_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        mViewHolder = (ViewHolder) holder;
        if (position != list.size()) {
            // Reads position + 1, so with three entries rows 0 and 1 show entries 1 and 2. A price
            // of 12.5 is rendered as ¥12.50.
            mViewHolder.mTvPrice.setText("¥" + String.format("%.2f",list.get(position + 1).getPrice()));
            // A time slot of one week is shown as 7 days, and any other slot is shown unchanged.
            // The slot must be non-null because equals is called on it.
            if (list.get(position + 1).getLeaseTypeTimeSlot().equals("1周")) {
                mViewHolder.mTvTime.setText("7天");
            } else {
                mViewHolder.mTvTime.setText(list.get(position+1).getLeaseTypeTimeSlot());
            }
            mViewHolder.mTvTitle.setText(list.get(position+1).getLeaseTypeName());
        }
    }

    @Override
    public int getItemCount() {
        // One less than the list size (never below zero), to match the offset read in onBindViewHolder.
        return Math.max(list.size() - 1, 0);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private TextView mTvPrice;
        private TextView mTvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            mTvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
