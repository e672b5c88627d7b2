/*
 * Lists refund records in a RecyclerView, one row per RefundRecordsBean, with a single placeholder
 * row when the list is null or empty. getItemViewType and getItemCount use the same emptiness
 * test; onCreateViewHolder inflates the placeholder layout for TYPE_KONG and the refund row layout
 * otherwise, and onBindViewHolder fills refund rows only when data exists. The reason given to the
 * constructor is shown on every row.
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
import com.dd373.zuhao.my.bean.CheckRefundMoneyBean;
import com.dd373.zuhao.my.utils.MathUtil;

import java.util.List;

public class MyReBackMoneyAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CheckRefundMoneyBean.RefundRecordsBean> resultDataBeanList;
    private MyBuyShopHolder myBuyShopHolder;
    private String reason;
    static final int TYPE_KONG = 0;
    static final int TYPE_ITEM = 2;


    /**
     * A null list leaves the field null, which getItemCount and getItemViewType turn into the
     * placeholder row.
     */
    public MyReBackMoneyAdapter(Context context, List<CheckRefundMoneyBean.RefundRecordsBean> resultDataBeanList, String reason) {
        this.context = context;
        this.reason = reason;
        if (resultDataBeanList != null) {
            this.resultDataBeanList = resultDataBeanList;
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case TYPE_KONG:
                v = LayoutInflater.from(context).inflate(R.layout.item_emity, parent, false);
                MyBuyShopHolder holder = new MyBuyShopHolder(v);
                return holder;

            // Every type other than TYPE_KONG gets the refund row layout.
            default:
                v = LayoutInflater.from(context).inflate(R.layout.item_reback_money, parent, false);
                MyBuyShopHolder holder1 = new MyBuyShopHolder(v);
                return holder1;


        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only MyBuyShopHolder; the field keeps
        // only the row bound last.
        myBuyShopHolder = (MyBuyShopHolder) holder;
        // The placeholder row is bound with no data and keeps its layout's own content.
        if (resultDataBeanList != null && resultDataBeanList.size() != 0) {
            myBuyShopHolder.tvBackCourse.setText(reason);
            myBuyShopHolder.tvReturnState.setText(resultDataBeanList.get(position).getState());
            myBuyShopHolder.tvBackWhere.setText(resultDataBeanList.get(position).getRefundType());
            myBuyShopHolder.tvTime.setText(resultDataBeanList.get(position).getRefundTime());
            // The refund amount is formatted through MathUtil.saveTwoNum with 2 as its second
            // argument and prefixed with "¥".
            myBuyShopHolder.tvBackMoney.setText("¥" + MathUtil.saveTwoNum(resultDataBeanList.get(position).getRefundMoney(), 2));
        }

    }

    @Override
    public int getItemCount() {
        // One row is counted for the placeholder when there are no records.
        if (resultDataBeanList == null || resultDataBeanList.size() == 0) {
            return 1;
        } else {
            return resultDataBeanList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (resultDataBeanList == null || resultDataBeanList.size() == 0) {
            return TYPE_KONG;
        } else {
            return TYPE_ITEM;
        }
    }

    class MyBuyShopHolder extends RecyclerView.ViewHolder {

        private TextView tvTime;
        private TextView tvReturnState;
        private TextView tvBackMoney;
        private TextView tvBackWhere;
        private TextView tvBackCourse;

        public MyBuyShopHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvReturnState = itemView.findViewById(R.id.tv_return_state);
            tvBackMoney = itemView.findViewById(R.id.tv_back_money);
            tvBackWhere = itemView.findViewById(R.id.tv_back_where);
            tvBackCourse = itemView.findViewById(R.id.tv_back_course);
        }
    }
}
