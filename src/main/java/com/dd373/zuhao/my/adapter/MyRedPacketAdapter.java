/*
 * Binds a list of records into a RecyclerView, with one card per record, each showing a face
 * value, a minimum spend, a validity range and a state. When the list is null or empty, a single
 * placeholder row is shown instead. getItemCount and getItemViewType both key off the same
 * null-or-empty check, so onCreateViewHolder inflates the placeholder layout exactly when
 * onBindViewHolder has nothing to bind. Each card's expanded flag lives on the record itself
 * through isOpen and setOpen, so a tap flips it and notifyItemChanged rebinds only that card.
 * Button taps go to an onItemListener set through setOnButtonClickListener, and refresh appends a
 * further page to the shared list.
 */
package com.dd373.zuhao.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.my.activity.MyRedPacketActivity;
import com.dd373.zuhao.my.bean.MyPacketListBean;
import com.dd373.zuhao.my.utils.CommonUtils;
import com.dd373.zuhao.my.utils.MathUtil;

import java.text.ParseException;
import java.util.List;

public class MyRedPacketAdapter extends RecyclerView.Adapter {


    private Context context;
    /**
     * Backing list, held by reference because the constructor stores the passed list without
     * copying it. It stays null if the constructor received null, and getItemCount treats that
     * like an empty list.
     */
    private List<MyPacketListBean.PageResultBean> resultDataBeanList;
    /**
     * Holder of the row currently being bound; each onBindViewHolder call reassigns it before use.
     */
    private MyBuyShopHolder myBuyShopHolder;


    /**
     * Total count reported by the caller, not the list size. Only the row whose position equals
     * totalRecord - 1 shows the "no more" footer; for example, totalRecord 15 shows it at position
     * 14.
     */
    private int totalRecord;
    /**
     * View types returned by getItemViewType: TYPE_KONG for the placeholder row and TYPE_ITEM for
     * a record card.
     */
    static final int TYPE_KONG = 0;
    static final int TYPE_ITEM = 2;

    private onItemListener mOnItemListener;
    /**
     * Validity bounds of the record being bound, as parsed by MyRedPacketActivity.stringToLong.
     * They are kept in fields and compared with currentLongTime in onBindViewHolder.
     */
    private long longStartTime;
    private long longEndTime;
    /**
     * Reference time supplied once at construction and never reassigned here, so the in-range test
     * always uses this value rather than the time of binding.
     */
    private long currentLongTime;

    public MyRedPacketAdapter(Context mContext, List<MyPacketListBean.PageResultBean> allResult, int totalRecord, long currentLongTime) {
        this.context = mContext;
        this.totalRecord = totalRecord;
        this.currentLongTime = currentLongTime;
        if (allResult != null) {
            this.resultDataBeanList = allResult;
        }

    }

    /**
     * Returns the live backing list, so edits made by the caller change what the adapter binds.
     */
    public List<MyPacketListBean.PageResultBean> getData(){
        return resultDataBeanList;
    }

    /**
     * Both branches build the same holder class. In the placeholder layout, lookups for card views
     * find nothing, which does not matter because onBindViewHolder touches no views when the list
     * is empty.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_KONG) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_emity, parent, false);
            MyBuyShopHolder holder = new MyBuyShopHolder(view);
            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_packet, parent, false);
            MyBuyShopHolder holder = new MyBuyShopHolder(view);
            return holder;
        }

    }

    /**
     * Fills one card from the record at position. For the placeholder row the list check fails, so
     * nothing is bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        myBuyShopHolder = (MyBuyShopHolder) holder;
        if (resultDataBeanList != null && resultDataBeanList.size() != 0) {
            if (position == (totalRecord - 1)) {
                myBuyShopHolder.mTvNomore.setVisibility(View.VISIBLE);
            } else {
                myBuyShopHolder.mTvNomore.setVisibility(View.GONE);
            }
            if (resultDataBeanList.get(position).isOpen()) {
                myBuyShopHolder.llMoreInfo.setVisibility(View.VISIBLE);
            } else {
                myBuyShopHolder.llMoreInfo.setVisibility(View.GONE);
            }
            myBuyShopHolder.tvPrice.setText(MathUtil.saveTwoNum(resultDataBeanList.get(position).getFaceValue(), 2));//面值
            myBuyShopHolder.tvMJ.setText("满"+MathUtil.saveTwoNum(resultDataBeanList.get(position).getMinLimitMoney(), 0)+"元可用");
            myBuyShopHolder.tvTitle.setText(resultDataBeanList.get(position).getRedPacketName());//红包类型
            myBuyShopHolder.tvAbout.setText("使用范围："+resultDataBeanList.get(position).getName()+"。");//对应游戏
            myBuyShopHolder.tvState.setText(resultDataBeanList.get(position).getState());//对应状态
            // Shows only the first ten characters of each date string, which is the yyyy-MM-dd
            // part of the yyyy-MM-dd HH:mm:ss format parsed below.
            myBuyShopHolder.tvTime.setText(resultDataBeanList.get(position).getValidityStartDate().substring(0, 10)+"~"+resultDataBeanList.get(position).getValidityEndDate().substring(0, 10));
            CommonUtils.setStringButton(myBuyShopHolder.tvButton,resultDataBeanList.get(position).getState());
            // A parse failure is only logged, so the bound fields keep whatever values the
            // previous bind left in them.
            try {
                longStartTime = MyRedPacketActivity.stringToLong(resultDataBeanList.get(position).getValidityStartDate(),"yyyy-MM-dd HH:mm:ss");
                longEndTime = MyRedPacketActivity.stringToLong(resultDataBeanList.get(position).getValidityEndDate(),"yyyy-MM-dd HH:mm:ss");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The listener captures position at bind time and reads the state and id from the list
            // when tapped. Nothing is sent while no listener is set.
            myBuyShopHolder.tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemListener!=null){
                        mOnItemListener.clickButton(resultDataBeanList.get(position).getState(), resultDataBeanList.get(position).getRedpacketId());
                    }
                }
            });

            // The highlighted background is used only when the state is "未使用" and currentLongTime
            // lies strictly between the two bounds. Any other state, or a time at or outside
            // either bound, gets the grey shape. For example, with start 100 and end 200, a time
            // of 150 highlights and a time of 200 does not.
            if(resultDataBeanList.get(position).getState().equals("未使用")){
                if(currentLongTime < longEndTime && currentLongTime > longStartTime ){
                    myBuyShopHolder.llAll.setBackgroundResource(R.mipmap.ic_right_bg);
                }else {
                    myBuyShopHolder.llAll.setBackgroundResource(R.drawable.shape_d3d3d3_conner_left_up_down_12);
                }
            }else {
                myBuyShopHolder.llAll.setBackgroundResource(R.drawable.shape_d3d3d3_conner_left_up_down_12);
            }
            // For "已过期", the state text set earlier is cleared and the no-use icon is shown in its
            // place.
            if(resultDataBeanList.get(position).getState().equals("已过期")){
                myBuyShopHolder.icNoUse.setVisibility(View.VISIBLE);
                myBuyShopHolder.tvState.setText("");

            }else {
                myBuyShopHolder.icNoUse.setVisibility(View.GONE);
            }
            // The arrow follows isOpen: up when the card is expanded, down when it is collapsed.
            if(resultDataBeanList.get(position).isOpen()){
                myBuyShopHolder.llMoreInfo.setVisibility(View.VISIBLE);
                myBuyShopHolder.ivZhishi.setImageResource(R.mipmap.ic_up);
            }else {
                myBuyShopHolder.llMoreInfo.setVisibility(View.GONE);
                myBuyShopHolder.ivZhishi.setImageResource(R.mipmap.ic_down);
            }
            // For the name "全品类", the arrow is hidden and the select row is disabled, so its
            // clicks do not reach the toggle and that card cannot expand. Any other name keeps the
            // toggle active.
            if(resultDataBeanList.get(position).getName().equals("全品类")){
                myBuyShopHolder.ivZhishi.setVisibility(View.GONE);
                myBuyShopHolder.tvContent.setText("适用于租号所有游戏商品");
                myBuyShopHolder.llSelect.setEnabled(false);
            }else {
                myBuyShopHolder.ivZhishi.setVisibility(View.VISIBLE);
                myBuyShopHolder.tvContent.setText("适用于租号部分游戏商品");
                myBuyShopHolder.llSelect.setEnabled(true);

            }

            // Flips isOpen on the record itself and rebinds just this position, so the expanded
            // state survives recycling and scrolling.
            myBuyShopHolder.llSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(resultDataBeanList.get(position).isOpen()){
                        resultDataBeanList.get(position).setOpen(false);
                    }else {
                        resultDataBeanList.get(position).setOpen(true);
                    }
                    notifyItemChanged(position);
                }
            });
        }

    }
    /**
     * Appends the new page after the last item and redraws all rows. This requires the backing
     * list to be non-null, meaning the constructor must have received a list.
     */
    public void refresh(List<MyPacketListBean.PageResultBean> addResult) {
        int start = resultDataBeanList.size();
        resultDataBeanList.addAll(start, addResult);
        notifyDataSetChanged();

    }
    /**
     * Returns 1 for a null or empty list so that the placeholder row appears.
     */
    @Override
    public int getItemCount() {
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

    //定义一个onItemListener的接口
    public interface onItemListener{
        /**
         * Receives the record's state text and its redpacket id, which is passed in the orderId
         * parameter.
         */
        void clickButton(String state, String orderId);
    }
    //提供set方法
    public void setOnButtonClickListener(onItemListener onButtonClickListener){
        this.mOnItemListener = onButtonClickListener;
    }
    /**
     * Looks up the card's views once per inflated view, so each bind reuses the cached references.
     */
    class MyBuyShopHolder extends RecyclerView.ViewHolder {
        private TextView tvPrice;
        private TextView tvMJ;
        private TextView mTvNomore;
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvButton;
        private LinearLayout llAll;
        private ImageView icNoUse;
        private TextView tvAbout;
        private TextView tvContent;
        private LinearLayout llSelect;
        private ImageView ivZhishi;
        private LinearLayout llMoreInfo;
        private TextView tvState;

        public MyBuyShopHolder(View view) {
            super(view);
            tvPrice = view.findViewById(R.id.tv_price);
            icNoUse = view.findViewById(R.id.ic_no_use);
            tvMJ = view.findViewById(R.id.tv_m_j);
            mTvNomore = view.findViewById(R.id.tv_nomore);
            tvTitle = view.findViewById(R.id.tv_title);
            tvTime = view.findViewById(R.id.tv_time);
            tvButton = view.findViewById(R.id.tv_button);
            tvContent = view.findViewById(R.id.tv_content);
            ivZhishi = view.findViewById(R.id.iv_zhishi);
            llMoreInfo = view.findViewById(R.id.ll_more_info);
            llSelect = view.findViewById(R.id.ll_select);
            llAll = view.findViewById(R.id.ll_all);

            tvAbout = view.findViewById(R.id.tv_about);
            tvState = view.findViewById(R.id.tv_state);
        }
    }

}
