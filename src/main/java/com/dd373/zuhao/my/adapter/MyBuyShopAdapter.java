/*
 * Binds a list of purchase orders to RecyclerView rows, or to one placeholder row when the list is
 * null or empty. getItemCount, getItemViewType and onBindViewHolder each make the same empty
 * check, so the placeholder layout, the one-row count and the placeholder text stay in step. Each
 * order row shows a title, description, icon, a computed payable amount and a status area. Every
 * tap is forwarded to the OnClickListener set by the host, with that row's order ID or bean.
 * refresh appends a further page and rebinds every row.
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
import com.dd373.zuhao.my.utils.MathUtil;
import com.dd373.zuhao.my.utils.WantBuyStatusLinearLayout;
import com.dd373.zuhao.util.GlideUtils;
import com.dd373.zuhao.util.NoDoubleClickListener;

import java.math.BigDecimal;
import java.util.List;

public class MyBuyShopAdapter  extends RecyclerView.Adapter {

    private Context context;
    /**
     * Total number of orders across all pages; only the row whose position equals all minus one
     * shows the footer, so with all 25 only position 24 does.
     */
    private int all;
    /**
     * Stays null when the constructor gets null; otherwise it is the caller's own list, so the
     * caller, getData and refresh all work on one list.
     */
    private List<BuyShopListBean.PageResultBean> resultDataBeanList;
    /**
     * Holder of the latest bind, overwritten on each call to onBindViewHolder.
     */
    private MyBuyShopHolder myBuyShopHolder;
    static final int TYPE_KONG = 0;
    static final int TYPE_ITEM = 2;//普通Item

    public MyBuyShopAdapter(Context context, List<BuyShopListBean.PageResultBean> resultDataBeanList, int all) {
        this.context = context;
        this.all = all;
        if (resultDataBeanList != null) {
            this.resultDataBeanList = resultDataBeanList;
        }
    }

    /**
     * Returns the list the adapter renders, so changes made through it appear only after a notify
     * call.
     */
    public List<BuyShopListBean.PageResultBean> getData() {
        return resultDataBeanList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate;
        if (viewType == TYPE_KONG) {
            inflate = LayoutInflater.from(context).inflate(R.layout.item_emity, parent, false);
            return new MyBuyShopHolder(inflate);

        } else {
            inflate = LayoutInflater.from(context).inflate(R.layout.item_my_buy_shop, parent, false);
        }
        return new MyBuyShopHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        myBuyShopHolder = (MyBuyShopHolder) holder;
        // Same empty test as getItemCount and getItemViewType; all three must agree or an order
        // would be bound into the placeholder layout, or the reverse.
        if (resultDataBeanList != null && resultDataBeanList.size()!=0){
            // Visibility is set in both branches because holders are recycled; without the GONE
            // branch a reused row would keep the footer.
            if (position == all-1){
                myBuyShopHolder.mTvNomore.setVisibility(View.VISIBLE);
            }else {
                myBuyShopHolder.mTvNomore.setVisibility(View.GONE);
            }
            myBuyShopHolder.mTvShopId.setText(resultDataBeanList.get(position).getID());

            // The platform values 苹果 and 安卓 are passed as a label to CommonUtils.setStringTitle
            // along with the title; any other value shows the bare title.
            if(resultDataBeanList.get(position).getGamePlatform().equals("苹果")){
                CommonUtils.setStringTitle(context,myBuyShopHolder.mTvGameTitle,"苹果",resultDataBeanList.get(position).getTitle(),11);
            }else if(resultDataBeanList.get(position).getGamePlatform().equals("安卓")){
                CommonUtils.setStringTitle(context,myBuyShopHolder.mTvGameTitle,"安卓",resultDataBeanList.get(position).getTitle(),11);
            }else {
                myBuyShopHolder.mTvGameTitle.setText(resultDataBeanList.get(position).getTitle());
            }
            myBuyShopHolder.mTvGameDes.setText(resultDataBeanList.get(position).getGameInfo());
            double price = resultDataBeanList.get(position).getPrice();
            int count = resultDataBeanList.get(position).getCount();
            // new BigDecimal(double) takes the exact binary value of price, not its decimal text.
            BigDecimal bigDecimal = new BigDecimal(price);
            // Unit price is the total divided by count at 20 places, rounded half up, then passed
            // to saveTwoNum with 2. For price 10 and count 3 the quotient is
            // 3.33333333333333333333, giving 3.33. A count of 0 makes divide throw
            // ArithmeticException.
            String divideStr= MathUtil.saveTwoNum(bigDecimal.divide(new BigDecimal(count), 20, BigDecimal.ROUND_HALF_UP).doubleValue(),2);
            double actualPayMoney= resultDataBeanList.get(position).getActualPayMoney();
            double otherPrice= resultDataBeanList.get(position).getOtherPrice();
            double useRedPacketMoney= resultDataBeanList.get(position).getUseRedPacketMoney();

            // Amount handed to the status area: unit price times count plus otherPrice minus
            // useRedPacketMoney, with any discount applied to the unit price first.
            double discountPrice;
            String discount=resultDataBeanList.get(position).getDiscount();
            // A null discount means no discount; otherwise it is read as a whole percent.
            if (discount==null){
                discountPrice=(Double.parseDouble(divideStr)*count+otherPrice-useRedPacketMoney);
            }else {

                // Text that is not a whole number, such as 8.5, throws NumberFormatException here.
                int discountInt = Integer.parseInt(discount);
                // Worked example: unit 3.33 with discount 80 gives 2.664, which saveTwoNum brings
                // to 2.66; with count 3, otherPrice 1 and red packet 0.5 the result is
                // 2.66*3+1-0.5 = 8.48.
                discountPrice=(Double.parseDouble(MathUtil.saveTwoNum(Double.parseDouble(divideStr)*discountInt/(double)100,2))*count+otherPrice-useRedPacketMoney);
            }

            String gameIconUrl = resultDataBeanList.get(position).getGameIconUrl();
            GlideUtils.setImageWithLine(context, myBuyShopHolder.mIvShopPicture,gameIconUrl,0.5f,10,R.color.color_plate_border);

            // Receives the row's state, appeal state, refund, cancel reason and time left, the
            // state, price and time views, the button strip, and both the paid amount and the
            // computed amount.
            CommonUtils.getStatusResult(context,
                    myBuyShopHolder.llButton,
                    myBuyShopHolder.mTvState,
                    resultDataBeanList.get(position).getState(),
                    resultDataBeanList.get(position).getAppealState(),
                    resultDataBeanList.get(position).getRefundMoney(),
                    resultDataBeanList.get(position).getCancelReason(),
                    myBuyShopHolder.mTvOnePrice,
                    actualPayMoney,
                    discountPrice,
                    myBuyShopHolder.tvTime, resultDataBeanList.get(position).getTimeLeft(),1, resultDataBeanList.get(position).IsShowAppealMark());
            // Replaced on every bind, so a recycled holder never keeps the callbacks of a previous
            // order. Each callback reads the order at the position captured at bind time. The
            // order delay, cancel and chat callbacks do nothing here.
            myBuyShopHolder.llButton.setOnClickListener(new WantBuyStatusLinearLayout.OnClickListener() {
                @Override
                public void clickPayNow() {
                    if (onClickListener != null) {
                        // Each forwarding callback checks onClickListener at tap time, so the
                        // listener may be set after binding.
                        onClickListener.clickPayNow(resultDataBeanList.get(position).getID());
                    }
                }

                @Override
                public void clickOrderDelay() {

                }

                @Override
                public void clickCancelOrder() {

                }

                @Override
                public void clickChat() {

                }

                @Override
                public void clickApplyWQ() {
                    if (onClickListener != null) {
                        onClickListener.clickApplyWQ(resultDataBeanList.get(position));
                    }
                }

                @Override
                public void clickCheckWQ() {
                    if (onClickListener != null) {
                        onClickListener.clickCheckWQ(resultDataBeanList.get(position));
                    }
                }

                @Override
                public void clickBuyAgain() {
                    if (onClickListener != null) {
                        onClickListener.clickBuyAgain(resultDataBeanList.get(position).getShopID());
                    }
                }

                @Override
                public void clickDeleteOrder() {
                    if (onClickListener != null) {
                        // Sends the bind-time position with the ID so the host can remove that
                        // row.
                        onClickListener.clickDeleteOrder(resultDataBeanList.get(position).getID(), position);
                    }
                }

                @Override
                public void clickCheckReturnMoney() {
                    if (onClickListener!=null){
                        onClickListener.clickCheckReturnMoney(resultDataBeanList.get(position));
                    }
                }
            });

            // Taps on the whole row area and on the title both call clickAll with the order ID;
            // only the row area goes through NoDoubleClickListener.
            myBuyShopHolder.llAll.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.clickAll(resultDataBeanList.get(position).getID());
                    }
                }
            });

            myBuyShopHolder.mTvGameTitle.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.clickAll(resultDataBeanList.get(position).getID());
                    }
                }
            });
        }else {
            // Placeholder row: only its title text is set.
            myBuyShopHolder.mTvTitle.setText("这里太冷清了，什么都没有");
        }

    }


    /**
     * Appends after the current end and rebinds all rows; it needs resultDataBeanList to be
     * non-null and leaves all unchanged.
     */
    public void refresh(List<BuyShopListBean.PageResultBean> newItems) {
        int end = resultDataBeanList.size();
        resultDataBeanList.addAll(end, newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields one row, the placeholder.
        return resultDataBeanList == null || resultDataBeanList.size() == 0 ? 1 : resultDataBeanList.size();
    }

    /**
     * Shared by both layouts; any id missing from the inflated layout leaves its field null, since
     * findViewById returns null for it.
     */
    class MyBuyShopHolder extends RecyclerView.ViewHolder {
        private ImageView mIvShopPicture;
        private TextView mTvGameTitle;
        private TextView mTvGameDes;
        private TextView mTvState;//状态：申诉中/申诉挤不平/售中/已完成/已取消
        private TextView mTvOnePrice;//实际支付金额*数量+附加费
        private TextView tvTime;//最后支付时间
        private TextView mTvNomore;//没有更多内容啦
        private TextView mTvShopId;//订单编号
        private TextView mTvTitle;//这里太冷清了，什么都没有
        private LinearLayout llAll;//全部区域
        private WantBuyStatusLinearLayout llButton;//去支付、申请维权、查看维权、取消订单

        public MyBuyShopHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            llButton = itemView.findViewById(R.id.ll_button);
            mTvNomore = itemView.findViewById(R.id.tv_nomore);
            mTvShopId = itemView.findViewById(R.id.tv_shop_id);
            tvTime = itemView.findViewById(R.id.tv_time);
            mIvShopPicture = itemView.findViewById(R.id.iv_shop_picture);
            mTvGameTitle = itemView.findViewById(R.id.tv_game_title);
            mTvGameDes = itemView.findViewById(R.id.tv_game_des);
            mTvOnePrice = itemView.findViewById(R.id.tv_one_price);
            mTvState = itemView.findViewById(R.id.tv_state);
            llAll = itemView.findViewById(R.id.ll_all);
        }
    }

    /**
     * Order-level actions receive the order ID, appeal and refund actions get the whole bean, and
     * deletion also gets the row position.
     */
    public interface OnClickListener {
        void clickPayNow(String orderId);//去支付

        void clickDeleteOrder(String orderId, int position);//删除
        void clickBuyAgain(String shopId);//再次购买

        void clickApplyWQ(BuyShopListBean.PageResultBean beanData);//申请维权

        void clickCheckWQ(BuyShopListBean.PageResultBean beanData);//查看维权
        void clickCheckReturnMoney(BuyShopListBean.PageResultBean beanData);//查看回款
        void clickAll(String orderId);//全部区域

        void clickOrderDelay(String orderId,int position);
    }

    @Override
    public int getItemViewType(int position) {
        // 有数据时
        if (resultDataBeanList != null && resultDataBeanList.size() != 0){
            return TYPE_ITEM;
        }else {
            // 默认有无数据
            return TYPE_KONG;
        }
    }

    /**
     * Null until setOnClickListener is called; every forwarding site checks it, so taps are
     * ignored while it is unset.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
