/*
 * Binds a list of PreSaleShopInfoBean messages to a RecyclerView. When the list is null or empty,
 * the adapter reports one placeholder row with a fixed text. Otherwise each row shows the
 * message's state, title, unread badge, shop number, a content preview, an icon and a time. The
 * time is shown as hour and minute for today and as a date for other days. A row click passes the
 * row's group ID and shop number to the registered OnClickListener. setData replaces the list and
 * add appends to it, each with its matching change notification.
 */
package com.dd373.zuhao.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.entity.PreSaleShopInfoBean;
import com.dd373.zuhao.util.GlideUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class  MessageAdapter extends RecyclerView.Adapter {
    /**
     * View type of the single placeholder row shown when there is no data. Value 2 marks a real
     * message row, and getItemViewType returns these same numbers.
     */
    static final int TYPE_KONG = 0;
    static final int TYPE_ITEM = 2;
    private ArrayList<PreSaleShopInfoBean> arrayList;
    private Context context;
    private OnClickListener onClickListener;

    /**
     * A null list leaves arrayList null, which getItemCount and getItemViewType treat as empty, so
     * the placeholder row is shown.
     */
    public MessageAdapter(Context context, ArrayList<PreSaleShopInfoBean> arrayList) {
        this.context=context;
        if (arrayList!=null){
            this.arrayList = arrayList;
        }
    }

    public List<PreSaleShopInfoBean> getData() {
        return arrayList;
    }

    /**
     * Replaces the list and redraws every row; the adapter keeps the given list itself, so later
     * add calls change it.
     */
    public void setData(ArrayList<PreSaleShopInfoBean> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_KONG:
                // Both view types use MessageHolder. On the placeholder layout, findViewById
                // returns null for the views it lacks, which is why the empty branch of
                // onBindViewHolder touches only tvTitle.
                view = LayoutInflater.from(context).inflate(R.layout.item_emity, parent, false);
                viewHolder = new MessageHolder(view);
                break;
            case TYPE_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.item_message_fragment, parent, false);
                viewHolder = new MessageHolder(view);
                break;
        }
        return viewHolder;


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MessageHolder h = (MessageHolder) holder;
        if (arrayList != null && arrayList.size() != 0) {
            // Only the last row shows the no-more label, marking the end of the list.
            if (position==arrayList.size()-1){
                h.tvNomore.setVisibility(View.VISIBLE);
            }else {
                h.tvNomore.setVisibility(View.GONE);
            }
            h.tvState.setText(arrayList.get(position).getState());
            String time = arrayList.get(position).getTime();
            // A time that contains today's date, in the yyyy-MM-dd form from getCurrentTime, is
            // shown as the hour and a two-digit minute, for example 9:05. Any other time is shown
            // as year/month/day through dealDateFormat.
            if (time.contains(getCurrentTime())) {
                Date date = getDate(time);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int min = calendar.get(Calendar.MINUTE);
                String mininute = "";
                if (min < 10) {
                    mininute = "0" + min + "";
                } else {
                    mininute = "" + min;
                }
                h.tvTime.setText(hour + ":" + mininute);
            } else {
                try {
                    h.tvTime.setText(dealDateFormat(time));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            h.tvMainTitle.setText(arrayList.get(position).getTitle());
            if (arrayList.get(position).getUnReadNum() != 0) {
                h.tvNum.setText(arrayList.get(position).getUnReadNum() + "");
                h.tvNum.setVisibility(View.VISIBLE);
            } else {
                h.tvNum.setVisibility(View.GONE);
            }
            h.tvShopNumber.setText(arrayList.get(position).getShopNo());
            // Content starting with "//" is shown as the fixed label instead of its own text.
            if (arrayList.get(position).getMessageContent().startsWith("//")) {
                h.tvMessage.setText("图片");
            } else {
                h.tvMessage.setText(arrayList.get(position).getMessageContent());
            }
            GlideUtils.setImageWithLine(context,h.ivImg, arrayList.get(position).getIcon(), 0, 10, R.color.color_plate_border);
            // The listener is read at click time, so one set after binding still receives clicks;
            // it gets the row's group ID and shop number.
            h.llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.clickItem(arrayList.get(position).getGroupId(), arrayList.get(position).getShopNo());
                    }
                }
            });
        } else {
            h.tvTitle.setText("这里太冷清了，什么都没有");
        }
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss and formats the result as yyyy/MM/dd, dropping the time. A string
     * in any other form throws ParseException, which the caller prints.
     */
    private static String dealDateFormat(String oldDateStr) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = simpleDateFormat.parse(oldDateStr);
        DateFormat df2 = new SimpleDateFormat("yyyy/MM/dd");
        return df2.format(d);
    }

    /**
     * Returns null instead of throwing when the text does not match yyyy-MM-dd HH:mm:ss.
     */
    public Date getDate(String time) {
        Date date = null;
        try {
            SimpleDateFormat smp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = smp.parse(time);
        } catch (Exception e) {
            date = null;
        }
        return date;
    }

    /**
     * Builds today's date as yyyy-MM-dd with month and day padded to two digits. This is the same
     * shape as the start of the message times, so contains can match it.
     */
    private String getCurrentTime() {
        String currentTime = "";
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int date = c.get(Calendar.DATE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        String m = "";
        if (month < 10) {
            m = "0" + month;
        } else {
            m = month + "";
        }
        String d = "";
        if (date < 10) {
            d = "0" + date;
        } else {
            d = date + "";
        }
        currentTime = year + "-" + m + "-" + d;
        return currentTime;
    }

    /**
     * Appends after the current last item and reports only the new range. For example, 10 items
     * plus 5 new ones notifies positions 10 to 14.
     */
    public void add(ArrayList<PreSaleShopInfoBean> orderBeans) {
        int previousItemCount = arrayList.size();
        arrayList.addAll(previousItemCount, orderBeans);
        notifyItemRangeInserted(previousItemCount, orderBeans.size());
    }


    class MessageHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvNomore;
        private ImageView ivImg;
        private TextView tvState;
        private TextView tvShopNumber;
        private TextView tvMessage;
        private TextView tvTime;
        private TextView tvNum;
        private TextView tvMainTitle;
        private LinearLayout llAll;

        public MessageHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvNomore = itemView.findViewById(R.id.tv_nomore);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvState = itemView.findViewById(R.id.tv_state);
            tvShopNumber = itemView.findViewById(R.id.tv_shopNumber);
            tvMessage = itemView.findViewById(R.id.tv_message);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvMainTitle = itemView.findViewById(R.id.tv_main_title);
            llAll = itemView.findViewById(R.id.ll_all);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields one row, the placeholder.
        if (arrayList == null || arrayList.size() == 0) {
            return 1;
        } else {
            return arrayList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (arrayList == null || arrayList.size() == 0) {
            type = 0;
        } else {
            type = 2;
        }
        return type;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void clickItem(String groupId, String shopNo);
    }
}
