/*
 * A horizontal button bar for order rows, built from ten views that are created once in the
 * constructor but not attached. Callers add them one at a time with addButtonView, passing a code
 * from 1 to 10, and they appear left to right in call order. Each click, except on the
 * unpaid-cancel label, is forwarded to the nested OnClickListener if one is set. The isShow flag
 * is consulted only when the check view (code 3) is added.
 */
package com.dd373.zuhao.my.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;

/*
* 发布的想买列表的按钮布局设置
* */
public class WantBuyStatusLinearLayout extends LinearLayout {

    /**
     * Kept so initChileView can create and inflate views; it is assigned before initLayout runs.
     */
    private Context mContext;

    /**
     * Read only by addButtonView for code 3, so it must be set before that call; changing it later
     * has no effect on an already-added view until that view is added again.
     */
    private boolean isShow = false;

    /**
     * Both shorter constructors chain to the three-argument one, so the buttons are built exactly
     * once per instance.
     */
    public WantBuyStatusLinearLayout(Context context) {
        this(context, null);
    }

    public WantBuyStatusLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Storing the context must come before initLayout, which builds the child views with it.
     */
    public WantBuyStatusLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initLayout();
    }

    /**
     * Called once from the constructor; it empties the layout and builds the buttons without
     * attaching any of them.
     */
    private void initLayout() {
        // Horizontal orientation makes the added buttons line up in a single row.
        setOrientation(HORIZONTAL);
        removeAllViews();
        initChileView();
    }

    /**
     * These views are reused for the life of the layout; addButtonView moves them rather than
     * copying them.
     */
    private TextView tvPayNow;
    private TextView tvDeleteOrder;
    private TextView tvApplyWQ;
    private LinearLayout llCheckWQ;
    private TextView tvBuyAgain;
    private TextView tvCheckReturnMoney;
    private TextView tvNoPayCancel;
    private TextView tvCancelOrder;
    private LinearLayout llChatYunGe;
    private TextView tvOrderDelay;

    /**
     * Creates all ten views with shared styling: 14 sp text, 14 px padding and, for most, 12 px
     * side margins, with a separate LayoutParams instance for each. Click handlers read
     * onClickListener at click time, so the listener may be set after construction, and a null
     * listener makes clicks do nothing.
     */
    private void initChileView() {
        // 立即支付
        tvPayNow = new TextView(mContext);
        tvPayNow.setText("立即支付");
        // setTextSize with a bare float is in sp, while the padding and margins are raw pixels, so
        // they do not scale with density.
        tvPayNow.setTextSize(14);
        // Only the pay button uses the theme drawable and orange text; the others share the gray
        // style.
        tvPayNow.setTextColor(Color.parseColor("#ff5b01"));
        tvPayNow.setGravity(Gravity.CENTER);
        tvPayNow.setBackground(mContext.getResources().getDrawable(R.drawable.shape_user_text_theme));
        // WRAP_CONTENT both ways sizes each button to its text plus padding, so the bar's width is
        // the sum of the added buttons and their margins.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(12, 0, 12, 0);
        tvPayNow.setPadding(14,14,14,14);
        tvPayNow.setLayoutParams(lp);
        // View.OnClickListener is spelled out because the nested OnClickListener interface hides
        // the inherited name inside this class.
        tvPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null){
                    onClickListener.clickPayNow();
                }
            }
        });
        // 申请维权
        tvApplyWQ = new TextView(mContext);
        tvApplyWQ.setText("申请维权");
        tvApplyWQ.setTextSize(14);
        tvApplyWQ.setTextColor(Color.parseColor("#666666"));
        tvApplyWQ.setGravity(Gravity.CENTER);
        tvApplyWQ.setBackground(mContext.getResources().getDrawable(R.drawable.shape_user_text_gray));
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(12, 0, 12, 0);
        tvApplyWQ.setLayoutParams(lp2);
        tvApplyWQ.setPadding(14,14,14,14);
        tvApplyWQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null){
                    onClickListener.clickApplyWQ();
                }
            }
        });
        // 查看维权
        llCheckWQ = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_check_wq,null);
        // Inflated with a null root, so the XML root's layout parameters are dropped and replaced
        // here; no margins or background are set in code, so its look comes from item_check_wq.
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llCheckWQ.setPadding(14,14,14,14);
        llCheckWQ.setLayoutParams(lp3);
        llCheckWQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null){
                    onClickListener.clickCheckWQ();
                }
            }
        });
        // 再次购买
        tvBuyAgain = new TextView(mContext);
        tvBuyAgain.setText("再次购买");
        tvBuyAgain.setTextSize(14);
        tvBuyAgain.setTextColor(Color.parseColor("#666666"));
        tvBuyAgain.setGravity(Gravity.CENTER);
        tvBuyAgain.setBackground(mContext.getResources().getDrawable(R.drawable.shape_user_text_gray));
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp4.setMargins(12, 0, 12, 0);
        tvBuyAgain.setLayoutParams(lp4);
        tvBuyAgain.setPadding(14,14,14,14);
        tvBuyAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null){
                    onClickListener.clickBuyAgain();
                }
            }
        });
        // 删除订单
        tvDeleteOrder = new TextView(mContext);
        tvDeleteOrder.setText("删除订单");
        tvDeleteOrder.setTextSize(14);
        tvDeleteOrder.setTextColor(Color.parseColor("#666666"));
        tvDeleteOrder.setGravity(Gravity.CENTER);
        tvDeleteOrder.setBackground(mContext.getResources().getDrawable(R.drawable.shape_user_text_gray));
        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp5.setMargins(12, 0, 12, 0);
        tvDeleteOrder.setLayoutParams(lp5);
        tvDeleteOrder.setPadding(14,14,14,14);
        tvDeleteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null){
                    onClickListener.clickDeleteOrder();
                }
            }
        });
        // 查看退款
        tvCheckReturnMoney = new TextView(mContext);
        tvCheckReturnMoney.setText("查看退款");
        tvCheckReturnMoney.setTextSize(14);
        tvCheckReturnMoney.setTextColor(Color.parseColor("#666666"));
        tvCheckReturnMoney.setGravity(Gravity.CENTER);
        tvCheckReturnMoney.setBackground(mContext.getResources().getDrawable(R.drawable.shape_user_text_gray));
        LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp6.setMargins(12, 0, 12, 0);
        tvCheckReturnMoney.setLayoutParams(lp6);
        tvCheckReturnMoney.setPadding(14,14,14,14);
        tvCheckReturnMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null){
                    onClickListener.clickCheckReturnMoney();
                }
            }
        });
        // 订单延时
        tvOrderDelay = new TextView(mContext);
        tvOrderDelay.setText("订单延时");
        tvOrderDelay.setTextSize(14);
        tvOrderDelay.setTextColor(Color.parseColor("#666666"));
        tvOrderDelay.setGravity(Gravity.CENTER);
        tvOrderDelay.setBackground(mContext.getResources().getDrawable(R.drawable.shape_user_text_gray));
        LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp7.setMargins(12, 0, 12, 0);
        tvOrderDelay.setLayoutParams(lp7);
        tvOrderDelay.setPadding(14,14,14,14);
        tvOrderDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null){
                    onClickListener.clickOrderDelay();
                }
            }
        });
        // 未支付取消
        tvNoPayCancel = new TextView(mContext);
        // This label gets no background and no click listener, and the interface has no method for
        // it, so it only displays text.
        tvNoPayCancel.setText("未支付取消");
        tvNoPayCancel.setTextSize(14);
        tvNoPayCancel.setTextColor(Color.parseColor("#666666"));
        tvNoPayCancel.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp8.setMargins(12, 0, 12, 0);
        tvNoPayCancel.setPadding(14,14,14,14);
        tvNoPayCancel.setLayoutParams(lp8);
        // 取消订单
        tvCancelOrder = new TextView(mContext);
        tvCancelOrder.setText("取消订单");
        tvCancelOrder.setTextSize(14);
        tvCancelOrder.setTextColor(Color.parseColor("#666666"));
        tvCancelOrder.setGravity(Gravity.CENTER);
        tvCancelOrder.setBackground(mContext.getResources().getDrawable(R.drawable.shape_user_text_gray));
        LinearLayout.LayoutParams lp9 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp9.setMargins(12, 0, 12, 0);
        tvCancelOrder.setPadding(14,14,14,14);
        tvCancelOrder.setLayoutParams(lp9);
        tvCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null){
                    onClickListener.clickCancelOrder();
                }
            }
        });
        // 会话
        llChatYunGe = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_button_chat,null);
        // Also inflated with a null root, so its layout parameters, margins and gray background
        // are all set here.
        llChatYunGe.setBackground(mContext.getResources().getDrawable(R.drawable.shape_user_text_gray));
        LinearLayout.LayoutParams lp10 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp10.setMargins(12, 0, 12, 0);
        llChatYunGe.setPadding(14,14,14,14);
        llChatYunGe.setLayoutParams(lp10);
        llChatYunGe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null){
                    onClickListener.clickChat();
                }
            }
        });
    }

    public void setShow(boolean b){
        this.isShow = b;
    }

    // 1:立即支付 2:申请维权 3:查看维权 4:再次购买 5:删除订单 6:查看退款 7:未支付取消 8:取消订单 9:会话 10:订单延时
    public void addButtonView(int position){
        // Codes outside 1 to 10 fall through without adding anything.
        switch (position){
            case 1:
                // A view can have only one parent and addView throws if it already has one, so
                // each case detaches the view first; adding the same code twice therefore moves it
                // to the end instead of duplicating it.
                if (tvPayNow.getParent() != null){
                    ((ViewGroup)tvPayNow.getParent()).removeView(tvPayNow);
                }
                addView(tvPayNow);
                break;
            case 2:
                if (tvApplyWQ.getParent() != null){
                    ((ViewGroup)tvApplyWQ.getParent()).removeView(tvApplyWQ);
                }
                addView(tvApplyWQ);
                break;
            case 3:
                if (llCheckWQ.getParent() != null){
                    ((ViewGroup)llCheckWQ.getParent()).removeView(llCheckWQ);
                }
                // item_check_wq must contain a view with id view; it is shown when isShow is true
                // and set to GONE otherwise, so it then takes no space.
                View view = llCheckWQ.findViewById(R.id.view);
                if (isShow){
                    view.setVisibility(VISIBLE);
                }else {
                    view.setVisibility(GONE);
                }
                addView(llCheckWQ);
                break;
            case 4:
                if (tvBuyAgain.getParent() != null){
                    ((ViewGroup)tvBuyAgain.getParent()).removeView(tvBuyAgain);
                }
                addView(tvBuyAgain);
                break;
            case 5:
                if (tvDeleteOrder.getParent() != null){
                    ((ViewGroup)tvDeleteOrder.getParent()).removeView(tvDeleteOrder);
                }
                addView(tvDeleteOrder);
                break;
            case 6:
                if (tvCheckReturnMoney.getParent() != null){
                    ((ViewGroup)tvCheckReturnMoney.getParent()).removeView(tvCheckReturnMoney);
                }
                addView(tvCheckReturnMoney);
                break;
            case 7:
                if (tvNoPayCancel.getParent() != null){
                    ((ViewGroup)tvNoPayCancel.getParent()).removeView(tvNoPayCancel);
                }
                addView(tvNoPayCancel);
                break;
            case 8:
                if (tvCancelOrder.getParent() != null){
                    ((ViewGroup)tvCancelOrder.getParent()).removeView(tvCancelOrder);
                }
                addView(tvCancelOrder);
                break;
            case 9:
                if (llChatYunGe.getParent() != null){
                    ((ViewGroup)llChatYunGe.getParent()).removeView(llChatYunGe);
                }
                addView(llChatYunGe);
                break;
            case 10:
                if (tvOrderDelay.getParent() != null){
                    ((ViewGroup)tvOrderDelay.getParent()).removeView(tvOrderDelay);
                }
                addView(tvOrderDelay);
                break;
        }
    }

    /**
     * Null until set, which the click handlers check before each call.
     */
    private OnClickListener onClickListener;

    /**
     * This overloads View.setOnClickListener rather than overriding it, because the parameter is
     * the nested interface; a listener for taps on the bar itself still goes through the View
     * method.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * One callback per clickable button, each called on the UI thread from that button's click
     * handler.
     */
    public interface OnClickListener{
        /**
         * Called by the code 2 button.
         */
        void clickApplyWQ();

        /**
         * Called by the code 3 view.
         */
        void clickCheckWQ();

        /**
         * Called by the code 5 button.
         */
        void clickDeleteOrder();

        /**
         * Called by the code 4 button.
         */
        void clickBuyAgain();

        /**
         * Called by the code 1 button.
         */
        void clickPayNow();

        /**
         * Called by the code 6 button.
         */
        void clickCheckReturnMoney();

        /**
         * Called by the code 8 button.
         */
        void clickCancelOrder();

        /**
         * Called by the code 9 view.
         */
        void clickChat();

        /**
         * Called by the code 10 button.
         */
        void clickOrderDelay();
    }
}
