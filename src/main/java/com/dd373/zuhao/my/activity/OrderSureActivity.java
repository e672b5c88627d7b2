/*
 * Shows an order confirmation screen for one rentable item: it takes the item from the launching
 * intent, lets the user pick a lease type and a duration, loads the coupons that can be used, and
 * shows rent, deposit and the amount to pay. Every change of lease type or duration clears the
 * chosen coupon and asks for the coupon list again. That reply runs setContent, which recomputes
 * the rent and then calls setPayMoney for the total. The create-order reply is kept in object,
 * which OrderPay then reads to create a payment order and open a web cashier page. Most server
 * calls handle replies the same way: code 4001 refreshes the token and retries the same call, and
 * 4002 opens real-name authentication.
 */
package com.dd373.zuhao.my.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.DuDuApplication;
import com.dd373.zuhao.R;
import com.dd373.zuhao.activity.CommonWebActivity;
import com.dd373.zuhao.auth.activity.RealNameAuthenticationActivity;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.my.adapter.OrderSureAdapter;
import com.dd373.zuhao.my.adapter.RedPacketListAdapter;
import com.dd373.zuhao.my.bean.RedPacketBean;
import com.dd373.zuhao.my.bean.ShopDetailByHallBean;
import com.dd373.zuhao.my.bean.SureOrderMapBean;
import com.dd373.zuhao.my.utils.CommonUtils;
import com.dd373.zuhao.my.utils.MathUtil;
import com.dd373.zuhao.my.view.MenuLayout;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.AppUtil;
import com.dd373.zuhao.util.DensityUtil;
import com.dd373.zuhao.util.GlideUtils;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.okUtil.MyOkhttp;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.dd373.zuhao.util.okUtil.TokenUtil;
import com.jhonjson.dialoglib.mydialog.MyDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSureActivity extends BaseActivity {
    /**
     * Item from the intent extra "bean". initView reads it and onCreate uses it right after, so
     * the activity cannot start without that extra.
     */
    private ShopDetailByHallBean bean;
    private String type;
    private String qufu = "";
    /**
     * Reply of the create-order call. creatOrder sets it and OrderPay reads its KeyValues, so
     * OrderPay only works after a successful creatOrder.
     */
    private JSONObject object;
    /**
     * Lease type entries of the item. Index 0 gives the starting lease type and prices, and grid
     * positions index straight into this list.
     */
    private List<ShopDetailByHallBean.PriceListBean> priceList;
    private List<ShopDetailByHallBean.YouhuiBean> youhui;
    private MenuLayout mMenuLayout;
    private LinearLayout mLlReduce;
    private LinearLayout mLlAdd;
    private ImageView mIvReduce;
    private ImageView mIvAdd;
    private TextView mTvNumber;
    private TextView mTvZMoney;
    private TextView mTvYMoney;
    private TextView mTvContent;
    private TextView mTvYhActivity;
    private ImageView mIvBackBlack;
    private RecyclerView mRvList;
    private LinearLayout mLlImmediatelyZu;
    /**
     * onCreate sets it to minTime, and so does picking lease type 1 in the grid; picking any other
     * type in the grid sets it to 1.
     */
    private int number = 1;    // 默认下的加减时长
    private int leaseType; // 租赁类型
    /**
     * Equal to number for lease type 1 and to 1 for every other type; setContent multiplies it by
     * onePrice.
     */
    private BigDecimal count; // 数量
    /**
     * Rent for the current choice, count times onePrice. setPayMoney subtracts the coupon from it.
     */
    private double zu_money; // 租金
    private double foregiftAmonut; //押金
    private BigDecimal onePrice;// 单价
    private double price; //单价
    private double disCountPrice;// 折扣价
    private int minTime;// 最低时长
    private TextView mTvTitle;
    private TextView mTvDescribe;
    private ImageView mIvShopPicture;
    private String formGuid;
    private String shopId;
    /**
     * Quantity sent as buyNum. It is copied from the counter text when the rent button is tapped,
     * so it matches what is displayed, not number.
     */
    private String count_number;
    private TextView mTvAllMoney;
    private LinearLayout mLlMessage;
    private RelativeLayout mRlYMoney;
    private View mViewZj;
    private View mViewYj;
    private View mViewYh;
    /**
     * Coupon choices for the picker. Index 0 is the "no coupon" entry with an empty ID and zero
     * money, and the list is rebuilt on every coupon reply that holds coupons.
     */
    private List<RedPacketBean> selectRedPacketList;
    private RelativeLayout mRlSelect;
    private ImageView mIvBuyMuneBlack;
    /**
     * Copy of priceList with the same indices, handed to the lease type grid. Entries named 包早 or
     * 包夜 get an extra flag.
     */
    private List<ShopDetailByHallBean.PriceListBean> typeList;
    private TextView mTvtYhMoney;
    private int redPacketNum;
    private JSONArray jsonArray;
    public JSONArray childArray = new JSONArray();
    /**
     * Coupon sent as RedPacketId; empty means none. Every successful coupon reply resets it to
     * empty.
     */
    private String redPacketId = "";
    private String token;
    private String payToken;
    private RelativeLayout mRlAlls;
    /**
     * Index of the coupon marked selected when the picker was last opened or cancelled.
     */
    private int selectPos;
    /**
     * Value derived from the server time in getDataTime and passed to the lease type grid adapter.
     */
    private int minuteOfDay;
    private SureOrderMapBean mapbean;
    /**
     * Money of the chosen coupon. Every duration or lease type change sets it back to 0, so a
     * coupon picked for the old choice is not taken off the new total.
     */
    private double redPacketPrice = 0.0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_sure);
        AppManager.getAppManager().addFindPwdActivity(context);
        token = UserBean.getZuHaoToken();
        // initView must run first, because it reads the intent extras into bean, type and qufu,
        // which are used below.
        initView();
        priceList = bean.getPriceList();
        typeList = new ArrayList<>();
        // Copies name, price, discount price and time slot for each entry but not the lease type,
        // so lease type lookups go back to priceList by position.
        for (int i = 0; i < priceList.size(); i++) {
            ShopDetailByHallBean.PriceListBean listBean = new ShopDetailByHallBean.PriceListBean();
            listBean.setLeaseTypeName(priceList.get(i).getLeaseTypeName());
            listBean.setPrice(priceList.get(i).getPrice());
            listBean.setDiscountPrice(priceList.get(i).getDiscountPrice());
            listBean.setLeaseTypeTimeSlot(priceList.get(i).getLeaseTypeTimeSlot());
            // Calls equals on getLeaseTypeName, so every entry needs a non-null name.
            if (priceList.get(i).getLeaseTypeName().equals("包早") || priceList.get(i).getLeaseTypeName().equals("包夜")) {
                listBean.setBaoZAndBaoY(true);
            } else {
                listBean.setBaoZAndBaoY(false);
            }
            typeList.add(listBean);
        }

        formGuid = bean.getFormGuid();
        minTime = bean.getMinTime();
        String goodsName = bean.getTitle();
        mTvDescribe.setText(qufu);
        // Without a type extra only the item title is shown; otherwise CommonUtils builds the
        // title from both strings.
        if (TextUtils.isEmpty(type)) {
            mTvTitle.setText(goodsName);
        } else {
            CommonUtils.setStringTitle(context, mTvTitle, type, goodsName);
        }
        String gameIcon = bean.getGameIcon();
        GlideUtils.setImageWithLine(context,mIvShopPicture,gameIcon, 0.5f, 8, R.color.color_plate_border);
        // The counter starts at the minimum duration, and the first price entry is the lease type
        // selected at start.
        number = minTime;
        leaseType = priceList.get(0).getLeaseType();
        price = priceList.get(0).getPrice();
        disCountPrice = priceList.get(0).getDiscountPrice();
        foregiftAmonut = bean.getForegiftAmonut();
        shopId = bean.getShopId();
        mTvNumber.setText(minTime + "");
        youhui = bean.getYouhui();
        // Lease type 1 is the only type with an adjustable duration. The reduce button starts
        // disabled because number equals minTime at this point.
        if (leaseType == 1) {
            mTvNumber.setText(number + "");
            mLlAdd.setEnabled(true);
            if (number > minTime) {
                mLlReduce.setEnabled(true);
                mIvReduce.setImageResource(R.mipmap.reduce);
                mLlReduce.setBackground(getResources().getDrawable(R.drawable.shape_number_order_sure));
            } else {
                mLlReduce.setEnabled(false);
                mIvReduce.setImageResource(R.mipmap.no_reduce);
                mLlReduce.setBackground(getResources().getDrawable(R.drawable.shape_number_order_sure_unclick));
            }
        } else {
            // For other lease types both buttons are locked and the counter shows 1. number itself
            // keeps minTime here, and that is the value the first coupon request sends.
            mLlAdd.setEnabled(false);
            mLlReduce.setEnabled(false);
            mIvAdd.setImageResource(R.mipmap.no_add);
            mIvReduce.setImageResource(R.mipmap.no_reduce);
            mLlAdd.setBackground(getResources().getDrawable(R.drawable.shape_number_order_sure_unclick));
            mLlReduce.setBackground(getResources().getDrawable(R.drawable.shape_number_order_sure_unclick));
            mTvNumber.setText("1");
        }
        // Both requests are asynchronous: the coupon reply fills in the prices, and the server
        // time reply builds the lease type grid.
        getRedPacketList(shopId, number, leaseType);

        getDataTime();

    }

    /**
     * Posts the item ID, duration and lease type to get the coupons that can be used. On success
     * it rebuilds the picker list and refreshes the money shown through setContent.
     */
    private void getRedPacketList(String shopId, int number, int leaseType) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ID", shopId);
            obj.put("ZuTimeLong", number);
            obj.put("ZuTimeType", leaseType);
        } catch (JSONException E) {
            E.printStackTrace();
        }
        final String token = UserBean.getZuHaoToken();
        MyOkhttp.Okhttp(context, token, UrlModel.BASE_URL_ZUHAO + UrlModel.AJAX_APP_GET_RED_PACKET_LIST, obj, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String data, String code, String msg) {
                // Code "0" means data holds a JSON array of coupons.
                if (code.equals("0")) {
                    jsonArray = null;
                    try {
                        jsonArray = new JSONArray(data);
                        if (jsonArray != null && jsonArray.length() > 0) {
                            mViewYh.setVisibility(View.VISIBLE);
                            mRlSelect.setVisibility(View.VISIBLE);
                            int length = jsonArray.length();
                            mTvtYhMoney.setText(length + "张可用优惠券");
                            // The list is rebuilt only when coupons exist. With none, the previous
                            // list stays in memory but its row is hidden.
                            selectRedPacketList = new ArrayList<>();
                            // This local bean hides the ShopDetailByHallBean field only inside
                            // this block; the setContent call below reads the field.
                            RedPacketBean bean = new RedPacketBean();
                            bean.setID("");
                            bean.setName("不使用优惠");
                            bean.setRedPackerMoney(0.00);
                            bean.setIsselect(false);
                            selectRedPacketList.add(0, bean);
                            // Any earlier pick is dropped because the set of coupons may have
                            // changed.
                            redPacketId = "";
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                RedPacketBean redPacketBean = new RedPacketBean();
                                redPacketBean.setID(jsonObject.optString("ID"));
                                redPacketBean.setName(jsonObject.optString("Name"));
                                redPacketBean.setRedPackerMoney(jsonObject.optDouble("RedPackerMoney"));
                                selectRedPacketList.add(redPacketBean);
                            }
                        } else {
                            mViewYh.setVisibility(View.GONE);
                            mRlSelect.setVisibility(View.GONE);
                            redPacketId = "";
                        }
                        // Runs for both an empty and a non-empty list, so prices refresh after
                        // every successful reply.
                        setContent(bean.isDiscountShop());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (code.equals("4001")) {
                    // Refreshes the token and on success retries with the arguments of the
                    // original call, not the current fields. If the refresh fails, the login
                    // screen opens.
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String result, String date) {
                            if (code.equals("0")) {
                                getRedPacketList(shopId, number, leaseType);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {

                        }
                    });
                } else if (code.equals("4002")) {
                    // Code 4002 opens real-name authentication without retrying.
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    dimissLoading();
                    ToastUtil.showShort(context, msg);
                }
            }
        });
    }

    /**
     * Recomputes the rent from lease type, count and unit price, updates the promotion and deposit
     * rows, then redraws the total.
     */
    private void setContent(boolean isZk) {
        if (leaseType == 1) {
            count = new BigDecimal(number);
            if (youhui != null && youhui.size() != 0) {
                // Shows the promotion line when an entry's rent equals number. Each entry that
                // doesn't match hides it, and break keeps a match visible. Example: rents [3, 5]
                // with number 5 are hidden at i=0 and shown at i=1. If youhui is null or empty,
                // the line keeps its previous visibility.
                for (int i = 0; i < youhui.size(); i++) {
                    if (youhui.get(i).getRent() == number) {
                        mLlMessage.setVisibility(View.VISIBLE);
                        mTvYhActivity.setText("已符合优惠活动租" + number + "送" +
                                youhui.get(i).getGive() + ",送" + youhui.get(i).getGive() + "小时");
                        break;
                    } else {
                        mLlMessage.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            count = new BigDecimal("1");
            mLlMessage.setVisibility(View.GONE);
        }
        // Discount shops are priced by disCountPrice, other shops by price.
        if (isZk) {
            onePrice = new BigDecimal(disCountPrice);
        } else {
            onePrice = new BigDecimal(price);
        }
        // BigDecimal(double) keeps the exact binary value of the price, so the product goes back
        // to a double before it is rounded for display. Example: number 3 at 12.5 gives 37.5,
        // shown as ¥ plus the value rounded to two places by MathUtil.
        zu_money = count.multiply(onePrice).doubleValue();
        SpannableString style = new SpannableString("¥" + MathUtil.roundByScale(zu_money, 2));
        // Enlarges only the first character, the ¥ sign, to 35 pixels.
        style.setSpan(new AbsoluteSizeSpan(35), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvZMoney.setText(style);
        // The deposit row, its note and its divider appear only when the deposit is nonzero.
        if (foregiftAmonut != 0 && foregiftAmonut != 0 && foregiftAmonut != 0) {  //有押金
            mRlYMoney.setVisibility(View.VISIBLE);
            mTvContent.setVisibility(View.VISIBLE);
            mViewYj.setVisibility(View.VISIBLE);
            SpannableString styles = new SpannableString("¥" + MathUtil.roundByScale(foregiftAmonut, 2));
            styles.setSpan(new AbsoluteSizeSpan(35), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvYMoney.setText(styles);
        } else {
            mRlYMoney.setVisibility(View.GONE);
            mTvContent.setVisibility(View.GONE);
            mViewYj.setVisibility(View.GONE);
        }
        setPayMoney();
    }

    /**
     * Total is rent plus deposit minus coupon, but a coupon larger than the rent only cancels the
     * rent and never the deposit. Example with rent 10 and deposit 50: a coupon of 15 gives 50.00,
     * a coupon of 5 gives 55.00.
     */
    private void setPayMoney() {
        if (redPacketPrice > zu_money) {
            mTvAllMoney.setText(MathUtil.saveTwoNum(foregiftAmonut, 2));
        } else {
            mTvAllMoney.setText(MathUtil.saveTwoNum((zu_money + foregiftAmonut - redPacketPrice), 2));
        }
    }

    /**
     * Fetches the server date-time, turns it into an int with ShopDetailActivity.getStringToDate,
     * and builds the lease type grid from it. The failure callback is empty, so the grid is built
     * only after a successful reply. The success path does not check code.
     */
    private void getDataTime() {
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO,
                UrlModel.AJAX_APP_GETDATETIME, "", new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String code, String result, String date) {
                        minuteOfDay = ShopDetailActivity.getStringToDate(date, "yyyy-MM-dd HH:mm:ss");
                        isSuccess(minuteOfDay);
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {

                    }
                });
    }

    /**
     * Sends the order form. buyNum comes from count_number, so the rent button must set
     * count_number before this runs.
     */
    private void creatOrder() {
        Map map = new HashMap();
        map.put("buyNum", count_number);
        map.put("buyType", leaseType + "");
        map.put("formGuid", formGuid);
        map.put("shopId", shopId);
        map.put("payType", "android");
        // Empty when no coupon is chosen, including when the "no coupon" entry is picked.
        map.put("RedPacketId", redPacketId);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO,
                UrlModel.AJAX_APP_CREATE_ORDER, map, new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String code, String result, String date) {
                        // On code 0, date holds the order as JSON. It is kept in object, and
                        // OrderPay then continues with the pay token.
                        if (code.equals("0")) {
                            try {
                                object = new JSONObject(date);
                                payToken = UserBean.getPayToken();
                                OrderPay();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (code.equals("3")) {
                            ToastUtil.showShort(context, result);
                        } else if (code.equals("4001")) {
                            // Refreshes the token and on success places the order again; if the
                            // refresh fails, the login screen opens.
                            TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                                @Override
                                public void onReqSuccess(String code, String result, String date) {
                                    if (code.equals("0")) {
                                        creatOrder();
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(context, LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        intent.putExtra("type", 1);
                                        context.startActivity(intent);
                                    }
                                }

                                @Override
                                public void onReqFailed(String errorMsg) {

                                }
                            });
                        } else if (code.equals("4002")) {
                            //实名认证
                            Intent intent = new Intent();
                            intent.setClass(context, RealNameAuthenticationActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(OrderSureActivity.this, PayFailActivity.class);
                            intent.putExtra("msg", result);
                            intent.putExtra("gameId", bean.getGameType());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        ToastUtil.showShort(context, errorMsg);
                    }
                });
    }

    /**
     * Asks whether buying needs real-name authentication, sending the app version and channel. The
     * reply "true" shows AutoDialog; any other reply goes straight to creatOrder.
     */
    private void BuyIsUseRealNameAut() {
        Map<String, String> param = new HashMap<>();
        param.put("Version", AppUtil.getAppVersionName(context));
        param.put("Channel", DuDuApplication.chanelName);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO,
                UrlModel.AJAXAPP_ISBUY_SHOP_NEED_REALNAME, param, new MyOkhttpGet.ReqCallBack() {
                    @Override
                    public void onReqSuccess(String code, String result, String date) {
                        if (code.equals("0")) {
                            if (date.equals("true")) {
                                AutoDialog();
                            } else {
                                creatOrder();
                            }

                        } else if (code.equals("4001")) {
                            // Refreshes the token and on success repeats this check; if the
                            // refresh fails, the login screen opens.
                            TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                                @Override
                                public void onReqSuccess(String code, String result, String date) {
                                    if (code.equals("0")) {
                                        BuyIsUseRealNameAut();
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(context, LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        intent.putExtra("type", 1);
                                        context.startActivity(intent);
                                    }
                                }

                                @Override
                                public void onReqFailed(String errorMsg) {

                                }
                            });
                        } else if (code.equals("4002")) {
                            //实名认证
                            Intent intent = new Intent();
                            intent.setClass(context, RealNameAuthenticationActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShort(context, result);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                    }
                });
    }

    /**
     * Prompt that cannot be cancelled. The positive button opens real-name authentication with
     * type 1; both buttons hide the loading indicator.
     */
    private void AutoDialog() {
        new MyDialog(context).setCancelable(false).setMessageColor(R.color.color_text_9).
                setTitle("您还没有完成实名认证！").setTitleColor(R.color.color_text_3).setTitleStyleBold()
                .setPositiveButton("实名认证", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dimissLoading();
                        Intent intent = new Intent();
                        intent.setClass(context, RealNameAuthenticationActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                }).setPositiveButtonColor(R.color.color_common_plate).setPositiveButtonBackGround(R.drawable.shape_theme_bottom_right_button_select)
                .setNegativeButtonBackGround(R.drawable.shape_theme_bottom_left_button_white)
                .setNegativeButton("取 消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dimissLoading();
                    }
                }).builder().show();
    }

    /**
     * Sends the KeyValues object from the create-order reply to the pay service with the pay
     * token. On success it opens CommonWebActivity on the cashier page for the returned OrderId,
     * passing the game type as well.
     */
    private void OrderPay() {
        JSONObject keyValues = object.optJSONObject("KeyValues");
        MyOkhttp.Okhttp(context, UserBean.getPayToken(), UrlModel.BASE_URL_PAY + UrlModel.API_PAY_CREATE_PAY_ORDER, keyValues, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String data, String code, String msg) {
                if (code.equals("0")) {
                    try {
                        JSONObject obj = new JSONObject(data);
                        String orderId = obj.optString("OrderId");
                        Intent intent = new Intent();
                        intent.setClass(context, CommonWebActivity.class);
                        intent.putExtra("url", "https://newpay.example/m/cashier_desk_new.html?orderId=" + orderId + "&toPay=");
                        intent.putExtra("gameId",bean.getGameType());
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (code.equals("4001")) {
                    // The token refresh here passes type 2, while the other calls pass 1, and on
                    // success OrderPay is retried.
                    TokenUtil.getChildToken(context, 2, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String result, String date) {
                            if (code.equals("0")) {
                                OrderPay();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {

                        }
                    });
                } else if (code.equals("4002")) {
                    //实名认证
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(context, msg);
                }
            }
        });
    }

    private void initView() {
        mMenuLayout = (MenuLayout) findViewById(R.id.menu_layout);
        // The intent extras are read here, which is why onCreate can use bean right after
        // initView.
        bean = (ShopDetailByHallBean) getIntent().getSerializableExtra("bean");
        type = getIntent().getStringExtra("type");
        qufu = getIntent().getStringExtra("qufu");
        mIvBackBlack = (ImageView) findViewById(R.id.iv_back_black);
        mIvBuyMuneBlack = (ImageView) findViewById(R.id.iv_buy_mune_black);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mLlReduce = (LinearLayout) findViewById(R.id.ll_reduce);
        mLlAdd = (LinearLayout) findViewById(R.id.ll_add);
        mIvReduce = (ImageView) findViewById(R.id.iv_reduce);
        mViewZj = (View) findViewById(R.id.view_zj);
        mViewYj = (View) findViewById(R.id.view_yj);
        mViewYh = (View) findViewById(R.id.view_yh);
        mIvAdd = (ImageView) findViewById(R.id.iv_add);
        mTvNumber = (TextView) findViewById(R.id.tv_number);
        mTvZMoney = (TextView) findViewById(R.id.tv_z_money);
        mTvYMoney = (TextView) findViewById(R.id.tv_y_money);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvYhActivity = (TextView) findViewById(R.id.tv_yh_activity);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvDescribe = (TextView) findViewById(R.id.tv_describe);
        mTvtYhMoney = (TextView) findViewById(R.id.tv_yh_money);
        mTvAllMoney = (TextView) findViewById(R.id.tv_all_money);
        mLlImmediatelyZu = (LinearLayout) findViewById(R.id.ll_immediately_zu);
        mLlMessage = (LinearLayout) findViewById(R.id.ll_message);
        mRlYMoney = (RelativeLayout) findViewById(R.id.rl_y_money);
        mRlSelect = (RelativeLayout) findViewById(R.id.rl_yh_select);
        mRlAlls = (RelativeLayout) findViewById(R.id.rl_alls);
        mIvShopPicture = (ImageView) findViewById(R.id.iv_shop_picture);
        // The coupon row stays hidden until a coupon reply lists at least one coupon.
        mRlSelect.setVisibility(View.GONE);
        mRlSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker at the last entry marked selected. If no entry is marked,
                // selectPos keeps its previous value.
                if (selectRedPacketList != null && selectRedPacketList.size() > 0) {
                    for (int i = 0; i < selectRedPacketList.size(); i++) {
                        if (selectRedPacketList.get(i).isIsselect()) {
                            selectPos = i;
                        }

                    }
                    showDialog(selectRedPacketList, selectPos);
                }
            }
        });
        mIvBackBlack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        mIvBuyMuneBlack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mMenuLayout.showLinelayout();
            }
        });
        mLlReduce.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // number drops before the range check. The coupon is cleared and the total redrawn
                // at once with the old rent; the new rent comes with the coupon reply.
                number--;
                redPacketPrice = 0.0;
                setPayMoney();
                if (number > minTime) {
                    mLlReduce.setEnabled(true);
                    mIvReduce.setImageResource(R.mipmap.reduce);
                    mLlReduce.setBackground(getResources().getDrawable(R.drawable.shape_number_order_sure));
                    mTvNumber.setText(number + "");
                    getRedPacketList(shopId, number, leaseType);
                } else if (number == minTime) {
                    mLlReduce.setEnabled(false);
                    mIvReduce.setImageResource(R.mipmap.no_reduce);
                    mLlReduce.setBackground(getResources().getDrawable(R.drawable.shape_number_order_sure_unclick));
                    mTvNumber.setText(number + "");
                    getRedPacketList(shopId, number, leaseType);
                } else {
                    mLlReduce.setEnabled(false);
                    mIvReduce.setImageResource(R.mipmap.no_reduce);
                    mLlReduce.setBackground(getResources().getDrawable(R.drawable.shape_number_order_sure_unclick));
                }
            }
        });
        mLlAdd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // No upper limit is applied here. Each step clears the coupon, redraws the total
                // and asks for a new coupon list.
                number++;
                redPacketPrice = 0.0;
                setPayMoney();
                mTvNumber.setText(number + "");
                if (number > minTime) {
                    mLlReduce.setEnabled(true);
                    mIvReduce.setImageResource(R.mipmap.reduce);
                    mLlReduce.setBackground(getResources().getDrawable(R.drawable.shape_number_order_sure));
                } else {
                    mLlReduce.setEnabled(false);
                    mIvReduce.setImageResource(R.mipmap.no_reduce);
                    mLlReduce.setBackground(getResources().getDrawable(R.drawable.shape_number_order_sure_unclick));
                }
                getRedPacketList(shopId, number, leaseType);
            }
        });
        mLlImmediatelyZu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Orders the quantity shown on the counter, which reads 1 for every lease type
                // other than 1.
                count_number = mTvNumber.getText().toString();
                creatOrder();
            }
        });
    }

    /**
     * Shows the coupon picker as a 300dp bottom sheet over list. position is the entry that was
     * selected when the picker opened.
     */
    public void showDialog(List<RedPacketBean> list, int position) {
        final int posi = position;
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View contentView = View.inflate(this, R.layout.dialog_single_choice, null);
        ImageView mIvCancel = (ImageView) contentView.findViewById(R.id.iv_cancel);
        RecyclerView mRvRedPacket = (RecyclerView) contentView.findViewById(R.id.rv_redPacket);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvRedPacket.setLayoutManager(manager);
        final RedPacketListAdapter adapter = new RedPacketListAdapter(context, list);
        mRvRedPacket.setAdapter(adapter);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.color_common_plate);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 300));
        dialog.show();
        // Cancel puts the selection flags back to their state when the picker opened;
        // redPacketPrice and redPacketId stay unchanged.
        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < list.size(); i++) {
                    if (posi == i) {
                        list.get(i).setIsselect(true);
                    } else {
                        list.get(i).setIsselect(false);
                    }
                }
                selectPos = posi;
                dialog.dismiss();
            }
        });
        adapter.setOnButtonClickListener(new RedPacketListAdapter.onItemListener() {
            @Override
            public void onItemClick(int position) {
                // Walks selectRedPacketList, the same list the coupon row passes in as list. The
                // tapped entry sets the coupon money and ID and the total is redrawn. The "no
                // coupon" entry has money 0 and shows 不使用红包.
                for (int i = 0; i < selectRedPacketList.size(); i++) {
                    if (position == i) {
                        selectRedPacketList.get(i).setIsselect(true);
                        redPacketPrice = selectRedPacketList.get(i).getRedPackerMoney();
                        redPacketId = selectRedPacketList.get(i).getID();
                        setPayMoney();
                        if (redPacketPrice == 0.0) {
                            mTvtYhMoney.setText("不使用红包");
                        } else {
                            mTvtYhMoney.setText(selectRedPacketList.get(i).getName());
                        }
                    } else {
                        selectRedPacketList.get(i).setIsselect(false);
                    }
                }
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the three-column lease type grid from typeList. Tapping a cell switches the lease
     * type, resets duration and coupon, and asks for coupons again; that reply recomputes the
     * prices.
     */
    private void isSuccess(int minuteOfDay) {
        OrderSureAdapter adapter = new OrderSureAdapter(context, typeList, minTime, bean.isDiscountShop(), minuteOfDay);
        adapter.setOnItemClickListener(new OrderSureAdapter.onItemListener() {
            @Override
            public void onItemClick(int position) throws InterruptedException {
                zu_money = 0;
                redPacketPrice = 0.0;
                // Position 0 enables both buttons and other positions disable them. The leaseType
                // branch below then sets the final enabled state.
                if (position == 0) {
                    mLlAdd.setEnabled(true);
                    mLlReduce.setEnabled(true);
                    mIvAdd.setImageResource(R.mipmap.add);
                    mIvReduce.setImageResource(R.mipmap.reduce);
                    mLlReduce.setBackground(getResources().getDrawable(R.drawable.shape_number_order_sure));
                    mLlAdd.setBackground(getResources().getDrawable(R.drawable.shape_number_order_sure));
                } else {
                    mLlAdd.setEnabled(false);
                    mLlReduce.setEnabled(false);
                    mIvAdd.setImageResource(R.mipmap.no_add);
                    mIvReduce.setImageResource(R.mipmap.no_reduce);
                    mLlAdd.setBackground(getResources().getDrawable(R.drawable.shape_number_order_sure_unclick));
                    mLlReduce.setBackground(getResources().getDrawable(R.drawable.shape_number_order_sure_unclick));
                }
                // typeList and priceList share indices, so the grid position reads the matching
                // price entry.
                leaseType = priceList.get(position).getLeaseType();
                price = priceList.get(position).getPrice();
                disCountPrice = priceList.get(position).getDiscountPrice();
                if (leaseType == 1) {
                    // number was just set to minTime, so the reduce button ends up disabled in
                    // this branch.
                    number = minTime;
                    mTvNumber.setText(number + "");
                    mLlAdd.setEnabled(true);
                    if (number > minTime) {
                        mLlReduce.setEnabled(true);
                        mIvReduce.setImageResource(R.mipmap.reduce);
                        mLlReduce.setBackground(getResources().getDrawable(R.drawable.shape_number_order_sure));
                    } else {
                        mLlReduce.setEnabled(false);
                        mIvReduce.setImageResource(R.mipmap.no_reduce);
                        mLlReduce.setBackground(getResources().getDrawable(R.drawable.shape_number_order_sure_unclick));
                    }
                } else {
                    mLlAdd.setEnabled(false);
                    mLlReduce.setEnabled(false);
                    mIvAdd.setImageResource(R.mipmap.no_add);
                    mIvReduce.setImageResource(R.mipmap.no_reduce);
                    mLlAdd.setBackground(getResources().getDrawable(R.drawable.shape_number_order_sure_unclick));
                    mLlReduce.setBackground(getResources().getDrawable(R.drawable.shape_number_order_sure_unclick));
                    mTvNumber.setText("" + 1);
                    number = 1;
                }

                // Sends the new duration and lease type. The reply runs setContent, which replaces
                // the rent zeroed above.
                getRedPacketList(shopId, number, leaseType);

            }
        });
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        mRvList.setLayoutManager(manager);
        mRvList.setAdapter(adapter);
    }
}
