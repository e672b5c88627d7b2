/*
 * RecyclerView adapter that shows one row per BankListBean with the bank's name. Each row reports
 * that name through an optional onItemListener when tapped. The adapter keeps the list reference
 * the caller passes in, so the caller changes the contents and then notifies the adapter.
 */
package com.dd373.zuhao.auth.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.BankListBean;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter {
    /**
     * The initial empty list is replaced in the constructor. If null is passed, getItemCount fails
     * on its first call.
     */
    private List<BankListBean> list = new ArrayList<>();
    private onItemListener mOnItemListener;
    private Context context;

    public BankListAdapter(Context context, List<BankListBean> list) {
        this.context = context;
        // Stores the caller's list without copying it, so later edits by the caller show up after
        // a notify call.
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent so the row's layout parameters apply, but passes false so
        // RecyclerView can attach the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_bank_list, parent, false);
        return new BankListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        BankListHolder holder1 = (BankListHolder) holder;
        holder1.name.setText(list.get(position).getName());
        // The listener is set again on every bind. It reads the name at click time from the
        // position captured when the row was bound.
        holder1.llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemListener != null) {
                    // With no listener set, taps are ignored.
                    mOnItemListener.onItemClick(list.get(position).getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so it follows the position, not the bank; item 3 has id 3
        // whatever bank is stored there.
        return position;
    }

    private void setTime(BankListBean purchase_amount, TextView tvTime) {
        int time1 = 0;
        int time2 = 0;
        int time3 = 0;
        int time4 = 0;
        if (purchase_amount.getArriveMinTime() > 60) {
            time1 = purchase_amount.getArriveMinTime() / 60;
        } else {
            time2 = purchase_amount.getArriveMinTime();
        }
        if (purchase_amount.getArriveMaxTime() > 60) {
            time3 = purchase_amount.getArriveMaxTime() / 60;
        } else {
            time4 = purchase_amount.getArriveMaxTime();
        }
        if (time1 == 0) {
            if (time3 == 0) {
                tvTime.setText(time2 + "分钟-" + time4 + "分钟到账");
            } else {
                tvTime.setText(time2 + "分钟-" + time3 + "小时到账");
            }
        } else {
            tvTime.setText(time2 + "分钟-" + time4 + "分钟到账");
        }
    }

    class BankListHolder extends RecyclerView.ViewHolder {

        private TextView name, time;
        private LinearLayout llAll;

        public BankListHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_bank_name);
            time = itemView.findViewById(R.id.tv_time);
            llAll = itemView.findViewById(R.id.ll_all);
        }
    }

    public interface onItemListener {
        void onItemClick(String name);
    }

    /**
     * Replaces any earlier listener; passing null turns off click reporting.
     */
    public void setOnButtonClickListener(onItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }
}
