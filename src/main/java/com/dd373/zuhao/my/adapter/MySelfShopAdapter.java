/*
 * Shows a list of records in a RecyclerView, with one placeholder row carrying a fixed message
 * when the list is null or empty. Each card shows a platform-labelled title, an id, a description
 * and a game icon loaded through GlideUtils. A status area, filled by CommonUtils.getStatusResult
 * from the record's state, appeal state, refund, cancel reason, prices and time left, completes
 * the card. Taps on the delete, delay and check-appeal actions, and on the card or its title, go
 * to a MyBuyShopAdapter.OnClickListener set through setOnClickListener. add appends a page and
 * notifies only the inserted range.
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
import com.dd373.zuhao.my.bean.BuyShopListBean;
import com.dd373.zuhao.my.utils.CommonUtils;
import com.dd373.zuhao.my.utils.WantBuyStatusLinearLayout;
import com.dd373.zuhao.util.GlideUtils;
import com.dd373.zuhao.util.NoDoubleClickListener;

import java.util.List;

public class MySelfShopAdapter extends RecyclerView.Adapter {


    private Context context;
    /**
     * Backing list, held by reference. It is null if the constructor received null, and
     * getItemCount and getItemViewType treat that as empty.
     */
    private List<BuyShopListBean.PageResultBean> resultDataBeanList;
    private MyBuyShopHolder myBuyShopHolder;
    /**
     * Total count from the caller. Only the row at position all - 1 shows the "no more" footer;
     * for example, all = 20 marks position 19.
     */
    private int all;
    /**
     * View types returned by getItemViewType: TYPE_KONG selects the placeholder layout and
     * TYPE_ITEM selects the card layout.
     */
    static final int TYPE_KONG = 0;
    static final int TYPE_ITEM = 2;

    /**
     * Listener type taken from MyBuyShopAdapter. It is null until setOnClickListener is called,
     * and each forwarding call checks for null first.
     */
    private MyBuyShopAdapter.OnClickListener onClickListener;

    public MySelfShopAdapter(Context mContext, List<BuyShopListBean.PageResultBean> allResult, int all) {
        this.context = mContext;
        this.all = all;
        if (allResult != null) {
            this.resultDataBeanList = allResult;
        }

    }
    public List<BuyShopListBean.PageResultBean> getData(){
        return resultDataBeanList;
    }

    /**
     * Returns null for any view type other than the two constants; getItemViewType only ever
     * produces those two.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_KONG:
                View view = LayoutInflater.from(context).inflate(R.layout.item_emity, parent, false);
                MyBuyShopHolder holder = new MyBuyShopHolder(view);
                return holder;
            case TYPE_ITEM:
                View Itemview = LayoutInflater.from(context).inflate(R.layout.item_my_buy_shop, parent, false);
                MyBuyShopHolder holderItem = new MyBuyShopHolder(Itemview);
                return holderItem;
        }
        return null;
    }

    /**
     * The placeholder row gets its fixed message in tv_title, while record rows are filled from
     * the record at position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        myBuyShopHolder = (MyBuyShopHolder) holder;
        if (resultDataBeanList == null || resultDataBeanList.size() == 0) {
            myBuyShopHolder.mTvTitle.setText("这里太冷清了，什么都没有");
        } else {
            if (position == (all - 1)) {
                myBuyShopHolder.mTvNomore.setVisibility(View.VISIBLE);
            } else {
                myBuyShopHolder.mTvNomore.setVisibility(View.GONE);
            }
            // When the platform is "苹果" or "安卓", the title goes through CommonUtils.setStringTitle
            // together with that label and 11. Any other platform shows the bare title.
            if (resultDataBeanList.get(position).getGamePlatform().equals("苹果")) {
                CommonUtils.setStringTitle(context, myBuyShopHolder.mTvGameTitle,
                        "苹果", resultDataBeanList.get(position).getTitle(), 11);
            } else if (resultDataBeanList.get(position).getGamePlatform().equals("安卓")) {
                CommonUtils.setStringTitle(context, myBuyShopHolder.mTvGameTitle,
                        "安卓", resultDataBeanList.get(position).getTitle(), 11);               } else {
                myBuyShopHolder.mTvGameTitle.setText(resultDataBeanList.get(position).getTitle());
            }
            myBuyShopHolder.mTvShopId.setText(resultDataBeanList.get(position).getID());
            myBuyShopHolder.mTvGameDes.setText(resultDataBeanList.get(position).getGameInfo());
            // The total passed to the status area is the publish price plus the other price; for
            // example, 30.0 + 5.5 gives 35.5. It is passed alongside the actual paid amount.
            double totalPrice = resultDataBeanList.get(position).getSumPublishPrice() + resultDataBeanList.get(position).getOtherPrice();
            double actualPayMoney = resultDataBeanList.get(position).getActualPayMoney();
            String gameIconUrl = resultDataBeanList.get(position).getGameIconUrl();
            GlideUtils.setImageWithLine(context, myBuyShopHolder.mIvShopPicture, gameIconUrl, 0.5f, 10f, R.color.color_plate_border);
            // CommonUtils.getStatusResult decides the state text, the price and time views, and
            // the buttons inside llButton. The literal 2 and the appeal-mark flag are passed to it
            // unchanged.
            CommonUtils.getStatusResult(context, myBuyShopHolder.llButton, myBuyShopHolder.mTvState
                    , resultDataBeanList.get(position).getState(), resultDataBeanList.get(position).getAppealState(),
                    resultDataBeanList.get(position).getRefundMoney(), resultDataBeanList.get(position).getCancelReason(),
                    myBuyShopHolder.mTvOnePrice, actualPayMoney,
                    totalPrice, myBuyShopHolder.mTvTime, resultDataBeanList.get(position).getTimeLeft(),2,resultDataBeanList.get(position).IsShowAppealMark());

            // Only the delete, delay and check-appeal actions reach the outer listener. Delete and
            // delay send the record id and the bound position, while check-appeal sends the whole
            // record. The other callbacks have no effect in this adapter.
            myBuyShopHolder.llButton.setOnClickListener(new WantBuyStatusLinearLayout.OnClickListener() {
                @Override
                public void clickBuyAgain() {
                }

                @Override
                public void clickPayNow() {
                }

                @Override
                public void clickChat() {

                }

                @Override
                public void clickApplyWQ() {

                }

                @Override
                public void clickCancelOrder() {

                }

                @Override
                public void clickDeleteOrder() {
                    if (onClickListener != null) {
                        onClickListener.clickDeleteOrder(resultDataBeanList.get(position).getID(),position);
                    }
                }

                @Override
                public void clickOrderDelay() {
                    if (onClickListener != null) {
                        onClickListener.clickOrderDelay(resultDataBeanList.get(position).getID(),position);
                    }
                }

                @Override
                public void clickCheckWQ() {
                    if (onClickListener != null) {
                        onClickListener.clickCheckWQ(resultDataBeanList.get(position));
                    }
                }

                @Override
                public void clickCheckReturnMoney() {

                }
            });
            // Card taps pass through NoDoubleClickListener and send the record id to clickAll.
            // Title taps below send the same id through a plain listener.
            myBuyShopHolder.mLlAll.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.clickAll(resultDataBeanList.get(position).getID());
                    }
                }
            });
            // 游戏标题 的点击
            myBuyShopHolder.mTvGameTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.clickAll(resultDataBeanList.get(position).getID());
                    }
                }
            });
        }
    }
    /**
     * Inserts the new page after the current last item and notifies only that range; for example,
     * 10 existing items plus 5 new ones notifies positions 10 to 14. The backing list must be
     * non-null.
     */
    public void add(List<BuyShopListBean.PageResultBean> addResult) {
        int start = resultDataBeanList.size();
        resultDataBeanList.addAll(start, addResult);
        notifyItemRangeInserted(start, addResult.size());
    }

    /**
     * Returns 1 for a null or empty list so that the placeholder row is shown.
     */
    @Override
    public int getItemCount() {
        if (resultDataBeanList == null || resultDataBeanList.size() == 0) {
            return 1;
        } else {
            return resultDataBeanList.size();
        }

    }

    /**
     * Uses the same null-or-empty test as getItemCount, so the single placeholder position always
     * gets TYPE_KONG.
     */
    @Override
    public int getItemViewType(int position) {
        if (resultDataBeanList == null || resultDataBeanList.size() == 0) {
            return TYPE_KONG;
        } else {
            return TYPE_ITEM;
        }
    }

    public void setOnClickListener(MyBuyShopAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    /**
     * One holder class serves both layouts: the placeholder row uses only mTvTitle, and card rows
     * use the other views.
     */
    class MyBuyShopHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private TextView mTvNomore;
        private TextView mTvShopId;
        private ImageView mIvShopPicture;
        private TextView mTvGameTitle;
        private TextView mTvGameDes;
        private TextView mTvOnePrice;
        private TextView mTvState;
        private WantBuyStatusLinearLayout llButton;
        private LinearLayout mLlAll;
        private TextView mTvTime;

        public MyBuyShopHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvNomore = view.findViewById(R.id.tv_nomore);
            mTvShopId = view.findViewById(R.id.tv_shop_id);
            mIvShopPicture = view.findViewById(R.id.iv_shop_picture);
            mTvGameTitle = view.findViewById(R.id.tv_game_title);
            mTvGameDes = view.findViewById(R.id.tv_game_des);
            mTvOnePrice = view.findViewById(R.id.tv_one_price);
            mTvState = view.findViewById(R.id.tv_state);
            llButton = view.findViewById(R.id.ll_button);
            mLlAll = view.findViewById(R.id.ll_all);
            mTvTime = view.findViewById(R.id.tv_time);

        }
    }

}
