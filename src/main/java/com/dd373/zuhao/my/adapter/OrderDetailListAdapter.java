/*
 * Renders the automatic assembly steps of a buy order as a vertical timeline, one row per
 * AutoAssemblysBean showing its trimmed creation time and assembly text. Row position decides the
 * styling. The first row gets the theme circle and highlight colour with no upper connector, and
 * the last row gets the grey circle with no lower connector. A one-row list hides both connectors.
 * The constructor reverses the given list in place before any row is bound.
 */
package com.dd373.zuhao.my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.my.bean.BuyOrderDetailBean;

import java.util.Collections;
import java.util.List;

public class OrderDetailListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<BuyOrderDetailBean.AutoAssemblysBean> list;
    private OrderDetailListHolder orderDetailListHolder;
    private onItemListener mOnItemListener;

    /**
     * A null list leaves the field null, which getItemCount turns into zero rows.
     */
    public OrderDetailListAdapter(Context context, List<BuyOrderDetailBean.AutoAssemblysBean> list) {
        this.context = context;
        if (list != null) {
            this.list = list;
            Collections.reverse(list);
        }
    }

    public interface onItemListener {
        void onItemClick(int position, View view) throws InterruptedException;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_detail_list, parent, false);
        return new OrderDetailListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        orderDetailListHolder = (OrderDetailListHolder) holder;
        if (list.size() != 0) {
            // Cuts the time at its last colon, so "10:30:45" becomes "10:30"; a time with no colon
            // gives lastIndexOf -1 and substring throws.
            orderDetailListHolder.tv_time.setText(list.get(position).getCreateTime().substring(0, list.get(position).getCreateTime().lastIndexOf(":")));
            orderDetailListHolder.tv_state.setText(list.get(position).getAssemblyInfo());

            // Both connectors are reset to visible first because a recycled holder may still carry
            // the INVISIBLE state of an end row; the branches below hide only what this position
            // needs.
            orderDetailListHolder.view_up.setVisibility(View.VISIBLE);
            orderDetailListHolder.view_down.setVisibility(View.VISIBLE);
            // A single row is both first and last, so it hides both connectors and takes the
            // first-row highlight.
            if (list.size() == 1) {
                orderDetailListHolder.view_up.setVisibility(View.INVISIBLE);
                orderDetailListHolder.view_down.setVisibility(View.INVISIBLE);
                orderDetailListHolder.view_circle.setBackgroundResource(R.drawable.shape_order_cicle_theme);
                orderDetailListHolder.tv_time.setTextColor(Color.parseColor("#FF5B01"));
                orderDetailListHolder.tv_state.setTextColor(Color.parseColor("#FF5B01"));
            } else {
                // The first row in the reversed order is the highlighted head of the timeline, so
                // its upper connector is hidden.
                if (position == 0) {
                    orderDetailListHolder.view_up.setVisibility(View.INVISIBLE);
                    orderDetailListHolder.view_circle.setBackgroundResource(R.drawable.shape_order_cicle_theme);
                    orderDetailListHolder.tv_time.setTextColor(Color.parseColor("#FF5B01"));
                    orderDetailListHolder.tv_state.setTextColor(Color.parseColor("#FF5B01"));
                } else {
                    // The last row hides its lower connector so the line ends at this circle, and
                    // otherwise matches the middle rows.
                    if (position == (list.size() - 1)) {
                        orderDetailListHolder.view_down.setVisibility(View.INVISIBLE);
                        orderDetailListHolder.view_circle.setBackgroundResource(R.drawable.shape_order_cicle_gray);
                        orderDetailListHolder.tv_time.setTextColor(Color.parseColor("#999999"));
                        orderDetailListHolder.tv_state.setTextColor(Color.parseColor("#333333"));
                    } else {
                        // Circle and colours are set in every branch so a recycled first-row
                        // holder drops its highlight.
                        orderDetailListHolder.view_circle.setBackgroundResource(R.drawable.shape_order_cicle_gray);
                        orderDetailListHolder.tv_time.setTextColor(Color.parseColor("#999999"));
                        orderDetailListHolder.tv_state.setTextColor(Color.parseColor("#333333"));
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }
    }

    public void setOnItemClickListener(onItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }

    /**
     * Caches the two connectors, the circle and both texts once per inflated row.
     */
    class OrderDetailListHolder extends RecyclerView.ViewHolder {
        private View view_up;
        private View view_circle;
        private View view_down;
        private TextView tv_time;
        private TextView tv_state;

        public OrderDetailListHolder(View view) {
            super(view);
            view_up = view.findViewById(R.id.view_up);
            view_circle = view.findViewById(R.id.view_circle);
            view_down = view.findViewById(R.id.view_down);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
        }
    }
}
