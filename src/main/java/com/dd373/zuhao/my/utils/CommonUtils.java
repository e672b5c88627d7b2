/*
 * Builds styled text and button sets for list rows and order screens in a rental and trade app.
 * The three setStringTitle overloads put a coloured, rounded platform tag (Android or Apple) in
 * front of a title; the third also puts an image badge before it. getStatusResult and
 * setOrderDetailButton map a Chinese transaction-status string, the user's role and a few flags to
 * a fixed sequence of WantBuyStatusLinearLayout.addButtonView codes. getStatusResult also fills a
 * countdown and an amount label. Each of these two methods first clears the layout, so calling it
 * again replaces the buttons rather than adding to them.
 */
package com.dd373.zuhao.my.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.util.DensityUtil;
import com.dd373.zuhao.util.HotelListImageSpan;

import java.util.ArrayList;

public class CommonUtils {
    /**
     * Appends the title after the platform tag in a single builder, so the tag span covers only
     * the first shopHallString.length() characters. isDefaultPassName is handed to the
     * RoundBackGroundColorSpan constructor and is not read here.
     */
    public static void setStringTitle(Context context, TextView tv,
                                      String shopHallString, String shopTitleString,
                                      int isDefaultPassName) {
        String s = shopHallString;
        SpannableStringBuilder spanString = new SpannableStringBuilder(s);
        // The tag span comes from getGoodsTypeShape, which switches on shopHallString, so a null
        // shopHallString throws NullPointerException before anything is set.
        spanString.setSpan(getGoodsTypeShape(context, shopHallString, isDefaultPassName), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder spanString1 = new SpannableStringBuilder(shopTitleString);
        spanString1.setSpan(spanString1, 0, spanString1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spanString.append(spanString1));
        // LinkMovementMethod lets clickable spans in the text receive touches; without it, taps on
        // such spans do nothing.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Same as the overload above, but it uses the span constructor without isDefaultPassName.
     */
    public static void setStringTitle(Context context, TextView tv, String shopHallString,
                                      String shopTitleString) {
        String s = shopHallString;
        SpannableStringBuilder spanString = new SpannableStringBuilder(s);
        spanString.setSpan(getGoodsTypeShape(context, shopHallString), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder spanString1 = new SpannableStringBuilder(shopTitleString);
        spanString1.setSpan(spanString1, 0, spanString1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spanString.append(spanString1));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Unlike the other overloads, shopHallString may be null or empty here; the platform tag is
     * then left out, and the badge and space sit directly before the title. The tag argument is
     * not read.
     */
    public static void setStringTitle(Context  context, String tag, TextView tv, String shopHallString,
                                      String shopTitleString) {
        // The badge image replaces all four characters of this fixed placeholder, which is why the
        // span below runs from 0 to 4.
        SpannableStringBuilder spanString = new SpannableStringBuilder("优质商品");
        Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_hall_tip);
        // Bounds are the drawable's intrinsic size scaled to 87%. For a 60×30 px drawable they
        // come out as 52×26 px, because the cast truncates (52.2 and 26.1).
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.87f), (int) (drawable.getIntrinsicHeight() * 0.87f));
        spanString.setSpan(new HotelListImageSpan(drawable), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // append returns the same builder, so spanString3 and spanString are one object. The hall
        // tag appended below therefore lands between the space and the title, which gives the
        // order: badge, space, tag, title.
        SpannableStringBuilder spanString3 = spanString.append(" ");
        if (!TextUtils.isEmpty(shopHallString)) {
            SpannableStringBuilder apple = new SpannableStringBuilder(shopHallString);
            apple.setSpan(getGoodsTypeShape(context, shopHallString), 0, apple.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanString.append(apple);
        }
        SpannableStringBuilder spanString1 = new SpannableStringBuilder(shopTitleString);
        spanString1.setSpan(spanString1, 0, spanString1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString3.append(spanString1);
        // Vertical centring and the extra 5sp of line spacing keep the image badge and the tag
        // lined up with the text when the title wraps.
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setText(spanString3);
        tv.setLineSpacing(DensityUtil.sp2px(context, 5.0f), 1.0f);

        tv.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Picks the tag colours from the exact hall string: green background for "安卓", blue for "苹果",
     * both with white text and a 2dp radius. Any other value returns null, and a null hallType
     * throws NullPointerException at the switch.
     */
    private static RoundBackGroundColorSpan getGoodsTypeShape(Context context, String hallType) {
        RoundBackGroundColorSpan roundBackGroundColorSpan = null;
        switch (hallType) {
            case "安卓": //安卓
                roundBackGroundColorSpan = new RoundBackGroundColorSpan(Color.parseColor("#23c474"), Color.parseColor("#FFFFFF"), DensityUtil.dip2px(context, 2.0f), hallType);
                break;
            case "苹果":    //苹果
                roundBackGroundColorSpan = new RoundBackGroundColorSpan(Color.parseColor("#0090FF"), Color.parseColor("#FFFFFF"), DensityUtil.dip2px(context, 2.0f), hallType);
                break;
            default:
                break;
        }
        return roundBackGroundColorSpan;
    }

    /**
     * Same colour choice as the overload above, with isDefaultPassName passed through to the span.
     */
    private static RoundBackGroundColorSpan getGoodsTypeShape(Context context, String hallType, int isDefaultPassName) {
        RoundBackGroundColorSpan roundBackGroundColorSpan = null;
        switch (hallType) {
            case "安卓": //安卓
                roundBackGroundColorSpan = new RoundBackGroundColorSpan(Color.parseColor("#23c474"), Color.parseColor("#FFFFFF"), DensityUtil.dip2px(context, 2.0f), hallType, isDefaultPassName);
                break;
            case "苹果":    //苹果
                roundBackGroundColorSpan = new RoundBackGroundColorSpan(Color.parseColor("#0090FF"), Color.parseColor("#FFFFFF"), DensityUtil.dip2px(context, 2.0f), hallType, isDefaultPassName);
                break;
            default:
                break;
        }
        return roundBackGroundColorSpan;
    }

    /**
     * Only the three listed states change the view. Any other state leaves its visibility, text
     * and style exactly as they were, which matters when list rows are recycled.
     */
    public static void setStringButton(TextView tvOperate, String state) {
        switch (state) {
            case "已使用":
                tvOperate.setVisibility(View.VISIBLE);
                tvOperate.setText("查看");
                tvOperate.setTextColor(Color.parseColor("#666666"));
                tvOperate.setBackgroundResource(R.drawable.shape_d6d6d6_conner_28_stick_2);
                break;
            case "已过期":
                tvOperate.setVisibility(View.VISIBLE);
                tvOperate.setText("删除");
                tvOperate.setTextColor(Color.parseColor("#666666"));
                tvOperate.setBackgroundResource(R.drawable.shape_d6d6d6_conner_28_stick_2);
                break;
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the row keeps
            // its width. The text set here is never seen.
            case "未使用":
                tvOperate.setText("金鱼");
                tvOperate.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * The price goes through MathUtil.saveTwoNum with 2 and gets a unit suffix picked by rentType
     * from 1 to 6. Any other rentType leaves the previous text in the view.
     */
    public static void setTextContent(TextView tvPrice, double price, int rentType) {
        switch (rentType) {
            case 1://包小时

                tvPrice.setText( "¥ " + MathUtil.saveTwoNum(price, 2) + "/小时");
                break;
            case 2://包天
                tvPrice.setText("¥ " + MathUtil.saveTwoNum(price, 2) + "/天");
                break;
            case 3://包周
                tvPrice.setText("¥ " + MathUtil.saveTwoNum(price, 2) + "/周");
                break;
            case 4://包夜
                tvPrice.setText( "¥ " + MathUtil.saveTwoNum(price, 2) + "/包夜");
                break;
            case 5://包早
                tvPrice.setText("¥ " + MathUtil.saveTwoNum(price, 2) + "/包早");
                break;
            case 6://10小时
                tvPrice.setText("¥ " + MathUtil.saveTwoNum(price, 2) + "/10小时");
                break;
        }
    }


    /**
     * 设置按钮和状态相关内容
     *
     * @param tvTransaction       交易状态
     * @param tvDiaodan           剩余时间
     * @param diaodan             剩余秒数
     * @param role                角色
     */
    public static void getStatusResult(Context context, WantBuyStatusLinearLayout transactionGearbox,
                                       TextView tvTransaction, String transaction, String state,
                                       double purchaseDeposit, String fleaString,
                                       TextView amount, double realAmount, double amount1,
                                       TextView tvDiaodan, int diaodan, int role, boolean isCanReclamation) {

        // Cleared first so the button codes added below are the only ones shown for this status.
        transactionGearbox.removeAllViews();
        // transaction must not be null, since equals is called on it here and it is switched on
        // below. The countdown is shown only while payment has succeeded.
        if (transaction.equals("支付成功")) {
            //倒计时
            if (diaodan >= 24 * 3600) {
                // For 90061 seconds, hour1 = 25, min1 = (90061 − 90000) / 60 = 1 and sec1 = 1,
                // which gives "还剩25小时1分钟1秒".
                int hour1 = diaodan / 3600;
                int min1 = (diaodan - 3600 * hour1) / 60;
                int sec1 = diaodan % 60;
                // More than 9999 hours (36,000,000 seconds or more) is shown in units of ten
                // thousand hours. For example, 12345 hours becomes saveTwoNum(1.2345, 1) followed
                // by "w小时".
                if (hour1 > 9999) {
                    setDifferentColor(context, tvDiaodan, "还剩" + MathUtil.saveTwoNum(hour1 / 10000.0, 1) + "w小时");
                } else {
                    setDifferentColor(context, tvDiaodan, "还剩" + hour1 + "小时" + min1 + "分钟" + sec1 + "秒");
                }
            } else if (diaodan >= 3600) {
                // (diaodan / 60) / 60 gives the same hour count as diaodan / 3600 for non-negative
                // values. For 3725 seconds this gives 1 hour, 2 minutes and 5 seconds.
                int hour1 = (diaodan / 60) / 60;
                int min1 = (diaodan - 3600 * hour1) / 60;
                int sec1 = diaodan % 60;
                setDifferentColor(context, tvDiaodan, "还剩" + hour1 + "小时" + min1 + "分钟" + sec1 + "秒");
            } else if (diaodan < 3600 && diaodan >= 60) {

                int min1 = diaodan / 60;
                int sec1 = diaodan % 60;
                setDifferentColor(context, tvDiaodan, "还剩" + min1 + "分钟" + sec1 + "秒");
            } else if (diaodan > 0 && diaodan < 60) {
                int sec1 = diaodan % 60;
                setDifferentColor(context, tvDiaodan, "还剩" + sec1 + "秒");
            }
            tvDiaodan.setVisibility(View.VISIBLE);

        } else {
            // Hidden for every other status so a recycled row does not show a stale countdown.
            tvDiaodan.setVisibility(View.GONE);
        }
        // The string is first mapped to an int code and then switched on again. An unknown string
        // gives -1, which matches no case below, so tvTransaction and amount are left unchanged
        // and the gearbox stays empty.
        int status = 0;
        switch (transaction) {
            case "等待支付":
                status = 0;
                break;
            case "支付成功":
                status = 1;
                break;
            case "交易成功":
                status = 3;
                break;
            case "交易取消":
                status = 5;
                break;
            case "交易维权":
                status = 2;
                break;
            case "维权结算":
                status = 4;
                break;
            case "部分结算":
                status = 6;
                break;
            default:
                status = -1;
                break;
        }
        switch (status) {
            case 0:
                tvTransaction.setText("等待支付");
                transactionGearbox.addButtonView(1);

                amount.setText(MathUtil.saveTwoNum(amount1, 2));

                break;
            case 1://支付成功
                tvTransaction.setText("支付成功");
                // Role 1 always shows realAmount. For any other role the amount is amount1 in this
                // and most branches. state is tested against null here, so an empty string counts
                // as present, unlike setOrderDetailButton, which uses TextUtils.isEmpty.
                if (role == 1) {

                    if (state == null) {
                        transactionGearbox.addButtonView(2);
                    } else {

                        transactionGearbox.addButtonView(3);
                        transactionGearbox.addButtonView(2);
                    }
                    // realAmount is shown only for role 1 in the payment-succeeded, rights-claim,
                    // trade-succeeded and claim-settled statuses, and in the cancelled status when
                    // state is non-null.
                    amount.setText(MathUtil.saveTwoNum(realAmount, 2));
                } else {
                    if (state != null) {
                        transactionGearbox.addButtonView(3);
                    }

                    transactionGearbox.addButtonView(10);
                    amount.setText(MathUtil.saveTwoNum(amount1, 2));
                }
                break;
            case 2://交易维权
                tvTransaction.setText("交易维权");
                if (role == 1) {
                    amount.setText(MathUtil.saveTwoNum(realAmount, 2));
                } else {
                    // The reclamation flag is passed to the gearbox only for roles other than 1 in
                    // the rights-claim status.
                    transactionGearbox.setShow(isCanReclamation);
                    amount.setText(MathUtil.saveTwoNum(amount1, 2));
                }
                transactionGearbox.addButtonView(3);
                break;
            case 3://交易成功
                tvTransaction.setText("交易成功");
                if (role == 1) {
                    if (state == null) {
                        transactionGearbox.addButtonView(5);
                        transactionGearbox.addButtonView(4);
                    } else {
                        transactionGearbox.addButtonView(5);
                        transactionGearbox.addButtonView(3);
                        transactionGearbox.addButtonView(4);
                    }
                    amount.setText(MathUtil.saveTwoNum(realAmount, 2));
                } else {
                    if (state != null) {
                        transactionGearbox.addButtonView(5);
                        transactionGearbox.addButtonView(3);
                    } else {
                        transactionGearbox.addButtonView(5);
                    }
                    amount.setText(MathUtil.saveTwoNum(amount1, 2));
                }
                break;
            case 4://维权结算
                tvTransaction.setText("维权结算");
                if (role == 1) {
                    // A non-zero deposit adds button code 6 between codes 5 and 3. With a zero
                    // deposit, only 5 and 3 are added.
                    if (purchaseDeposit != 0) {
                        transactionGearbox.addButtonView(5);
                        transactionGearbox.addButtonView(6);
                        transactionGearbox.addButtonView(3);
                    } else {
                        transactionGearbox.addButtonView(5);
                        transactionGearbox.addButtonView(3);
                    }
                    amount.setText(MathUtil.saveTwoNum(realAmount, 2));
                } else {
                    transactionGearbox.addButtonView(5);
                    transactionGearbox.addButtonView(3);
                    amount.setText(MathUtil.saveTwoNum(amount1, 2));
                }
                break;
            case 5://交易取消
                tvTransaction.setText("交易取消");
                if (role == 1) {
                    if (state == null) {
                        if (purchaseDeposit == 0) {
                            // Reached only for role 1 with a null state and a zero deposit, so
                            // fleaString must be non-null on this path. A prefix of "买卖家信息" leaves
                            // out button code 7.
                            if (fleaString.startsWith("买卖家信息")) {
                                transactionGearbox.addButtonView(5);
                                transactionGearbox.addButtonView(4);
                                amount.setText(MathUtil.saveTwoNum(amount1, 2));
                            } else {
                                transactionGearbox.addButtonView(7);
                                transactionGearbox.addButtonView(5);
                                transactionGearbox.addButtonView(4);

                                amount.setText(MathUtil.saveTwoNum(amount1, 2));
                            }
                        } else {
                            transactionGearbox.addButtonView(5);
                            transactionGearbox.addButtonView(6);
                            transactionGearbox.addButtonView(4);

                            amount.setText(MathUtil.saveTwoNum(amount1, 2));
                        }
                    } else {
                        // With a non-null state, role 1 gets all four codes 5, 6, 3 and 4, and the
                        // amount switches to realAmount.
                        transactionGearbox.addButtonView(5);
                        transactionGearbox.addButtonView(6);
                        transactionGearbox.addButtonView(3);
                        transactionGearbox.addButtonView(4);
                        amount.setText(MathUtil.saveTwoNum(realAmount, 2));
                    }
                } else {
                    if (state != null) {
                        transactionGearbox.addButtonView(5);
                        transactionGearbox.addButtonView(3);
                    } else {
                        transactionGearbox.addButtonView(5);
                    }
                    amount.setText(MathUtil.saveTwoNum(amount1, 2));
                }
                break;
            // The partial-settlement status always shows amount1, whatever the role.
            case 6://部分结算
                tvTransaction.setText("部分结算");
                if (role == 1) {
                    transactionGearbox.addButtonView(5);
                    transactionGearbox.addButtonView(6);
                    transactionGearbox.addButtonView(4);
                } else {

                    transactionGearbox.addButtonView(5);
                }
                amount.setText(MathUtil.saveTwoNum(amount1, 2));
                break;
        }
    }

    /**
     * 高亮染色
     */
    public static void setDifferentColor(Context context, TextView textView, String text) {
        // Colours everything after the first two characters, which skips the "还剩" prefix that
        // getStatusResult puts in front. A text shorter than two characters makes setSpan throw,
        // because the span would end before it starts.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.color_select_button));
        builder.setSpan(span, 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    /**
     * Adds button codes for the order-detail screen and returns extra action labels. In every
     * handled branch, imgReport is made VISIBLE exactly when the returned list is non-empty, and
     * GONE otherwise. An unknown transaction leaves imgReport unchanged and returns an empty list.
     */
    public static ArrayList<String> setOrderDetailButton(WantBuyStatusLinearLayout mBnbWantBuyToPay, ImageView imgReport, String transaction, String state, Object reclamationCheckCode, String fleaString, int role) {
        // Clearing first lets this method be called again on a status change without piling up
        // buttons.
        mBnbWantBuyToPay.removeAllViews();
        // A new list is made on each call, so callers get an independent result, and the clear
        // calls below act on a list that is still empty.
        ArrayList<String> listBtn = new ArrayList<>();
        switch (transaction) {
            case "等待支付":
                listBtn.clear();
                mBnbWantBuyToPay.addButtonView(9);
                mBnbWantBuyToPay.addButtonView(8);
                mBnbWantBuyToPay.addButtonView(1);
                imgReport.setVisibility(View.GONE);
                break;
            case "支付成功":

                listBtn.clear();
                if (role == 1) {
                    mBnbWantBuyToPay.addButtonView(9);
                    if (TextUtils.isEmpty(state)) {
                        mBnbWantBuyToPay.addButtonView(2);
                    } else {
                        mBnbWantBuyToPay.addButtonView(3);
                        mBnbWantBuyToPay.addButtonView(2);
                    }
                } else {
                    mBnbWantBuyToPay.addButtonView(9);
                    if (!TextUtils.isEmpty(state)) {
                        mBnbWantBuyToPay.addButtonView(3);
                    }
                    mBnbWantBuyToPay.addButtonView(10);
                }
                imgReport.setVisibility(View.GONE);

                break;
            case "交易维权":

                listBtn.clear();
                mBnbWantBuyToPay.addButtonView(9);
                mBnbWantBuyToPay.addButtonView(3);
                imgReport.setVisibility(View.GONE);
                break;
            case "交易成功":
                listBtn.clear();
                if (role == 1) {
                    if (TextUtils.isEmpty(state)) {
                        mBnbWantBuyToPay.addButtonView(5);
                        mBnbWantBuyToPay.addButtonView(9);
                        mBnbWantBuyToPay.addButtonView(4);
                        imgReport.setVisibility(View.GONE);
                    } else {
                        // Role 1 with a non-empty state gets the "删除订单" label, and code 5 is left
                        // out of the buttons.
                        listBtn.add("删除订单");
                        mBnbWantBuyToPay.addButtonView(9);
                        mBnbWantBuyToPay.addButtonView(3);
                        mBnbWantBuyToPay.addButtonView(4);
                        imgReport.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!TextUtils.isEmpty(state)) {
                        mBnbWantBuyToPay.addButtonView(5);
                        mBnbWantBuyToPay.addButtonView(9);
                        mBnbWantBuyToPay.addButtonView(3);
                    } else {
                        mBnbWantBuyToPay.addButtonView(5);
                        mBnbWantBuyToPay.addButtonView(9);
                    }
                    imgReport.setVisibility(View.GONE);
                }
                break;
            case "维权结算":

                listBtn.clear();
                if (role == 1) {
                    // Only null versus non-null matters for reclamationCheckCode; any non-null
                    // object takes the branch with code 6 and the report image.
                    if (reclamationCheckCode != null) {
                        listBtn.add("删除订单");
                        mBnbWantBuyToPay.addButtonView(9);
                        mBnbWantBuyToPay.addButtonView(6);
                        mBnbWantBuyToPay.addButtonView(3);

                        imgReport.setVisibility(View.VISIBLE);
                    } else {
                        mBnbWantBuyToPay.addButtonView(5);
                        mBnbWantBuyToPay.addButtonView(9);
                        mBnbWantBuyToPay.addButtonView(3);

                        imgReport.setVisibility(View.GONE);
                    }
                } else {
                    mBnbWantBuyToPay.addButtonView(5);
                    mBnbWantBuyToPay.addButtonView(9);
                    mBnbWantBuyToPay.addButtonView(3);

                    imgReport.setVisibility(View.GONE);
                }
                break;
            case "交易取消":
                listBtn.clear();
                if (role == 1) {
                    if (TextUtils.isEmpty(state)) {
                        if (reclamationCheckCode == null) {
                            mBnbWantBuyToPay.addButtonView(5);
                            mBnbWantBuyToPay.addButtonView(9);
                            mBnbWantBuyToPay.addButtonView(4);
                            imgReport.setVisibility(View.GONE);
                        } else {
                            listBtn.add("删除订单");
                            mBnbWantBuyToPay.addButtonView(9);
                            mBnbWantBuyToPay.addButtonView(6);
                            mBnbWantBuyToPay.addButtonView(4);
                            imgReport.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // This is the only branch that returns two labels, "联系客服" before "删除订单",
                        // and the only one that adds no code 9.
                        listBtn.add("联系客服");
                        listBtn.add("删除订单");
                        mBnbWantBuyToPay.addButtonView(6);
                        mBnbWantBuyToPay.addButtonView(3);
                        mBnbWantBuyToPay.addButtonView(4);

                        imgReport.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (TextUtils.isEmpty(state)) {
                        mBnbWantBuyToPay.addButtonView(5);
                        mBnbWantBuyToPay.addButtonView(9);
                    } else {
                        mBnbWantBuyToPay.addButtonView(5);
                        mBnbWantBuyToPay.addButtonView(9);
                        mBnbWantBuyToPay.addButtonView(3);
                    }
                    imgReport.setVisibility(View.GONE);
                }
                break;
            case "部分结算":
                // Role 1 in partial settlement always gets "删除订单" and the report image, whatever
                // the state or the check code.
                if (role == 1) {

                    listBtn.add("删除订单");
                    mBnbWantBuyToPay.addButtonView(9);
                    mBnbWantBuyToPay.addButtonView(6);
                    mBnbWantBuyToPay.addButtonView(4);
                    imgReport.setVisibility(View.VISIBLE);
                } else {

                    mBnbWantBuyToPay.addButtonView(5);
                    mBnbWantBuyToPay.addButtonView(9);

                    imgReport.setVisibility(View.GONE);
                }
                break;
        }
        // The list holds zero, one or two labels in insertion order. Only the "交易成功", "维权结算",
        // "交易取消" and "部分结算" branches ever add to it.
        return listBtn;
    }
}
