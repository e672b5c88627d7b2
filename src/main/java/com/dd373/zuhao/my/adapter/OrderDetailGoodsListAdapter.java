/*
 * Binds the renewal entries of one buy order into rows that each show the shop picture, title,
 * qufu text, purchase count and unit price. Per-row data comes from the RenewalInfosBean list. The
 * picture url, title, logoName, qufu and shop id are fixed at construction and shared by every
 * row. detailType picks the price layout: "sell" shows one price, falling back to the cost price
 * when the renewal price is zero, and any other value shows both prices with the cost price struck
 * through. Tapping the shop block or the title opens ShopDetailActivity with the shop id.
 */
package com.dd373.zuhao.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.my.activity.ShopDetailActivity;
import com.dd373.zuhao.my.bean.BuyOrderDetailBean;
import com.dd373.zuhao.my.utils.CommonUtils;
import com.dd373.zuhao.my.utils.MathUtil;
import com.dd373.zuhao.util.GlideUtils;
import com.stx.xhb.xbanner.OnDoubleClickListener;

import java.util.Collections;
import java.util.List;

public class OrderDetailGoodsListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<BuyOrderDetailBean.RenewalInfosBean> list;
    private String qufu;
    /**
     * Compared against two fixed labels on every bind, so it must be non-null.
     */
    private String logoName;
    private String url;
    private String id;
    private String title;
    private OrderDetailListHolder orderDetailListHolder;
    private onItemListener mOnItemListener;
    /**
     * Must be non-null because equals("sell") is called on it for each row.
     */
    private String detailType;

    /**
     * Reverses the passed list in place, so the caller's own list object is reordered too and rows
     * show in the opposite of the given order; a null list leaves the field null.
     */
    public OrderDetailGoodsListAdapter(Context context, List<BuyOrderDetailBean.RenewalInfosBean> list, String qufu, String logoName, String url, String id, String title, String detailType) {
        this.context = context;
        this.qufu = qufu;
        this.logoName = logoName;
        this.url = url;
        this.id = id;
        this.title = title;
        this.detailType = detailType;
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
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_detail_goods_info, parent, false);
        return new OrderDetailListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        orderDetailListHolder = (OrderDetailListHolder) holder;
        // ORs the strike-through bit into the existing paint flags so the original price reads as
        // crossed out while other flags already on the paint are kept.
        orderDetailListHolder.tv_y_one_price.getPaint().setFlags(orderDetailListHolder.tv_y_one_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG );
        // Hides the original price when it equals the renewal price and shows it otherwise; both
        // branches set visibility because recycled holders keep the state of their previous row.
        if(list.get(position).getRentRenewalCostUnitPrice() == list.get(position).getRentRenewalUnitPrice()){
            orderDetailListHolder.tv_y_one_price.setVisibility(View.GONE);
        }else{
            orderDetailListHolder.tv_y_one_price.setVisibility(View.VISIBLE);
        }

        // For example, a buy count of 3 shows "x3".
        orderDetailListHolder.tv_number.setText("x" + list.get(position).getRentRenewalBuyCount());
        double renewalUnitPrice = list.get(position).getRentRenewalUnitPrice();
        double rentRenewalCostUnitPrice = list.get(position).getRentRenewalCostUnitPrice();
        //销售
        if(detailType.equals("sell")){
            // Buy types 1 to 6 each pick their own unit suffix. A zero renewal price falls back to
            // the cost price: renewal 0 and cost 12 shows 12, while renewal 8 and cost 12 shows 8.
            // Any other buy type leaves tv_one_price with whatever text the holder already had.
            if (list.get(position).getRentRenewalBuyType() == 1) {
                if(renewalUnitPrice == 0){
                    orderDetailListHolder.tv_one_price.setText("¥" + MathUtil.saveTwoNum(rentRenewalCostUnitPrice, 2) + "/时");
                }else{
                    orderDetailListHolder.tv_one_price.setText("¥" + MathUtil.saveTwoNum(renewalUnitPrice, 2) + "/时");
                }

            } else if (list.get(position).getRentRenewalBuyType() == 2) {
                if(renewalUnitPrice == 0){
                    orderDetailListHolder.tv_one_price.setText("¥" + MathUtil.saveTwoNum(rentRenewalCostUnitPrice, 2) + "/日");
                }else{
                    orderDetailListHolder.tv_one_price.setText("¥" + MathUtil.saveTwoNum(renewalUnitPrice, 2) + "/日");
                }

            } else if(list.get(position).getRentRenewalBuyType() == 3){
                if(renewalUnitPrice == 0){
                    orderDetailListHolder.tv_one_price.setText("¥" + MathUtil.saveTwoNum(rentRenewalCostUnitPrice, 2) + "/周");
                }else{
                    orderDetailListHolder.tv_one_price.setText("¥" + MathUtil.saveTwoNum(renewalUnitPrice, 2) + "/周");
                }

            } else if (list.get(position).getRentRenewalBuyType() == 4) {
                if(renewalUnitPrice == 0){
                    orderDetailListHolder.tv_one_price.setText("¥" + MathUtil.saveTwoNum(rentRenewalCostUnitPrice, 2) + "/包夜");
                }else{
                    orderDetailListHolder.tv_one_price.setText("¥" + MathUtil.saveTwoNum(renewalUnitPrice, 2) + "/包夜");
                }

            } else if (list.get(position).getRentRenewalBuyType() == 5) {
                if(renewalUnitPrice == 0){
                    orderDetailListHolder.tv_one_price.setText("¥" + MathUtil.saveTwoNum(rentRenewalCostUnitPrice, 2) + "/包早");
                }else{
                    orderDetailListHolder.tv_one_price.setText("¥" + MathUtil.saveTwoNum(renewalUnitPrice, 2) + "/包早");
                }

            }else if (list.get(position).getRentRenewalBuyType() == 6) {
                if(renewalUnitPrice == 0){
                    orderDetailListHolder.tv_one_price.setText("¥" + MathUtil.saveTwoNum(rentRenewalCostUnitPrice, 2) + "/十小时");
                }else{
                    orderDetailListHolder.tv_one_price.setText("¥" + MathUtil.saveTwoNum(renewalUnitPrice, 2) + "/十小时");
                }

            }
            // Sell mode never shows the struck price, which overrides the visibility chosen above.
            orderDetailListHolder.tv_y_one_price.setVisibility(View.GONE);
        }else{
            // Other detail types put the renewal price in tv_one_price and the cost price in the
            // struck-through tv_y_one_price, both using the suffix for the same buy type and no
            // zero fallback.
            if (list.get(position).getRentRenewalBuyType() == 1) {
                orderDetailListHolder.tv_one_price.setText("¥" + MathUtil.saveTwoNum(renewalUnitPrice, 2) + "/小时");
                orderDetailListHolder.tv_y_one_price.setText("¥" + MathUtil.saveTwoNum(rentRenewalCostUnitPrice, 2) + "/小时");
            } else if (list.get(position).getRentRenewalBuyType() == 2) {
                orderDetailListHolder.tv_one_price.setText("¥" + MathUtil.saveTwoNum(renewalUnitPrice, 2) + "/日");
                orderDetailListHolder.tv_y_one_price.setText("¥" + MathUtil.saveTwoNum(rentRenewalCostUnitPrice, 2) + "/日");
            } else if (list.get(position).getRentRenewalBuyType() == 3) {
                orderDetailListHolder.tv_one_price.setText("¥" + MathUtil.saveTwoNum(renewalUnitPrice, 2) + "/周");
                orderDetailListHolder.tv_y_one_price.setText("¥" + MathUtil.saveTwoNum(rentRenewalCostUnitPrice, 2) + "/周");
            } else if (list.get(position).getRentRenewalBuyType() == 4) {
                orderDetailListHolder.tv_one_price.setText("¥" + MathUtil.saveTwoNum(renewalUnitPrice, 2) + "/包夜");
                orderDetailListHolder.tv_y_one_price.setText("¥" + MathUtil.saveTwoNum(rentRenewalCostUnitPrice, 2) + "/包夜");
            } else if (list.get(position).getRentRenewalBuyType() == 5) {
                orderDetailListHolder.tv_one_price.setText("¥" + MathUtil.saveTwoNum(renewalUnitPrice, 2) + "/包早");
                orderDetailListHolder.tv_y_one_price.setText("¥" + MathUtil.saveTwoNum(rentRenewalCostUnitPrice, 2) + "/包早");
            } else if (list.get(position).getRentRenewalBuyType() == 6) {
                orderDetailListHolder.tv_one_price.setText("¥" + MathUtil.saveTwoNum(renewalUnitPrice, 2) + "/十小时");
                orderDetailListHolder.tv_y_one_price.setText("¥" + MathUtil.saveTwoNum(rentRenewalCostUnitPrice, 2) + "/十小时");
            }
        }
        orderDetailListHolder.tv_game_des.setText(qufu);
        // A logoName equal to either fixed label is passed with the title to
        // CommonUtils.setStringTitle; any other value sets the plain title.
        if (logoName.equals("苹果")) {
            CommonUtils.setStringTitle(context, orderDetailListHolder.tv_game_title, "苹果", title);
        } else if (logoName.equals("安卓")) {
            CommonUtils.setStringTitle(context, orderDetailListHolder.tv_game_title, "安卓", title);
        } else {
            orderDetailListHolder.tv_game_title.setText(title);
        }
        // Every row loads the same url, because it is an adapter-wide field and not per-item data.
        GlideUtils.setImageWithLine(context, orderDetailListHolder.iv_shop_picture, url, 0.5f, 10, R.color.color_plate_border);

        // The shop block and the title both open ShopDetailActivity with the adapter-wide id under
        // the "shopId" extra, so every row leads to the same shop.
        orderDetailListHolder.rl_shop_info.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                // No new-task flag is added, so context must be an Activity context for
                // startActivity to succeed.
                intent.setClass(context, ShopDetailActivity.class);
                intent.putExtra("shopId", id);
                context.startActivity(intent);
            }
        });
        orderDetailListHolder.tv_game_title.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ShopDetailActivity.class);
                intent.putExtra("shopId", id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached with a null list.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(onItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }

    /**
     * Looks up each child view once per inflated row, so later binds reuse the cached references
     * instead of calling findViewById again.
     */
    class OrderDetailListHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_shop_info;
        private ImageView iv_shop_picture;
        private TextView tv_one_price;
        private TextView tv_number;
        private TextView tv_game_title;
        private TextView tv_game_des;
        private TextView tv_y_one_price;

        public OrderDetailListHolder(View view) {
            super(view);
            rl_shop_info = (RelativeLayout) view.findViewById(R.id.rl_shop_info);
            iv_shop_picture = (ImageView) view.findViewById(R.id.iv_shop_picture);
            tv_one_price = (TextView) view.findViewById(R.id.tv_one_price);
            tv_y_one_price = (TextView) view.findViewById(R.id.tv_y_one_price);
            tv_number = (TextView) view.findViewById(R.id.tv_number);
            tv_game_title = (TextView) view.findViewById(R.id.tv_game_title);
            tv_game_des = (TextView) view.findViewById(R.id.tv_game_des);
        }

    }
}
