/*
 * RecyclerView adapter listing verification methods built from UserCenterGetBean items. Each row
 * gets a fixed label chosen by the item's way code, and a check icon that shows when the item's
 * select flag is true. Taps report the bound position to an onItemListener. getList returns the
 * same list the adapter draws from, so a caller can change selection flags and then refresh the
 * adapter.
 */
package com.dd373.zuhao.auth.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.UserCenterGetBean;

import java.util.ArrayList;
import java.util.List;

public class RenZhengTypeListAdapter extends RecyclerView.Adapter {
    private List<UserCenterGetBean> list = new ArrayList<>();
    private Context context;
    private onItemListener mOnItemListener;

    public RenZhengTypeListAdapter(Context context, List<UserCenterGetBean> allTemplate) {
        this.context = context;
        // Keeps the caller's list reference rather than a copy.
        list = allTemplate;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rz_type, parent, false);
        return new RenZhengTypeListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RenZhengTypeListHolder holder1 = (RenZhengTypeListHolder) holder;
        // Ways 1 and 8 show the item's remark as the account text. Way 2 sets the name and clears
        // the account text.
        if (list.get(position).getWay() == 1) {
            holder1.tvName.setText("手机验证码");
            holder1.tvAccount.setText(list.get(position).getRemark());
        } else if (list.get(position).getWay() == 8) {
            holder1.tvName.setText("邮箱验证码");
            holder1.tvAccount.setText(list.get(position).getRemark());
        } else if (list.get(position).getWay() == 2) {
            holder1.tvName.setText("支付密码");
            holder1.tvAccount.setText("");
        }
        // Visibility is set on every bind in both directions, so a recycled row never keeps the
        // previous item's check mark.
        if (list.get(position).isSelect()) {
            holder1.ivSelectState.setVisibility(View.VISIBLE);
        } else {
            holder1.ivSelectState.setVisibility(View.GONE);
        }
        holder1.rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemListener != null) {
                    // Only the position is reported; changing the select flags and refreshing the
                    // rows is left to the listener.
                    mOnItemListener.onItemClick(position);
                }
            }
        });
    }

    public List<UserCenterGetBean> getList() {
        // Returns the live list, not a copy, so changes to items here change what the next bind
        // shows.
        return list;
    }

    @Override
    public int getItemCount() {
        // For a non-empty list this is its size, and for an empty list it is 0.
        return list.size() > 0 ? list.size() : 0;
    }

    class RenZhengTypeListHolder extends RecyclerView.ViewHolder {

        private TextView tvName, tvAccount;
        private ImageView ivSelectState;
        private RelativeLayout rlAll;

        public RenZhengTypeListHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAccount = itemView.findViewById(R.id.tv_account);
            ivSelectState = itemView.findViewById(R.id.iv_select_state);
            rlAll = itemView.findViewById(R.id.rl_all);
        }
    }

    public interface onItemListener {
        void onItemClick(int position);
    }

    /**
     * Replaces any earlier listener; null makes row taps do nothing.
     */
    public void setClickListener(onItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }
}
