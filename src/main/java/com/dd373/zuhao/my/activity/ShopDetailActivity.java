/*
 * Shows one rental listing, chosen by the shopId intent extra, and lets the user browse its
 * photos, copy its number, open chat, share it or start renting it. onCreate binds the views, then
 * getDataTime reads the server time into minuteOfDay and hands off to getShopDetail. That method
 * parses the listing into bean and fills the price block, the lease-type strip, the deposit, the
 * login type, the promotion tags and the photo pager, then stacks the inflated sections into
 * mContainer. The share dialog, the rent button and the lease-type strip all read bean, which
 * stays null until the detail request succeeds. Scrolling fades the toolbar in over the measured
 * photo height.
 */
package com.dd373.zuhao.my.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.LeadingMarginSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.DuDuApplication;
import com.dd373.zuhao.R;
import com.dd373.zuhao.activity.ChatActivity;
import com.dd373.zuhao.activity.GradationScrollView;
import com.dd373.zuhao.auth.activity.RealNameAuthenticationActivity;
import com.dd373.zuhao.bean.GameLinkInfoBean;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.fragment.StatusBarUtil;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.my.adapter.ShopDetailPhotoAdapter;
import com.dd373.zuhao.my.adapter.ShopDetailProgressAdapter;
import com.dd373.zuhao.my.adapter.ShopDetailTabAdapter;
import com.dd373.zuhao.my.adapter.YhActivityAdapter;
import com.dd373.zuhao.my.bean.ShopDetailByHallBean;
import com.dd373.zuhao.my.listener.BaseUIListener;
import com.dd373.zuhao.my.utils.CommonUtils;
import com.dd373.zuhao.my.utils.JudgeApplicationIsExistUtils;
import com.dd373.zuhao.my.utils.MathUtil;
import com.dd373.zuhao.my.utils.WxShareUtils;
import com.dd373.zuhao.my.view.MenuLayout;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.Base64Utils;
import com.dd373.zuhao.util.LoadingUtil;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.dd373.zuhao.util.okUtil.TokenUtil;
import com.dd373.zuhao.view.FlowLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Weibo share results come back through the WbShareCallback methods onComplete, onError and
 * onCancel. GradationScrollView.ScrollViewListener supplies onScrollChanged, which drives the
 * toolbar fade.
 */
public class ShopDetailActivity extends BaseActivity implements WbShareCallback , GradationScrollView.ScrollViewListener {
    private MenuLayout mMenuLayout;
    private LinearLayout mLlAll;
    private TextView mTvName;
    private ViewPager mVpPhoto;
    private RelativeLayout mRlBack;
    private RelativeLayout mRlMenu;
    private LinearLayout mLlView;
    private RelativeLayout mRlWhiteMenu;
    private RelativeLayout mRlWhiteBlack;
    private RelativeLayout mRlBlackBlack;
    private ImageView mIvBlackBack;
    private ImageView mIvBlackMenu;
    private RelativeLayout mLlToolbar;
    private RelativeLayout mRlPhoto;
    private TextView mTvTitle;
    private TextView mTvOnePrice;
    private LinearLayout mLlYh;
    private FlowLayout mFlRoute;
    private ImageView mIvMenu;
    /**
     * initViews fills this with five equal entries before any request is made. getShopDetail then
     * hands it to ShopDetailProgressAdapter for the trading-process list.
     */
    private ArrayList<String> mapList = new ArrayList<>();

    private RelativeLayout mRlZuType1;
    private RelativeLayout mRlZuType2;
    private RelativeLayout mRlZuType3;
    private RelativeLayout mRlZuType4;
    private RelativeLayout mRlZuType5;
    private TextView mTvZuType1;
    private TextView mTvZuType2;
    private TextView mTvZuType3;
    private TextView mTvZuType4;
    private TextView mTvZuType5;
    private TextView mTvZuPrice1;
    private TextView mTvZuPrice2;
    private TextView mTvZuPrice3;
    private TextView mTvZuPrice4;
    private TextView mTvZuPrice5;
    private LinearLayout mLlEdit;
    private TextView mTvCheckShop;
    private TextView mTvCopy;
    private TextView mTvLeftNum;
    private TextView mTvRightNum;
    /**
     * Height in pixels of the photo area, read in the first global layout pass. It stays 0 until
     * then, and onScrollChanged uses it as the fade distance.
     */
    private int height;
    private TextView mTvZuNum;
    private TextView mTvQuFu;
    private TextView mTvYMoney;
    private TextView mTvLoginType;
    private TextView mTvStartTime;
    private TextView mTvZuXz;
    private IWBAPI mWBAPI;
    private List<ShopDetailByHallBean.AttrsBean> attrs;
    private String detail;
    private LinearLayout mContainer;
    private GradationScrollView mScrollView;
    private ShopDetailPhotoAdapter shopDetailPhotoAdapter;
    private String shopImg;
    /**
     * The ll_wx entry sets this to true and the ll_friend_circle entry sets it to false. The value
     * then goes to WxShare as the last argument of WxShareUtils.shareWeb.
     */
    private boolean isWx = true;
    /**
     * Parsed detail response. It is null until getShopDetail gets status "0", and it is read
     * afterwards by setZuType, setTextColor, the share methods and the order intent.
     */
    private ShopDetailByHallBean bean;
    private TextView mTvTaxiOrDown;
    private LinearLayout mLlShare;
    private LinearLayout mLlChat;
    private LinearLayout mLlImmediatelyZu;
    private TextView mTvNumber;
    private RelativeLayout mRlAlls;
    private RelativeLayout mRlDis;
    private String shopId;
    private ClipboardManager cmb;
    private TextView mTvDisPrice;
    private TextView mTvDiscount;
    private TextView mTvYjPrice;
    private List<ShopDetailByHallBean.PriceListBean> priceList;
    private TextView mTvNum;
    /**
     * Built by setZuType from priceList starting at index 1. Each slot of the lease-type strip is
     * indexed into it by position.
     */
    private List<ShopDetailByHallBean.PriceListBean> typeList;
    private LinearLayout mLlNDis;
    private TextView mTvDis;
    private LinearLayout mLlCanNotBuy;
    public JSONArray childArray = new JSONArray();
    private TextView mTvLjzh;
    /**
     * Server time as minutes in the shifted day that getStringToDate produces. setTextColor
     * compares it with the bzstart/bzend and bystart/byend windows.
     */
    private int minuteOfDay;


    /**
     * Game info text from the listing. It fills mTvQuFu, serves as the description for WeChat, the
     * title for Weibo and the summary for QQ, and goes to the order page as the "qufu" extra.
     */
    private String QuFu = "";
    /**
     * Platform name from the listing. It is compared with "苹果" and "安卓" to pick a title style, and
     * it goes to the order page as the "type" extra.
     */
    private String gameName = "";
    /**
     * Intent extra. When it equals "200", both the back key and the back button call
     * finishFindPwdActivity on AppManager and reset UserBean's click position to 0 before this
     * activity finishes.
     */
    private String fabuinto;
    private List<GameLinkInfoBean> list1;
    /**
     * Photo paths from getShowPics. The pager adapter, the preview builder and the page counter
     * all read this list, so it must be set before IsSuccess runs.
     */
    private List<String> list;
    /**
     * Short promotion labels such as "租3送1" for the flow layout. stringLists holds the longer
     * "租3小时送1小时" form for the dialog. Both are assigned only when the listing has promotions.
     */
    private List<String> stringList;
    private List<String> stringLists;

    /**
     * 包早 window: 420 is 7×60, or 07:00, and 659 is 10:59. Both ends are inclusive in setTextColor.
     */
    final int bzstart = 420 ;
    final int bzend = 659 ;
    /**
     * 包夜 window in the shifted minute count: 1320 is 22:00, and 1799 is 24×60 + 5×60 + 59, which
     * is 05:59 on the next morning.
     */
    final int bystart = 1320 ;
    final int byend = 1799 ;
    /**
     * initView must run first because it reads the extras and binds every view the requests later
     * fill. initViews fills mapList before the detail builds its sections, and initWeiBo creates
     * mWBAPI before any result can reach onActivityResult.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestFeature to be called before setContentView adds content. Calling
        // it later throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.setImgTransparent(this);
        setContentView(R.layout.activity_shop_detail);

        initView();
        initViews();
        showLoading();
        initWeiBo();
        getDataTime();

        // Registers this activity in AppManager's list, so a back press with fabuinto "200" can
        // finish it together with the other activities in that list.
        AppManager.getAppManager().addFindPwdActivity(context);
        // The counter is refreshed on each scroll-state change, not on selection. After settling
        // on the third of five photos it shows "3" and "/5". It reads list, which getShopDetail
        // assigns.
        mVpPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                int currentItem = mVpPhoto.getCurrentItem();
                mTvLeftNum.setText("" + (currentItem + 1));
                mTvRightNum.setText("/" + list.size());
            }

            @Override
            public void onPageSelected(int i) {

            }
        });
    }
    /**
     * Turns a date-time string into minutes since midnight and ignores the date part. Before 06:00
     * the minutes count on from the day before (01:30 gives 1530), as the 包夜 window 1320..1799
     * runs past midnight.
     */
    public static int getStringToDate(String dateString, String pattern) {
        // SimpleDateFormat parses with the device's default locale and time zone, and the pattern
        // comes from the caller.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        // If parsing fails, date keeps this value, which is the device's current time, so the
        // result falls back to local time.
        Date date = new Date();
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Worked example: 23:10 gives 23×60 + 10 = 1390. 05:30 gives 1440 + 330 = 1770, which
        // falls inside the 包夜 window.
        return (date.getHours() < 6 ? 24 * 60 : 0) + date.getHours() * 60 + date.getMinutes();
    }

    //获取时间
    private void getDataTime() {
        MyOkhttpGet.getInstance(context);
        // Server time is fetched first, and the detail request starts only in its success
        // callback. This ensures minuteOfDay is set before setTextColor compares it with the 包早
        // and 包夜 windows. If this request fails, the failure is shown and the detail is never
        // requested.
        MyOkhttpGet.requestGetByAsynWithString(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_APP_GETDATETIME, "", new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String status, String msg, String data) {
                // The response body is the server time in "yyyy-MM-dd HH:mm:ss". Only its hour and
                // minute reach minuteOfDay.
                minuteOfDay = getStringToDate(data,"yyyy-MM-dd HH:mm:ss");

                // The loading dialog from onCreate is still showing here. getShopDetail closes it
                // on its success, error-message and failure paths.
                getShopDetail();

            }

            @Override
            public void onReqFailed(String data) {
                // On failure the message is shown and the loading dialog closed. Nothing further
                // is requested.
                ToastUtil.showShort(context, data);
                LoadingUtil.closeDialog();
            }

        });
    }

    /**
     * Forwards every result to the Weibo SDK, which can then report a share outcome to this
     * activity's WbShareCallback methods. mWBAPI must already exist, which initWeiBo ensures in
     * onCreate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mWBAPI.doResultIntent(data, this);
    }

    /**
     * Builds the Weibo AuthInfo from an app key, a redirect address and a comma-separated scope
     * list. It then creates and registers the API object that doWeiboShare and onActivityResult
     * use.
     */
    private void initWeiBo() {
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mWBAPI = WBAPIFactory.createWBAPI(this);
        // 通过WBAPI将应用注册到新浪微博客户端
        mWBAPI.registerApp(this, authInfo);
        mWBAPI.setLoggerEnable(true);

    }

    /**
     * Sends shopId as the "ID" form field. Status "0" fills the page; "4001" refreshes the token
     * and restarts from getDataTime, so minuteOfDay is read again; "4002" opens real-name
     * authentication; any other status shows msg.
     */
    private void getShopDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("ID", shopId);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO,
                UrlModel.AJAX_APP_SHOP_DETAIL, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String status, String msg, String data) {
                if (status.equals("0")) {

                    // GsonUtils maps the JSON body onto ShopDetailByHallBean. Every later step in
                    // this branch reads this bean.
                    bean = GsonUtils.get().toObject(data, ShopDetailByHallBean.class);
                    String sucRentTime = bean.getSucRentTime();

                    boolean discountShop = bean.isDiscountShop();
                    // Discount listings show the discount block and colour all five price slots
                    // with discount_bg. Regular listings use color_text_3 instead. setTextColor
                    // may later grey the 包早 and 包夜 slots.
                    if (discountShop) {
                        mLlNDis.setVisibility(View.GONE);
                        mRlDis.setVisibility(View.VISIBLE);


                        // The rental count arrives as a string and is parsed as a double. Above
                        // 9999 it is shown in units of ten thousand with scale 1, so "12345"
                        // becomes v = 1.2345 before formatting and gets the "w" suffix.
                        if (Double.parseDouble(sucRentTime) > 9999) {
                            double v = Double.valueOf(sucRentTime) / 10000.00;
                            mTvNum.setText(MathUtil.saveTwoNum(v, 1) + "w人");
                        }
                        else {
                            mTvNum.setText(sucRentTime+ "人");
                        }
                        // INVISIBLE hides the count but keeps its space in the layout. GONE would
                        // let the neighbouring views move into it.
                        mTvNum.setVisibility(View.INVISIBLE);
                        mTvDis.setVisibility(View.VISIBLE);

                        mTvZuPrice1.setTextColor(getResources().getColor(R.color.discount_bg));
                        mTvZuPrice2.setTextColor(getResources().getColor(R.color.discount_bg));
                        mTvZuPrice3.setTextColor(getResources().getColor(R.color.discount_bg));
                        mTvZuPrice4.setTextColor(getResources().getColor(R.color.discount_bg));
                        mTvZuPrice5.setTextColor(getResources().getColor(R.color.discount_bg));

                    } else {
                        mLlNDis.setVisibility(View.VISIBLE);
                        mRlDis.setVisibility(View.GONE);
                        mTvDis.setVisibility(View.GONE);


                        if (Double.parseDouble(sucRentTime) > 9999) {
                            double v = Double.valueOf(sucRentTime) / 10000.00;
                            mTvZuNum.setText(MathUtil.saveTwoNum(v,1) + "w人租过");
                        }
                        else {
                            mTvZuNum.setText(sucRentTime+ "人租过");
                        }
                        mTvZuNum.setVisibility(View.INVISIBLE);


                        mTvZuPrice1.setTextColor(getResources().getColor(R.color.color_text_3));
                        mTvZuPrice2.setTextColor(getResources().getColor(R.color.color_text_3));
                        mTvZuPrice3.setTextColor(getResources().getColor(R.color.color_text_3));
                        mTvZuPrice4.setTextColor(getResources().getColor(R.color.color_text_3));
                        mTvZuPrice5.setTextColor(getResources().getColor(R.color.color_text_3));


                    }
                    priceList = bean.getPriceList();
                    if (priceList != null && priceList.size() != 0) {
                        // Only entries with leaseType 1 fill the headline price. If several
                        // entries match, each one overwrites the previous, so the last match is
                        // shown.
                        for (int i = 0; i < priceList.size(); i++) {
                            if (priceList.get(i).getLeaseType() == 1) {
                                if (bean.isDiscountShop()) {

                                    // Discount listings show three prices: the discounted one
                                    // here, the discount value divided by 10 (85 becomes "8.5折")
                                    // and the original price struck through.
                                    mTvDisPrice. setText(MathUtil.saveTwoNum(priceList.get(i).getDiscountPrice(),2));
                                    //折扣（例多少折）
                                    mTvDiscount.setText(MathUtil.saveTwoNum(bean.getDiscount()/10.0,1)+ "折");
                                    mTvYjPrice. setText("¥" + MathUtil.saveTwoNum(priceList.get(i).getPrice(),2)+ "/时");
                                    // setFlags replaces the whole flag set, so anti-aliasing is
                                    // passed again together with the strike-through flag.
                                    mTvYjPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                                } else {
                                    mTvOnePrice.setText(String.format("%.2f", priceList.get(i).getPrice()));

                                }
                            }
                        }
                    }
                    else{
                        // With no price entries the headline shows "0.00" and the lease-type strip
                        // and discount label are hidden.
                        mTvOnePrice.setText(String.format("%.2f", 0.00));
                        mLlAll.setVisibility(View.GONE);
                        mTvDis.setVisibility(View.GONE);
                    }

                    //押金
                    double foregiftAmonut = bean.getForegiftAmonut();
                    // The deposit is compared with zero exactly. Zero reads "免押金", and any other
                    // value is shown with two decimals and "元".
                    if(foregiftAmonut==0){
                        mTvYMoney.setText("免押金");
                    }else {
                        mTvYMoney.setText(MathUtil.saveTwoNum(bean.getForegiftAmonut(),2)+"元");
                    }

                    // canBuy decides the rent button's state. When it is false, the button is
                    // disabled on the dimmed background and the server's reason from
                    // getCannotMsg_state is shown in mTvTaxiOrDown.
                    if (bean.isCanBuy()) {
                        mLlImmediatelyZu.setEnabled(true);
                        mLlImmediatelyZu.setBackground(getResources().getDrawable(R.drawable.ff5b01_conner_42));//正常背景色
                        mLlCanNotBuy.setVisibility(View.GONE);
                        mTvLjzh.setText("立即租号");
                    } else {
                        mLlImmediatelyZu.setEnabled(false);

                        mLlImmediatelyZu.setBackground(getResources().getDrawable(R.drawable.ff5b01_4c_conner_42));//暗色背景
                        mLlCanNotBuy.setVisibility(View.VISIBLE);

                        mTvTaxiOrDown.setText(bean.getCannotMsg_state());
                        mTvLjzh.setText("无法租号");


                    }
                    //商品编号
                    mTvNumber.setText(shopId);
                    // 登录类型: 0-登号器上号 1-帐号密码登录 2-快速上号
                    int loginType = bean.getLoginType();
                    // Login types other than 0, 1 and 2 leave mTvLoginType with its layout text.
                    if (loginType == 0) {
                        mTvLoginType.setText("登号器上号");
                    }
                    else if (loginType == 1) {
                        mTvLoginType.setText("帐号密码登录");
                    }
                    else if (loginType == 2) {
                        mTvLoginType.setText("快速上号");
                    }

                    mTvStartTime.setText(bean.getMinTime()+"小时");

                    int minRentTime = bean.getMinRentTime();
                    // A minimum rental count of 0 means no restriction. Any other value n is shown
                    // as "租号n次及以上才可租用此号".
                    if (minRentTime == 0) {
                        mTvZuXz.setText("无限制");
                    } else {
                        mTvZuXz.setText("租号" + bean.getMinRentTime() + "次及以上才可租用此号");
                    }


                    // The counter starts at "1" over the photo count. The page listener keeps it
                    // current afterwards.
                    list = bean.getShowPics();
                    mTvLeftNum.setText("1");
                    mTvRightNum.setText("/" + list.size());



                    List<ShopDetailByHallBean.YouhuiBean> youhui = bean.getYouhui();

                    // Each promotion adds one label to each list in the same order. Rent 3 and
                    // give 1 produce "租3送1" for the tags here and "租3小时送1小时" for the dialog that
                    // mIvMenu opens.
                    if (youhui != null&&youhui.size() != 0) {
                        mLlYh.setVisibility(View.VISIBLE);
                        stringList = new ArrayList<>();
                        stringLists = new ArrayList<>();

                        for (int i = 0; i < youhui.size(); i++) {
                            stringList.add("租" + youhui.get(i).getRent() + "送" +youhui.get(i).getGive());
                            stringLists.add("租" + youhui.get(i).getRent() + "小时送" +youhui.get(i).getGive()+"小时");
                        }
                        setFlowLayout(stringList);
                    } else {
                        mLlYh.setVisibility(View.GONE);

                    }
                    shopImg = bean.getGameIcon();
                    detail = bean.getDetail();
                    attrs = bean.getAttrs();
                    bean.getLocHref();

                    // IsSuccess builds the photo adapter from list, so it has to run after list is
                    // assigned above.
                    IsSuccess();

                    // The strip is built only for more than one price entry, because setZuType
                    // skips index 0. Two entries give one slot, and six give five.
                    if (priceList != null && priceList.size() > 1) {
                        setZuType();
                    } else {
                        mLlAll.setVisibility(View.GONE);
                        mTvDis.setVisibility(View.GONE);
                    }

                    //游戏区服
                    QuFu = bean.getGameInfo();
                    // An empty game-info string hides the area/server line.
                    if(TextUtils.isEmpty(QuFu)){
                        mTvQuFu.setVisibility(View.GONE);
                    }else {
                        mTvQuFu.setVisibility(View.VISIBLE);
                    }
                    mTvQuFu.setText(QuFu);
                    //游戏平台
                    String gamePlatform = bean.getGamePlatform();
                    gameName = gamePlatform;
                   // highQuality picks which CommonUtils.setStringTitle overload draws the title.
                   // The platform name is passed only for "苹果" or "安卓"; otherwise the first
                   // overload gets an empty name and the plain case sets the title text directly.
                   boolean highQuality = bean.isHighQuality();
                    if(highQuality){
                        if(gameName.equals("苹果")||gameName.equals("安卓")){
                            CommonUtils.setStringTitle(context, "", mTvTitle, gameName, bean.getTitle());
                        }else {
                            CommonUtils.setStringTitle(context, "", mTvTitle, "", bean.getTitle());
                        }
                    }else{
                        if(gameName.equals("苹果")||gameName.equals("安卓")){
                            CommonUtils.setStringTitle(context, mTvTitle, gameName, bean.getTitle());

                        }else {
                            mTvTitle.setText(bean.getTitle());

                        }
                    }

                    // The attribute/description section is inflated without a parent. It is added
                    // to linearLayouts only if attrs or detail has content, and its two inner
                    // blocks are shown or hidden separately.
                    LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_shop_detail_tab, null);
                    RecyclerView rvTab =  inflate.findViewById(R.id.rv_tab);
                    TextView tvDetail = inflate.findViewById(R.id.tv_shop_describe);
                    LinearLayout llMs = inflate.findViewById(R.id.ll_ms);
                    LinearLayout llZhInfo = inflate.findViewById(R.id.ll_zh_info);
                    if (!TextUtils.isEmpty(detail)) {
                        tvDetail.setText(detail);
                        llMs.setVisibility(View.VISIBLE);

                    } else {

                        llMs.setVisibility(View.GONE);

                    }
                    // Nested scrolling is turned off so that this list inside the page's scroll
                    // view lets the outer view scroll. Fixed size tells RecyclerView that adapter
                    // changes don't resize it.
                    rvTab.setHasFixedSize(true);
                    rvTab.setNestedScrollingEnabled(false);
                    if (attrs != null && attrs.size() != 0) {

                        ShopDetailTabAdapter shopDetailTabAdapter = new ShopDetailTabAdapter(context, attrs);
                        rvTab.setLayoutManager(new LinearLayoutManager(context));
                        rvTab.setAdapter(shopDetailTabAdapter);
                        llZhInfo.setVisibility(View.VISIBLE);
                    }
                    else{
                        llZhInfo.setVisibility(View.GONE);

                    }
                    if ((attrs!= null && attrs.size() != 0)||!TextUtils.isEmpty(detail)) {
                        linearLayouts.add(inflate);
                    }

                    // The trading-process section is added unconditionally, after the optional
                    // attribute section.
                    LinearLayout llTradingProcess = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_shop_detail_trading_process, null);
                    linearLayouts.add(llTradingProcess);

                    RecyclerView rvList = (RecyclerView) llTradingProcess.findViewById(R.id.rv_list);
                    rvList.setHasFixedSize(true);
                    //解决嵌套滑动卡顿问题
                    rvList.setNestedScrollingEnabled(false);
                    ShopDetailProgressAdapter progressAdapter = new ShopDetailProgressAdapter(context, mapList);
                    rvList.setLayoutManager(new LinearLayoutManager(context));
                    rvList.setAdapter(progressAdapter);

                    // The disclaimer has four numbered paragraphs. Each one gets a
                    // LeadingMarginSpan that leaves its first line at 0 and indents later lines by
                    // 11dp, which is 33 px at density 3.
                    LinearLayout llDisclaimer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_shop_detail_disclaimer, null);
                    TextView tv1 = llDisclaimer.findViewById(R.id.tv_number1);
                    TextView tv2 = llDisclaimer.findViewById(R.id.tv_number2);
                    TextView tv3 = llDisclaimer.findViewById(R.id.tv_number3);
                    TextView tv4 = llDisclaimer.findViewById(R.id.tv_number4);

                    SpannableString content1 = new SpannableString("1.所展示的商品供求信息由买卖双方自行提供，其真实性、准确性和合法性由信息发布人负责。");
                    LeadingMarginSpan.Standard span1 = new LeadingMarginSpan.Standard(0, dip2px(context, 11));
                    content1.setSpan(span1, 0, content1.length(), Spanned. SPAN_INCLUSIVE_INCLUSIVE);

                    SpannableString content2 = new SpannableString("2.帐号真实情况以发布者帐号信息为准。");
                    LeadingMarginSpan.Standard span2 = new LeadingMarginSpan.Standard(0, dip2px(context, 11));
                    content2.setSpan(span2, 0, content2.length(), Spanned. SPAN_INCLUSIVE_INCLUSIVE);

                    SpannableString content3 = new SpannableString("3.国家法律规定，未成年人不能参与虚拟物品交易。");
                    LeadingMarginSpan.Standard span3 = new LeadingMarginSpan.Standard(0, dip2px(context, 11));
                    content3.setSpan(span3, 0, content3.length(), Spanned. SPAN_INCLUSIVE_INCLUSIVE);

                    SpannableString content4 = new SpannableString("4.本平台提供的数字化商品根据商品性质不支持七天无理由退换货服务。");
                    LeadingMarginSpan.Standard span4 = new LeadingMarginSpan.Standard(0, dip2px(context, 11));
                    content4.setSpan(span4, 0, content4.length(), Spanned. SPAN_INCLUSIVE_INCLUSIVE);

                    tv1.setText(content1);
                    tv2.setText(content2);
                    tv3.setText(content3);
                    tv4.setText(content4);

                    linearLayouts.add(llDisclaimer);


                    // Sections are appended in list order: attributes if present, then trading
                    // process, then disclaimer.
                    for (int i = 0; i < linearLayouts.size(); i++) {
                        mContainer.addView(linearLayouts.get(i));
                    }

                    LoadingUtil.closeDialog();
                } else if (status.equals("4001")) {//刷新token
                    // Token refresh. Status "0" restarts the whole chain from getDataTime, and any
                    // other status opens LoginActivity with type 1, reordered to the front if it
                    // already exists.
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String status, String msg, String data) {
                            if (status.equals("0")) {
                                getDataTime();
                            }
                            else {
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                            }

                        }

                        @Override
                        public void onReqFailed(String data) {

                        }
                    });
                } else if (status.equals("4002")) {
                    // Status "4002" sends the user to real-name authentication. The listing is not
                    // filled in that case.
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);

                    startActivity(intent);
                } else {
                    ToastUtil.showShort(context, msg);
                    LoadingUtil.closeDialog();
                }

            }

            @Override
            public void onReqFailed(String data) {
                ToastUtil.showShort(context, data);
                LoadingUtil.closeDialog();
            }

        });
    }

    /**
     * Each label is inflated against mFlRoute with attachToRoot false, so it takes the flow
     * layout's layout params before addView. The local mTvName is the item's own label, not the
     * field of the same name.
     */
    private void setFlowLayout(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_fl_route, mFlRoute, false);
            TextView mTvName = (TextView) relativeLayout.findViewById(R.id.tv_name);
            mTvName.setText(list.get(i));

            mFlRoute.addView(relativeLayout);
        }
    }

    /**
     * Fills one to five lease-type slots, one per typeList entry. One entry uses the single-slot
     * background; more use left, centre and right pieces, in the red set for discount listings. A
     * typeList larger than five matches no case and leaves the slots untouched.
     */
    private void setZuType() {
        typeList = new ArrayList<>();
        // Copying starts at index 1, and only the name, price and discounted price are carried
        // over. A priceList of 4 gives three slots.
        for (int i = 1; i < priceList.size(); i++) {
            ShopDetailByHallBean.PriceListBean typeListBean = new ShopDetailByHallBean.PriceListBean();
            typeListBean.setLeaseTypeName(priceList.get(i).getLeaseTypeName());
            typeListBean.setPrice(priceList.get(i).getPrice());
            typeListBean.setDiscountPrice(priceList.get(i).getDiscountPrice());
            typeList.add(typeListBean);

        }


            switch (typeList.size()) {
                case 0:
                    mLlAll.setVisibility(View.GONE);
                    mTvDis.setVisibility(View.GONE);
                    break;
                case 1:
                    SpannableString content1;
                    if (bean.isDiscountShop()) {
                        // The text is "¥" followed by the price rounded to two places.
                        // AbsoluteSizeSpan(30) sizes just the first character, the ¥ sign, at 30
                        // pixels.
                        content1 = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(0).getDiscountPrice(), 2));
                        content1.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);

                        mRlZuType1.setBackgroundResource(R.mipmap.ic_price_only_one_red);
                        mTvZuPrice1.setText(content1);
                    }else {
                        mRlZuType1.setBackgroundResource(R.mipmap.ic_price_only_one);
                        content1 = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(0).getPrice(), 2));
                        content1.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);
                        mTvZuPrice1.setText(content1);
                    }
                    // setTextColor writes the slot's lease-type name and may grey it, using the
                    // same index as the typeList entry above.
                    setTextColor(mTvZuPrice1,mTvZuType1,0);

                    break;
                case 2:
                    SpannableString content2;
                    SpannableString content22;
                    if(bean.isDiscountShop()){
                        mRlZuType1.setBackgroundResource(R.mipmap.ic_price_left_red);
                        mRlZuType2.setBackgroundResource(R.mipmap.ic_price_right_red);
                        content2 = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(0).getDiscountPrice(), 2));
                        content22 = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(1).getDiscountPrice(), 2));

                        content2.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);
                        content22.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);

                        mTvZuPrice1.setText(content2);
                        mTvZuPrice2.setText(content22);

                    }else {
                        mRlZuType1.setBackgroundResource(R.mipmap.ic_price_left);
                        mRlZuType2.setBackgroundResource(R.mipmap.ic_price_right);
                        content2 = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(0).getPrice(), 2));
                        content22 = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(1).getPrice(), 2));

                        content2.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);
                        content22.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);

                        mTvZuPrice1.setText(content2);
                        mTvZuPrice2.setText(content22);

                    }

                    // Slot n reads typeList index n−1, so slot and entry stay paired.
                    setTextColor(mTvZuPrice1,mTvZuType1,0);
                    setTextColor(mTvZuPrice2,mTvZuType2,1);

                    break;
                case 3:
                    SpannableString content5;
                    SpannableString content5s;
                    SpannableString content5p;
                    if(bean.isDiscountShop()) {
                        mRlZuType1.setBackgroundResource(R.mipmap.ic_price_left_red);
                        mRlZuType2.setBackgroundResource(R.mipmap.ic_price_center_red);
                        mRlZuType3.setBackgroundResource(R.mipmap.ic_price_right_red);
                        content5 = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(0).getDiscountPrice(), 2));
                        content5s = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(1).getDiscountPrice(), 2));
                        content5p = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(2).getDiscountPrice(), 2));
                        content5.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);
                        content5s.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);
                        content5p.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);
                        mTvZuPrice1.setText(content5);
                        mTvZuPrice2.setText(content5s);
                        mTvZuPrice3.setText(content5p);

                    }else {
                        content5 = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(0).getPrice(), 2));
                        content5s = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(1).getPrice(), 2));
                        content5p = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(2).getPrice(), 2));
                        content5.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);
                        content5s.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);
                        content5p.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);
                        mTvZuPrice1.setText(content5);
                        mTvZuPrice2.setText(content5s);
                        mTvZuPrice3.setText(content5p);
                        mRlZuType1.setBackgroundResource(R.mipmap.ic_price_left);
                        mRlZuType2.setBackgroundResource(R.mipmap.ic_price_center);
                        mRlZuType3.setBackgroundResource(R.mipmap.ic_price_right);
                    }
                    // Same pairing as above for three slots, with the middle slot using the centre
                    // background.
                    setTextColor(mTvZuPrice1,mTvZuType1,0);
                    setTextColor(mTvZuPrice2,mTvZuType2,1);
                    setTextColor(mTvZuPrice3,mTvZuType3,2);


                    break;
                case 4:
                    SpannableString content6;
                    SpannableString content6f;
                    SpannableString content6s;
                    SpannableString content6d;
                    if (bean.isDiscountShop()) {

                        mRlZuType1.setBackgroundResource(R.mipmap.ic_price_left_red);
                        mRlZuType2.setBackgroundResource(R.mipmap.ic_price_center_red);
                        mRlZuType3.setBackgroundResource(R.mipmap.ic_price_center_red);
                        mRlZuType4.setBackgroundResource(R.mipmap.ic_price_right_red);
                        content6 = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(0).getDiscountPrice(), 2));
                        content6f = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(1).getDiscountPrice(), 2));
                        content6s = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(2).getDiscountPrice(), 2));
                        content6d = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(3).getDiscountPrice(), 2));

                        content6.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);
                        content6f.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);

                        content6s.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);

                        content6d.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);

                        mTvZuPrice1.setText(content6);
                        mTvZuPrice2.setText(content6f);
                        mTvZuPrice3.setText(content6s);
                        mTvZuPrice4.setText(content6d);


                    }else {

                        content6 = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(0).getPrice(), 2));
                        content6f = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(1).getPrice(), 2));
                        content6s = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(2).getPrice(), 2));
                        content6d = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(3).getPrice(), 2));

                        content6.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);
                        content6f.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);

                        content6s.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);

                        content6d.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);

                        mTvZuPrice1.setText(content6);
                        mTvZuPrice2.setText(content6f);
                        mTvZuPrice3.setText(content6s);
                        mTvZuPrice4.setText(content6d);

                        mRlZuType1.setBackgroundResource(R.mipmap.ic_price_left);
                        mRlZuType2.setBackgroundResource(R.mipmap.ic_price_center);
                        mRlZuType3.setBackgroundResource(R.mipmap.ic_price_center);
                        mRlZuType4.setBackgroundResource(R.mipmap.ic_price_right);
                    }

                    // For four slots, both inner slots use the centre background and the outer
                    // ones the left and right pieces.
                    setTextColor(mTvZuPrice1,mTvZuType1,0);
                    setTextColor(mTvZuPrice2,mTvZuType2,1);
                    setTextColor(mTvZuPrice3,mTvZuType3,2);
                    setTextColor(mTvZuPrice4,mTvZuType4,3);

                    break;
                case 5:
                    SpannableString content7;
                    SpannableString content7f;
                    SpannableString content7s;
                    SpannableString content7d;
                    SpannableString content7w;
                    if(bean.isDiscountShop()) {
                        mRlZuType1.setBackgroundResource(R.mipmap.ic_price_left_red);
                        mRlZuType2.setBackgroundResource(R.mipmap.ic_price_center_red);
                        mRlZuType3.setBackgroundResource(R.mipmap.ic_price_center_red);
                        mRlZuType4.setBackgroundResource(R.mipmap.ic_price_center_red);
                        mRlZuType5.setBackgroundResource(R.mipmap.ic_price_right_red);
                        content7 = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(0).getDiscountPrice(), 2));
                        content7f = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(1).getDiscountPrice(), 2));
                        content7s = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(2).getDiscountPrice(), 2));
                        content7d = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(3).getDiscountPrice(), 2));
                        content7w = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(4).getDiscountPrice(), 2));

                        content7.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);
                        content7f.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);

                        content7s.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);

                        content7d.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);

                        content7w.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);

                        mTvZuPrice1.setText(content7);
                        mTvZuPrice2.setText(content7f);
                        mTvZuPrice3.setText(content7s);
                        mTvZuPrice4.setText(content7d);
                        mTvZuPrice5.setText(content7w);
                    }else{
                        content7 = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(0).getPrice(), 2));
                        content7f = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(1).getPrice(), 2));
                        content7s = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(2).getPrice(), 2));
                        content7d = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(3).getPrice(), 2));
                        content7w = new SpannableString("¥" + MathUtil.roundByScale(typeList.get(4).getPrice(), 2));

                        content7.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);
                        content7f.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);

                        content7s.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);

                        content7d.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);

                        content7w.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned. SPAN_INCLUSIVE_EXCLUSIVE);

                        mTvZuPrice1.setText(content7);
                        mTvZuPrice2.setText(content7f);
                        mTvZuPrice3.setText(content7s);
                        mTvZuPrice4.setText(content7d);
                        mTvZuPrice5.setText(content7w);

                        mRlZuType1.setBackgroundResource(R.mipmap.ic_price_left);
                        mRlZuType2.setBackgroundResource(R.mipmap.ic_price_center);
                        mRlZuType3.setBackgroundResource(R.mipmap.ic_price_center);
                        mRlZuType4.setBackgroundResource(R.mipmap.ic_price_center);
                        mRlZuType5.setBackgroundResource(R.mipmap.ic_price_right);
                    }

                    // Five slots use every strip view. typeList must hold five entries here.
                    setTextColor(mTvZuPrice1,mTvZuType1,0);
                    setTextColor(mTvZuPrice2,mTvZuType2,1);
                    setTextColor(mTvZuPrice3,mTvZuType3,2);
                    setTextColor(mTvZuPrice4,mTvZuType4,3);
                    setTextColor(mTvZuPrice5,mTvZuType5,4);

                    break;
            }

    }
    /**
     * Writes the lease-type name, then colours 包早 and 包夜 by minuteOfDay. Inside the window the
     * price keeps the active colour; outside it, both texts get color_text_9. Noon (720) lies
     * outside both windows and 08:15 (495) inside 包早. Other lease names keep the colour
     * getShopDetail gave them.
     */
    private void setTextColor(TextView price,TextView mType,int i){
        mType.setText(typeList.get(i).getLeaseTypeName());

        if(typeList.get(i).getLeaseTypeName().equals("包早")){

            if(minuteOfDay >= bzstart && minuteOfDay <= bzend){

                if(bean.isDiscountShop()){
                    price.setTextColor(getResources().getColor(R.color.discount_bg));

                }else{
                    price.setTextColor(getResources().getColor(R.color.color_text_3));

                }

                mType.setTextColor(getResources().getColor(R.color.color_text_3));
            }else {
                price.setTextColor(getResources().getColor(R.color.color_text_9));
                mType.setTextColor(getResources().getColor(R.color.color_text_9));

            }
        }else if(typeList.get(i).getLeaseTypeName().equals("包夜")) {
            // With the shifted count, 23:00 is 1380 and 05:59 is 1799, both inside the window.
            // 06:00 becomes 360 and lies outside.
            if(minuteOfDay >= bystart && minuteOfDay <= byend){

                if(bean.isDiscountShop()){
                    price.setTextColor(getResources().getColor(R.color.discount_bg));

                }else{
                    price.setTextColor(getResources().getColor(R.color.color_text_3));

                }
                mType.setTextColor(getResources().getColor(R.color.color_text_3));
            }else {
                price.setTextColor(getResources().getColor(R.color.color_text_9));
                mType.setTextColor(getResources().getColor(R.color.color_text_9));
            }
        }

    }
    /**
     * Attaches the photo adapter to the pager and opens PictureSelector's external preview at the
     * tapped index. The preview list is rebuilt from list on each tap.
     */
    private void IsSuccess() {
        shopDetailPhotoAdapter = new ShopDetailPhotoAdapter(context, list);
        shopDetailPhotoAdapter.setOnItemClickListener(new ShopDetailPhotoAdapter.onItemListener() {
            @Override
            public void onItemClick(int i, View view) throws InterruptedException {
                List<LocalMedia> list2 = new ArrayList<>();
                for (int j = 0; j < list.size(); j++) {
                    LocalMedia localMedia = new LocalMedia();
                    // contains checks the whole string, so any path with "http" anywhere is used
                    // as is. Other paths get "https:" in front, which turns a scheme-less "//"
                    // path into a full address.
                    if (list.get(j).contains("http")) {
                        localMedia.setPath(list.get(j));
                    }
                    else {
                        localMedia.setPath("https:"+list.get(j));
                    }

                    localMedia.setPosition(j);

                    list2.add(localMedia);
                }
                //打开图片预览
                PictureSelector.create(context)
                        .themeStyle(R.style.picture_shop_detail_style)
                        .openExternalPreview(i, list2);

            }
        });
        mVpPhoto.setAdapter(shopDetailPhotoAdapter);
    }


    /**
     * Sections collected by getShopDetail and then added to mContainer in order. The list is a
     * field and is not cleared between loads.
     */
    private ArrayList<LinearLayout> linearLayouts = new ArrayList<>();

    /**
     * Five entries are added, so the trading-process list receives five items.
     */
    private void initViews() {
        mapList.add("1");
        mapList.add("1");
        mapList.add("1");
        mapList.add("1");
        mapList.add("1");

    }




    /**
     * Back key: with fabuinto "200" the AppManager list is finished and the click position reset,
     * then this activity finishes. The event still passes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fabuinto != null) {
                if (fabuinto.equals("200")) {
                    AppManager.getAppManager().finishFindPwdActivity();
                    UserBean.setClickPos(0);
                }
            }
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bottom dialog listing the given labels in a two-column grid; tapping outside or the close
     * button cancels it. mIvMenu calls it with stringLists.
     */
    private void showPopupWindow(List<String> list) {
        final Dialog dialog_photo = new Dialog(this, R.style.DialogTheme);
        dialog_photo.setCancelable(true);
        View view = View.inflate(this, R.layout.dialog_yx_activity, null);
        TextView tv_close = view.findViewById(R.id.btn_close);
        RecyclerView mRv = (RecyclerView) view.findViewById(R.id.rv_list);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_photo.cancel();
            }
        });
        //解决嵌套滑动卡顿问题
        mRv.setNestedScrollingEnabled(false);
        YhActivityAdapter yhActivityAdapter = new YhActivityAdapter(this, list);
        mRv.setLayoutManager(new GridLayoutManager(context,2));
        mRv.setAdapter(yhActivityAdapter);



        dialog_photo.setContentView(view);
        Window window = dialog_photo.getWindow();
        window.setGravity(Gravity.BOTTOM);  //dialog显示在屏幕底部
        window.setWindowAnimations(R.style.main_menu_animStyle);  //添加动画
        // 设置宽度为屏宽、靠近屏幕底部。
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams wl = window.getAttributes();
        // The width is the screen width times 1.0, so the dialog spans the whole display width.
        wl.width = (int) (d.getWidth() * 1.0); // 宽度设置为屏幕
        window.setAttributes(wl);
        dialog_photo.show();


    }


    /**
     * Reads the shopId and fabuinto extras, binds the views and wires every click handler. It must
     * run after setContentView, because findViewById searches the content set there.
     */
    private void initView() {
       shopId = getIntent().getStringExtra("shopId");
       fabuinto = getIntent().getStringExtra("fabuinto");

        // The clipboard service is used by mTvCopy to copy the listing number.
        cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        mMenuLayout = (MenuLayout) findViewById(R.id.menu_layout);
        mLlAll = (LinearLayout) findViewById(R.id.ll_all);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mLlView = (LinearLayout) findViewById(R.id.ll_view);
        mRlWhiteMenu = (RelativeLayout) findViewById(R.id.rl_white_menu);
        mRlWhiteBlack = (RelativeLayout) findViewById(R.id.rl_white_back);
        mRlBlackBlack = (RelativeLayout) findViewById(R.id.rl_black_menu);
        mRlMenu = (RelativeLayout) findViewById(R.id.rl_menu);
        mVpPhoto = (ViewPager) findViewById(R.id.vp_photo);
        mIvBlackBack = (ImageView) findViewById(R.id.iv_black_back);
        mIvBlackMenu = (ImageView) findViewById(R.id.iv_black_menu);
        mLlToolbar = (RelativeLayout) findViewById(R.id.ll_toolbar);
        mRlPhoto = (RelativeLayout) findViewById(R.id.rl_photo);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvOnePrice = (TextView) findViewById(R.id.tv_one_price);
        mLlYh = (LinearLayout) findViewById(R.id.ll_yh);
        mFlRoute = (FlowLayout) findViewById(R.id.fl_route);
        mIvMenu = (ImageView) findViewById(R.id.iv_menu);
        mTvNumber = (TextView) findViewById(R.id.tv_number);
        mTvCopy = (TextView) findViewById(R.id.tv_copy);
        mTvLeftNum = (TextView) findViewById(R.id.tv_left_num);
        mTvRightNum = (TextView) findViewById(R.id.tv_right_num);

        mTvZuNum = (TextView) findViewById(R.id.tv_zu_num);
        mTvQuFu = (TextView) findViewById(R.id.tv_qu_fu);
        mTvYMoney = (TextView) findViewById(R.id.tv_y_money);
        mTvLoginType = (TextView) findViewById(R.id.tv_login_type);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvZuXz = (TextView) findViewById(R.id.tv_zu_xz);

        mRlZuType1 = (RelativeLayout) findViewById(R.id.rl_zu_type_1);
        mRlZuType2 = (RelativeLayout) findViewById(R.id.rl_zu_type_2);
        mRlZuType3 = (RelativeLayout) findViewById(R.id.rl_zu_type_3);
        mRlZuType4 = (RelativeLayout) findViewById(R.id.rl_zu_type_4);
        mRlZuType5 = (RelativeLayout) findViewById(R.id.rl_zu_type_5);
        mTvZuType1 = (TextView) findViewById(R.id.tv_zu_type_1);
        mTvZuType2 = (TextView) findViewById(R.id.tv_zu_type_2);
        mTvZuType3 = (TextView) findViewById(R.id.tv_zu_type_3);
        mTvZuType4 = (TextView) findViewById(R.id.tv_zu_type_4);
        mTvZuType5 = (TextView) findViewById(R.id.tv_zu_type_5);

        mTvZuPrice1 = (TextView) findViewById(R.id.tv_zu_price_1);
        mTvZuPrice2 = (TextView) findViewById(R.id.tv_zu_price_2);
        mTvZuPrice3 = (TextView) findViewById(R.id.tv_zu_price_3);
        mTvZuPrice4 = (TextView) findViewById(R.id.tv_zu_price_4);
        mTvZuPrice5 = (TextView) findViewById(R.id.tv_zu_price_5);

        mRlDis = (RelativeLayout) findViewById(R.id.rl_dis);
        mTvDisPrice = (TextView) findViewById(R.id.tv_dis_price);
        mTvDiscount = (TextView) findViewById(R.id.tv_discount);
        mTvYjPrice = (TextView) findViewById(R.id.tv_yj_price);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mLlNDis = (LinearLayout) findViewById(R.id.ll_n_dis);
        mTvDis = (TextView) findViewById(R.id.tv_dis);

        mContainer = findViewById(R.id.container);
        mScrollView = findViewById(R.id.scrollview);
        mTvTaxiOrDown = findViewById(R.id.tv_taxi_or_down);
        mLlShare = findViewById(R.id.ll_share);
        mLlChat = findViewById(R.id.ll_chat);
        mLlImmediatelyZu = findViewById(R.id.ll_immediately_zu);
        mRlAlls = (RelativeLayout) findViewById(R.id.rl_alls);
        mLlCanNotBuy = findViewById(R.id.ll_can_not_buy);
        mTvLjzh = findViewById(R.id.tv_ljzh);

        // Requesting focus on the photo area places the initial focus at the top of the page.
        mRlPhoto.setFocusable(true);
        mRlPhoto.setFocusableInTouchMode(true);
        mRlPhoto.requestFocus();

        // true sets the light status bar flag, which draws dark status icons from API 23, together
        // with layout fullscreen so content extends under the status bar.
        setAndroidNativeLightStatusBar(this, true);
        // The layout listener has to be registered before the first layout pass so it can capture
        // the photo height.
        initListeners();


        // Same exit steps as the back key in onKeyDown.
        mRlBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (fabuinto != null) {
                    if (fabuinto.equals("200")) {
                        AppManager.getAppManager().finishFindPwdActivity();
                        UserBean.setClickPos(0);

                    }
                }
                finish();

            }
        });
        mRlMenu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                mMenuLayout.showLinelayout();

            }
        });
        mIvMenu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                showPopupWindow(stringLists);

            }
        });
        // Copies the displayed listing number, which getShopDetail sets to shopId.
        mTvCopy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                cmb.setText(mTvNumber.getText());

                ToastUtil.showShort(context, "复制成功");
            }
        });
        //分享
        mLlShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showBottomDialog();

            }
        });
        //商家咨询
        mLlChat.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(context, ChatActivity.class);
                startActivity(intent);
            }
        });
        //立即租号
        mLlImmediatelyZu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Rent goes through getTradeInfo first. OrderSureActivity opens only on status
                // "0".
                getTradeInfo();

            }
        });



        //获取状态栏高度
        int statusBarHeight = getStatusBarHeight();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.height = statusBarHeight;
        mLlView.setLayoutParams(layoutParams);

    }

    /**
     * Requests trade info with Cate "5". Status "0" opens OrderSureActivity with bean, QuFu and
     * gameName; "4001" refreshes the token and calls itself again; "4002" opens real-name
     * authentication. Other statuses just close the loading dialog.
     */
    public void getTradeInfo(){
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("Cate", "5");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(),
                UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_SHOP_GET_ZUHAO_TRADE_INFO,
                map, new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String status, String msg, String data) {
                        if (status.equals("0")) {
                            Intent intent = new Intent(new Intent(context, OrderSureActivity.class));
                            // bean goes into the intent as an extra, so ShopDetailByHallBean must
                            // be Serializable or Parcelable to match a putExtra overload.
                            intent.putExtra("bean", bean);
                            intent.putExtra("qufu", QuFu);
                            intent.putExtra("type", gameName);

                            startActivity(intent);


                        } else if (status.equals("4001")) {//刷新token
                            // The callback's first parameter, named data here, sits where status
                            // sits in the other callbacks, and "0" means the refresh succeeded.
                            // Any other value opens login.
                            TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                                @Override
                                public void onReqSuccess(String data, String msg, String url) {
                                    if (data.equals("0")) {
                                        getTradeInfo();

                                    } else {
                                        jumpIntoLogin();
                                    }

                                }

                                @Override
                                public void onReqFailed(String data) {

                                }
                            });
                        } else if (status.equals("4002")) {
                            Intent intent = new Intent();
                            intent.setClass(context, RealNameAuthenticationActivity.class);

                            startActivity(intent);
                        }
                        // This runs after every status branch, including "4001" before its retry
                        // returns. The retry shows loading again through showLoading.
                        dimissLoading();
                    }

                    @Override
                    public void onReqFailed(String data) {

                        dimissLoading();
                    }

                });
    }

    private void jumpIntoLogin() {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("type", 1);
        startActivity(intent);


    }

    /**
     * Converts dp to pixels by the display density and rounds half up. 11dp at density 2.75 gives
     * 30.25 + 0.5 = 30.75, truncated to 30.
     */
    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }



    /**
     * 显示bottomdialog
     */
    private void showBottomDialog() {
        // Share sheet with four targets. Each one checks that its client app is installed and
        // shows a toast if it is not; the Weibo and WeChat entries close the sheet before sharing,
        // and QQ closes it after onClickShare.
        final Dialog dialog_photo = new Dialog(this, R.style.DialogTheme);
        View inflate = View.inflate(this, R.layout.dialog_share, null);
        LinearLayout mLlFriendCircle = (LinearLayout) inflate.findViewById(R.id.ll_friend_circle);
        LinearLayout mLlWb = (LinearLayout) inflate.findViewById(R.id.ll_wb);
        LinearLayout mLlWx = (LinearLayout) inflate.findViewById(R.id.ll_wx);
        LinearLayout mLlQq = (LinearLayout) inflate.findViewById(R.id.ll_qq);
        RelativeLayout mRlCancel = (RelativeLayout) inflate.findViewById(R.id.rl_cancel);

        dialog_photo.setContentView(inflate);
        Window window = dialog_photo.getWindow();
        window.setGravity(Gravity.BOTTOM);  //dialog显示在屏幕底部
        window.setWindowAnimations(R.style.main_menu_animStyle);  //添加动画

        // The window is set to full width and content height, after setContentView and before
        // show.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog_photo.show();

        mLlWb.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (JudgeApplicationIsExistUtils.isWeiboIAvilible(context)) {
                    dialog_photo.dismiss();
                    doWeiboShare();
                }
                else {
                    ToastUtil.showShort(context, "未安装新浪微博");
                }
            }
        });
        mLlWx.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (JudgeApplicationIsExistUtils.isWeixinAvilible(context)) {
                    dialog_photo.dismiss();

                    // The ll_wx entry passes true and the friend-circle entry false. That flag is
                    // the only difference between the two WeChat shares.
                    isWx = true;
                    WxShare(isWx);

                }
                else {
                    ToastUtil.showShort(context, "未安装微信");
                }




            }
        });
        mLlFriendCircle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (JudgeApplicationIsExistUtils.isWeixinAvilible(context)) {
                    dialog_photo.dismiss();
                    isWx = false;
                    WxShare(isWx);
                }
                else {
                    ToastUtil.showShort(context, "未安装微信");
                }
            }
        });
        mLlQq.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (JudgeApplicationIsExistUtils.isQQClientAvailable(context)) {
                    onClickShare();
                    dialog_photo.dismiss();
                }
                else {
                    ToastUtil.showShort(context, "未安装QQ");
                }
            }
        });
        mRlCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog_photo.dismiss();
            }
        });

    }

    /**
     * 微博分享
     */
    private void doWeiboShare() {
        // Runs on a new thread, where the icon bitmap is fetched through Base64Utils from the
        // "https:"-prefixed icon path. Any exception is printed and the share is dropped without a
        // message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WeiboMultiMessage msg = new WeiboMultiMessage();
                    TextObject textObject = new TextObject();
                    // The Weibo text joins the listing title and the goods-detail link for bean's
                    // shopId. The title field carries QuFu.
                    textObject.text = bean.getTitle() + "https://rental.example/m/#/goods_details?id=" + bean.getShopId();

                    textObject.title = QuFu;
                    msg.textObject = textObject;
                    ImageObject imageObject = new ImageObject();
                    // With no game icon, the app logo resource is decoded instead.
                    imageObject.setImageData(TextUtils.isEmpty(bean.getGameIcon()) ?
                            BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo) :
                            Base64Utils.getBitMBitmap("https:" + bean.getGameIcon()));
                    msg.imageObject = imageObject;
                    mWBAPI.shareMessage(ShopDetailActivity.this, msg, true);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Also runs on a new thread so the thumbnail can be fetched there. WxShareUtils.shareWeb gets
     * the app id, the goods-detail link, the title, QuFu as description, the thumbnail and the
     * flag.
     */
    private void WxShare(boolean isTimeLlne) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final WXWebpageObject webPage = new WXWebpageObject();
                    webPage.webpageUrl = "https://rental.example/m/#/goods_details?id=" + bean.getShopId();
                    final WXMediaMessage msg = new WXMediaMessage(webPage);
                    msg.title = bean.getTitle();
                    msg.description = QuFu;
                    Bitmap thumb = TextUtils.isEmpty(bean.getGameIcon()) ?
                            BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo) :
                            Base64Utils.getBitMBitmap("https:" + bean.getGameIcon());

                    WxShareUtils.shareWeb(context, "YOUR_WX_APP_ID",
                            "https://rental.example/m/#/goods_details?id=" + bean.getShopId(), bean.getTitle(), QuFu, thumb, isTimeLlne);

                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Builds the QQ share bundle with req_type 1, title, summary, target link and app name, then
     * calls shareToQQ on DuDuApplication.tencent with a BaseUIListener. With no icon, imageUrl
     * holds the logo's resource id written as a decimal string.
     */
    private void onClickShare() {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", bean.getTitle());
            params.putString("summary", QuFu);
            params.putString("targetUrl", "https://rental.example/m/#/goods_details?id=" + bean.getShopId());
            if (TextUtils.isEmpty(bean.getGameIcon())) {
                params.putString("imageUrl", String.valueOf(R.mipmap.ic_logo));

            }
            else {
                // The icon address is UrlModel.BASE_URL followed by the icon path. The Weibo and
                // WeChat shares prefix the same path with "https:" instead.
                params.putString("imageUrl", UrlModel.BASE_URL + bean.getGameIcon());
            }
            params.putString("appName", getResources().getString(R.string.zu_hao_name));
            DuDuApplication.tencent.shareToQQ(context, params, new BaseUIListener(context));

        }

    /**
     * Weibo reports success, failure and cancel through these three methods, each of which only
     * shows a toast.
     */
    @Override
    public void onComplete() {
        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(UiError uiError) {
        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
    }


    /**
     * On a global layout pass, the photo height is stored and only then is this activity set as
     * the scroll listener. onScrollChanged therefore does not run before height is read.
     */
    private void initListeners() {
        mRlPhoto.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mLlToolbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = mRlPhoto.getHeight();
                mScrollView.setScrollViewListener(ShopDetailActivity.this);
            }
        });
    }

    /**
     * Up to y = 0 the toolbar and title are transparent, and past height they are opaque. In
     * between, alpha is 255·y/height, so y = 150 with height 600 gives 63.
     */
    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y <= 0) {
            mLlToolbar.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
            mTvName.setTextColor(Color.argb((int) 0, 255, 255, 255));
        }
        else if (y > 0 && y <= height) {
            float scale = (float) y / height;
            float alpha = (255 * scale);
            mTvName.setTextColor(Color.argb((int) alpha, 0, 0, 0));
            mLlToolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        }
        else {
            mLlToolbar.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
            mTvName.setTextColor(Color.argb((int) 255, 0, 0, 0));
        }


        // At half the photo height (300 for 600) the white back and menu icons switch to the dark
        // set, drawn over the toolbar once it is mostly opaque.
        if (y >= height / 2) {
            mIvBlackBack.setVisibility(View.VISIBLE);
            mRlBlackBlack.setVisibility(View.VISIBLE);
            mRlWhiteBlack.setVisibility(View.GONE);
            mRlWhiteMenu.setVisibility(View.GONE);

        }
        else {
            mIvBlackBack.setVisibility(View.GONE);
            mRlBlackBlack.setVisibility(View.GONE);
            mRlWhiteBlack.setVisibility(View.VISIBLE);
            mRlWhiteMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * dark true combines SYSTEM_UI_FLAG_LIGHT_STATUS_BAR with layout fullscreen. false uses layout
     * fullscreen and stable, which restores the light icons.
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View. SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View. SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        else {
            decor.setSystemUiVisibility(View. SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View. SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
