/*
 * Fills a ListView with red-packet rows, one per ActivePacketsBean in the list handed to the
 * constructor. getView inflates item_red_packet only when there is no row to recycle, keeps the
 * row's child views in a ViewHolder stored as the view's tag, then writes the amount, minimum
 * spend, name, expiry, an applicability text and the receive/use state onto it. Tapping the use
 * button passes a platform type and the packet's use URL to the OnClickListener registered through
 * SetOnClickListener; until one is registered, taps do nothing.
 */
package com.dd373.zuhao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.GetActivePacketBean;
import com.dd373.zuhao.my.utils.MathUtil;
import com.dd373.zuhao.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class GetRedPacketAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list reference, so changes made
     * to that list appear after notifyDataSetChanged.
     */
    private List<GetActivePacketBean.ActivePacketsBean> list = new ArrayList<>();
    private Context context;

    public GetRedPacketAdapter(Context context, List<GetActivePacketBean.ActivePacketsBean> list) {
        this.context = context;
        this.list = list;
    }

    public int getCount() {
        return list.size();
    }

    /**
     * Returns null for a null or empty list instead of indexing into it; otherwise returns the
     * entry at position.
     */
    public GetActivePacketBean.ActivePacketsBean getItem(int position) {
        if (list == null || list.size() == 0) {
            return null;
        } else {
            return list.get(position);
        }
    }

    /**
     * Row ids are the positions themselves, so they carry no identity across data changes.
     */
    public long getItemId(int position) {
        return position;
    }

    private OnClickListener onClickListener;

    public void SetOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and given
        // a holder. Otherwise the holder saved in the tag is reused, and every field below is
        // overwritten.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_red_packet, null);
            holder = new ViewHolder(convertView);
            /*使用View的tag属性把要显示的数据绑定在view上*/
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvNum.setText(MathUtil.saveTwoNum(getItem(position).getFaceValue(), 2));
        holder.tvCondition.setText("满" + StringUtil.doubleToString(String.valueOf(getItem(position).getMinPrice())) + "元可用");
        holder.tvTitle.setText(getItem(position).getPacketName());
        holder.tvTime.setText(getItem(position).getExpireTime());
        // Chosen from two checks: whether range contains "全品类" and whether packetField equals
        // "租号平台". Together they pick one of four fixed texts.
        String range;
        if (getItem(position).getRange().toString().contains("全品类")) {
            if (getItem(position).getPacketField().equals("租号平台")) {
                range = "适用于租号全部游戏";
            } else {
                range = "适用于全部游戏商品";
            }
        } else {
            if (getItem(position).getPacketField().equals("租号平台")) {
                range = "适用于租号部分游戏";
            } else {
                range = "适用于部分游戏商品";
            }
        }

        holder.tvRange.setText(range);

        // A received packet shows the use button when its state is empty or "未使用". For "已使用" or
        // "已过期" the button is made INVISIBLE, so it keeps its space, and the matching stamp image
        // is shown.
        if (getItem(position).isIsReceive()) {
            String useState = getItem(position).getUserPacketState();
            if (TextUtils.isEmpty(useState)) {
                holder.tvUse.setVisibility(View.VISIBLE);
                holder.ivUse.setVisibility(View.GONE);
            } else {
                if (useState.equals("未使用")) {
                    holder.tvUse.setVisibility(View.VISIBLE);
                    holder.ivUse.setVisibility(View.GONE);
                } else if (useState.equals("已使用")) {
                    holder.tvUse.setVisibility(View.INVISIBLE);
                    holder.ivUse.setImageResource(R.mipmap.ic_used);
                    holder.ivUse.setVisibility(View.VISIBLE);
                } else if (useState.equals("已过期")) {
                    holder.tvUse.setVisibility(View.INVISIBLE);
                    holder.ivUse.setImageResource(R.mipmap.ic_no_use);
                    holder.ivUse.setVisibility(View.VISIBLE);
                }
            }

        } else {
            // Not yet received: the button is hidden but still takes layout space, and the stamp
            // image is removed from layout.
            holder.tvUse.setVisibility(View.INVISIBLE);
            holder.ivUse.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind, replacing the one from the row's previous use,
        // so a tap refers to the position bound last.
        holder.tvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    int type;
                    // Type 0 marks packets whose field is "租号平台" and 1 marks every other field;
                    // the listener receives it together with the use URL.
                    if (getItem(position).getPacketField().equals("租号平台")) {
                        type = 0;
                    } else {
                        type = 1;
                    }
                    onClickListener.onClick(type, getItem(position).getUseUrl());
                }
            }
        });


        return convertView;
    }

    /**
     * Callback for the use button: type is 0 or 1 as computed in getView, and useUrl is the
     * packet's own URL.
     */
    public interface OnClickListener {
        void onClick(int type, String useUrl);
    }

    /**
     * Holds the row's child views, looked up once at inflation, so rebinding a recycled row skips
     * findViewById.
     */
    public static class ViewHolder {
        public TextView tvNum;
        public TextView tvCondition;
        public TextView tvTitle;
        public TextView tvTime;
        public TextView tvRange;
        public LinearLayout llAll;
        public TextView tvUse;
        public ImageView ivUse;

        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvNum = (TextView) rootView.findViewById(R.id.tv_num);
            this.tvCondition = (TextView) rootView.findViewById(R.id.tv_condition);
            this.tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
            this.tvTime = (TextView) rootView.findViewById(R.id.tv_time);
            this.tvRange = (TextView) rootView.findViewById(R.id.tv_range);
            this.llAll = (LinearLayout) rootView.findViewById(R.id.ll_all);
            this.tvUse = (TextView) rootView.findViewById(R.id.tv_use);
            this.ivUse = (ImageView) rootView.findViewById(R.id.iv_use);
        }

    }
}
