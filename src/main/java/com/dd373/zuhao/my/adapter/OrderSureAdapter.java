/*
 * Shows one price card per lease option and keeps one card, at index `select`, highlighted. The
 * "包早" and "包夜" options can only be picked inside fixed time windows, which are tested against
 * `minuteOfDay` (minutes since midnight). `getBaoZao` and `getBaoYe` test those windows and, as a
 * side effect, store the countdown numbers and the `isCanBZ`/`isCanBY` flags. `onBindViewHolder`
 * reads the countdown numbers right after calling them, and the click handler later reads the
 * flags. A click moves the selection, redraws every card through `notifyDataSetChanged`, then
 * passes the position to the optional listener.
 */
package com.dd373.zuhao.my.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.my.bean.ShopDetailByHallBean;
import com.dd373.zuhao.my.utils.MathUtil;
import com.dd373.zuhao.util.NoDoubleClickListener;

import java.util.List;

public class OrderSureAdapter extends RecyclerView.Adapter {

    private List<ShopDetailByHallBean.PriceListBean> list;
    private Context context;
    /**
     * Index of the highlighted card; it starts at 0, so the first card is highlighted before any
     * tap, and it is never range-checked against the list.
     */
    private int select = 0;
    private boolean isDisCountShop;

    private int minTime;

    /**
     * Fixed when the adapter is built, so the windows are not re-tested as real time passes.
     */
    private int minuteOfDay;

    /**
     * Countdown parts written by `getBaoZao`/`getBaoYe` and read back in `onBindViewHolder`
     * straight after the call that set them.
     */
    private int baoZaoHour;
    private int baoZaoMinute;
    private int baoYeHour;
    private int baoYeMinute;

    /**
     * 包早 window in minutes: selectable from 420 (7:00) through 659 (10:59), with the countdown
     * running to 720 (12:00); for example `minuteOfDay` 600 gives 120 minutes, shown as 2 hours 0
     * minutes.
     */
    final int bzstart=7*60;
    final int bzend=10*60+59;
    final int bzends=12*60;

    /**
     * 包夜 window runs past 1439, so after-midnight times only match if the caller adds 24*60 to
     * them. The window is 1320 (22:00) through 1799 (next day 5:59), with the countdown running to
     * 1919; for example 1380 leaves 539 minutes, shown as 8 hours 59 minutes.
     */
    final int bystart=22*60;
    final int byend=29*60+59;
    final int byends=31*60+59;
    /**
     * Shared by all positions and left at whatever the last matching `getBaoYe`/`getBaoZao` call
     * set; they stay false until a card of that type has been bound.
     */
    private boolean isCanBY=false;
    private boolean isCanBZ=false;

    /**
     * A null list is not stored, so the field keeps its default instead of the argument.
     */
    public OrderSureAdapter(Context context,List<ShopDetailByHallBean.PriceListBean> list,int minTime,boolean isDisCountShop,int minuteOfDay) {
        this.context = context;
        this.minTime = minTime;
        this.minuteOfDay = minuteOfDay;
        this.isDisCountShop = isDisCountShop;
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_order_sures, parent, false);
        return new OrderSureHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final OrderSureHolder orderSureHolder = (OrderSureHolder) holder;
        orderSureHolder.tvTitleLeft.setText(list.get(position).getLeaseTypeName());

        //特殊时段  判断是否可选
        if (list.get(position).isBaoZAndBaoY()){
            if (list.get(position).getLeaseTypeName().equals("包早")) {
                if (getBaoZao(position)) {
                    if (baoZaoHour == 0) {
                        orderSureHolder.tvTime.setText("仅剩" +  baoZaoMinute + "分钟");
                    }else{
                        orderSureHolder.tvTime.setText("仅剩" + baoZaoHour + "小时" + baoZaoMinute +"分钟");
                    }
                    orderSureHolder.tvTime.setVisibility(View.VISIBLE);
                }else{
                    orderSureHolder.tvTime.setVisibility(View.GONE);
                }
            } else if (list.get(position).getLeaseTypeName().equals("包夜")) {
                if (getBaoYe(position)){
                    if (baoYeHour == 0) {
                        orderSureHolder.tvTime.setText("仅剩" +  baoYeMinute + "分钟");
                    }else{
                        orderSureHolder.tvTime.setText("仅剩" + baoYeHour + "小时" + baoYeMinute +"分钟");
                    }
                    orderSureHolder.tvTime.setVisibility(View.VISIBLE);
                }else{
                    orderSureHolder.tvTime.setVisibility(View.GONE);
                }
            }
        }

        //选中
        if (select == position) {
            if (list.get(position).getLeaseTypeName().equals("包早")) {
                orderSureHolder.tvTime.setVisibility(getBaoZao(position) ? View.VISIBLE : View.GONE);
            }else if (list.get(position).getLeaseTypeName().equals("包夜")) {
                orderSureHolder.tvTime.setVisibility(getBaoYe(position) ? View.VISIBLE : View.GONE);
            }else{
                orderSureHolder.tvTime.setVisibility(View.GONE);
            }
            orderSureHolder.llAll.setBackgroundResource(R.drawable.shape_order_sure_select);
            orderSureHolder.rlTitle.setBackgroundResource(R.drawable.shape_order_sure_select_title);
            orderSureHolder.tvTitleLeft.setTextColor(context.getResources().getColor(R.color.color_common_plate));
            orderSureHolder.tvTitleRight.setTextColor(context.getResources().getColor(R.color.color_common_plate));
            orderSureHolder.tvDisPrice.setTextColor(context.getResources().getColor(R.color.color_select_button));
            orderSureHolder.tvYPrice.setTextColor(context.getResources().getColor(R.color.color_select_button));
        } else {
            //未被选中
            if (list.get(position).getLeaseTypeName().equals("包早")) {
                if (getBaoZao(position)) {
                    orderSureHolder.tvTitleLeft.setTextColor(context.getResources().getColor(R.color.color_text_3));
                    orderSureHolder.tvTitleRight.setTextColor(context.getResources().getColor(R.color.color_text_9));
                    orderSureHolder.tvDisPrice.setTextColor(context.getResources().getColor(R.color.color_select_button));
                    orderSureHolder.tvYPrice.setTextColor(context.getResources().getColor(R.color.color_select_button));
                }else{
                    orderSureHolder.tvTitleLeft.setTextColor(context.getResources().getColor(R.color.color_text_9));
                    orderSureHolder.tvTitleRight.setTextColor(context.getResources().getColor(R.color.color_text_9));
                    orderSureHolder.tvDisPrice.setTextColor(context.getResources().getColor(R.color.color_text_9));
                    orderSureHolder.tvYPrice.setTextColor(context.getResources().getColor(R.color.color_text_9));
                }
            }else if (list.get(position).getLeaseTypeName().equals("包夜")) {
                if (getBaoYe(position)){
                    orderSureHolder.tvDisPrice.setTextColor(context.getResources().getColor(R.color.color_select_button));
                    orderSureHolder.tvYPrice.setTextColor(context.getResources().getColor(R.color.color_select_button));
                    orderSureHolder.tvTitleLeft.setTextColor(context.getResources().getColor(R.color.color_text_3));
                    orderSureHolder.tvTitleRight.setTextColor(context.getResources().getColor(R.color.color_text_9));
                }else{
                    orderSureHolder.tvTitleLeft.setTextColor(context.getResources().getColor(R.color.color_text_9));
                    orderSureHolder.tvTitleRight.setTextColor(context.getResources().getColor(R.color.color_text_9));
                    orderSureHolder.tvDisPrice.setTextColor(context.getResources().getColor(R.color.color_text_9));
                    orderSureHolder.tvYPrice.setTextColor(context.getResources().getColor(R.color.color_text_9));
                }
            }else {
                orderSureHolder.tvTime.setVisibility(View.GONE);
                orderSureHolder.tvTitleLeft.setTextColor(context.getResources().getColor(R.color.color_text_3));
                orderSureHolder.tvTitleRight.setTextColor(context.getResources().getColor(R.color.color_text_9));
                orderSureHolder.tvDisPrice.setTextColor(context.getResources().getColor(R.color.color_select_button));
                orderSureHolder.tvYPrice.setTextColor(context.getResources().getColor(R.color.color_select_button));
            }

            orderSureHolder.llAll.setBackgroundResource(R.drawable.shape_order_sure_unselect);
            orderSureHolder.rlTitle.setBackgroundResource(R.drawable.shape_order_sure_unselect_title);
        }

        //有无折扣
        if (isDisCountShop){
            orderSureHolder.llSisContent.setVisibility(View.VISIBLE);
            orderSureHolder.tvYPrice.setVisibility(View.GONE);

            SpannableString ssDis = new SpannableString("¥" + MathUtil.roundByScale(list.get(position).getDiscountPrice(),2));
            SpannableString ss = new SpannableString("¥" + MathUtil.roundByScale(list.get(position).getPrice(),2));
            ssDis.setSpan(new AbsoluteSizeSpan(35), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(35), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            orderSureHolder.tvDisPrice.setText(ssDis);
            orderSureHolder.tvPrice.setText(ss);
            // `setFlags` replaces all paint flags, so anti-aliasing is set again alongside
            // strike-through.
            orderSureHolder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }else{
            orderSureHolder.llSisContent.setVisibility(View.GONE);
            orderSureHolder.tvYPrice.setVisibility(View.VISIBLE);

            SpannableString ss = new SpannableString("¥" + MathUtil.roundByScale(list.get(position).getPrice(),2));
            ss.setSpan(new AbsoluteSizeSpan(35), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            orderSureHolder.tvYPrice.setText(ss);
        }

        // Hourly leases show the minimum hours, for example `minTime` 3 gives "3小时起租"; every other
        // type shows the bean's time-slot text.
        if (list.get(position).getLeaseTypeName().equals("时租")) {
            orderSureHolder.tvTitleRight.setText( minTime + "小时起租");
        }else{
            orderSureHolder.tvTitleRight.setText(list.get(position).getLeaseTypeTimeSlot());
        }

        // The listener captures the position from bind time. 包夜 and 包早 taps are ignored while
        // their flag is false. Accepted taps always redraw every card, even if `select` did not
        // change, and then call the listener, whose `InterruptedException` is caught and printed.
        orderSureHolder.llAll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                //包夜、包早在 可选范围内才可选
                if (list.get(position).getLeaseTypeName().equals("包夜")){
                    if (isCanBY) {
                        if (select != position) {
                            select = position;
                        }
                        notifyDataSetChanged();
                        if (mOnItemListener != null) {
                            try {
                                mOnItemListener.onItemClick(position);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (list.get(position).getLeaseTypeName().equals("包早")) {
                    if (isCanBZ) {
                        if (select != position) {
                            select = position;
                        }
                        notifyDataSetChanged();
                        if (mOnItemListener != null) {
                            try {
                                mOnItemListener.onItemClick(position);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (select != position) {
                        select = position;
                    }
                    notifyDataSetChanged();
                    if (mOnItemListener != null) {
                        try {
                            mOnItemListener.onItemClick(position);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Only updates state when the item is 包夜; for any other item it returns the `isCanBY` value
     * left by an earlier call. The countdown uses minutes to 1919 split by 60, for example 1500
     * leaves 419, which is 6 hours 59 minutes.
     */
    private boolean getBaoYe(int position) {
        if (list.get(position).getLeaseTypeName().equals("包夜")) {
            if (minuteOfDay>=bystart&&minuteOfDay<=byend){//可选=当日22:00-次日5:59
                baoYeHour=(byends-minuteOfDay)/60;
                baoYeMinute=(byends-minuteOfDay)%60;
                isCanBY=true;
            }else{
                isCanBY=false;
            }
        }
        return isCanBY;
    }

    /**
     * Same pattern as `getBaoYe`, using the 420–659 window and 720 as the end. For example, 659
     * leaves 61 minutes, which is 1 hour 1 minute.
     */
    private boolean getBaoZao(int position) {
        if (list.get(position).getLeaseTypeName().equals("包早")) {
            if (minuteOfDay>=bzstart&&minuteOfDay<=bzend){//可选=7:00-10:59
                baoZaoHour=(bzends-minuteOfDay)/60;
                baoZaoMinute=(bzends-minuteOfDay)%60;
                isCanBZ=true;
            }else{
                isCanBZ = false;
            }
        }
        return isCanBZ;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    //点击事件
    public interface onItemListener {
        void onItemClick(int position) throws InterruptedException;
    }

    /**
     * Optional; when null, taps still change the selection but nothing else is told.
     */
    private OrderSureAdapter.onItemListener mOnItemListener;

    public void setOnItemClickListener(OrderSureAdapter.onItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }


    /**
     * Caches the views of `item_order_sures` so each bind does not look them up again.
     */
    class OrderSureHolder extends RecyclerView.ViewHolder {
        private TextView tvTitleLeft;
        private TextView tvTitleRight;
        private TextView tvDisPrice;
        private TextView tvPrice;
        private TextView tvYPrice; //无折扣时的显示
        private LinearLayout llSisContent; //有折扣显示信息
        private LinearLayout llAll;
        private RelativeLayout rlTitle;
        private TextView tvTime;

        public OrderSureHolder(View view) {
            super(view);
            tvTitleLeft = (TextView) view.findViewById(R.id.tv_title_left);
            tvTitleRight = (TextView) view.findViewById(R.id.tv_title_right);
            tvDisPrice = (TextView) view.findViewById(R.id.tv_dis_price);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvYPrice = (TextView) view.findViewById(R.id.tv_y_price);
            llSisContent = (LinearLayout) view.findViewById(R.id.ll_dis_content);
            llAll = (LinearLayout) view.findViewById(R.id.ll_all);
            rlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }

    }

}
