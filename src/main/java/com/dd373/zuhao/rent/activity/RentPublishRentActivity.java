/*
 * Provides the screen where a seller enters rent prices for up to six lease periods, then either
 * publishes a new listing or saves an edited one. The listing JSON comes in through the launching
 * intent. onCreate starts two requests: getZuPrice fills the min/max limit strings, and
 * getAddPriceConfig fills bean and addList and only then attaches every listener through initEvent
 * (and, in edit mode, refills the fields through initData). Each price field's watcher calls
 * initViewShow, which normalizes the typed text and stores the markup-based buy price in buyList
 * at that field's index. The publish click validates the filled fields, rewrites Prices,
 * Activitys, FormValues and Attributes inside rentData, and posts it with publishShop or editShop.
 */
package com.dd373.zuhao.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.activity.CommonWebActivity;
import com.dd373.zuhao.auth.activity.RealNameAuthenticationActivity;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.my.activity.MyPublishShopActivity;
import com.dd373.zuhao.my.utils.MathUtil;
import com.dd373.zuhao.rent.bean.GameAddPriceBean;
import com.dd373.zuhao.rent.bean.RentPriceBean;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.HighLightKeyWordUtil;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.StringUtil;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttp;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.dd373.zuhao.util.okUtil.TokenUtil;
import com.stx.xhb.xbanner.OnDoubleClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with AppManager through addFindPwdActivity in onCreate. The reselect link and a
 * successful submit then call finishFindPwdActivity, which closes it together with the other
 * activities registered there.
 */
public class RentPublishRentActivity extends BaseActivity {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mEtHour;
    private TextView mTvHourMore;
    private EditText mEtDay;
    private TextView mTvDayMore;
    private EditText mEtMorning;
    private TextView mTvMorningMore;
    private EditText mEtNight;
    private TextView mTvNightMore;
    private EditText mEtTen;
    private TextView mTvTenMore;
    private EditText mEtWeek;
    private TextView mTvWeekMore;
    private ImageView mIvSelect;
    private TextView mTvPublish;
    private TextView tvAgreement;
    //路由
    private TextView tvRoute;
    private TextView tvReSelect;//重新选择

    /**
     * Request body for publish or edit. It is parsed from the rentData extra and rewritten in
     * place by the publish click, so a second click starts from FormValues and Attributes that
     * were already stripped by the first.
     */
    private JSONObject rentData = new JSONObject();
    /**
     * Label pattern for the computed buy price; %.2f renders a value such as 22.0 as 22.00.
     */
    private String format = "购买价: %.2f元";
    private String price = "9999.00";
    /**
     * Agreement checkbox state. The publish button is enabled only while this is true and the hour
     * field holds text.
     */
    private boolean isSee = false;

    public JSONArray childArray = new JSONArray();

    private double hourBuy = 0.00;
    private double dayBuy = 0.00;
    private double mornigBuy = 0.00;
    private double nightBuy = 0.00;
    private double tenBuy = 0.00;
    private double weekBuy = 0.00;

    /**
     * Markup configuration, null until getAddPriceConfig succeeds. initViewShow and initData read
     * it safely because the watchers are attached, and initData is called, from that same success
     * callback.
     */
    private GameAddPriceBean bean = null;
    /**
     * Index i holds the bit 1 << i for field i of etList, so allList.get(2) is 4 for the morning
     * field and allList.get(5) is 32 for the week field.
     */
    private List<Integer> allList = new ArrayList<>();//全部出租类型位值
    /**
     * Bit values of the periods that carry a markup, filled by getAddPriceConfig. initViewShow
     * shows a buy price only for a field whose bit is in this list.
     */
    private List<Integer> addList = new ArrayList<>();//购买加价
    /**
     * Holds one entry per etList index. onCreate pre-fills six zeros so that set(k, ...) in
     * initViewShow is always in range; each value is sent as that field's BuyPrice.
     */
    private List<Double> buyList = new ArrayList<>();//购买价格
    /**
     * Field order is hour, day, morning, night, ten-hour, week. The same index selects the entry
     * in leaseType, allList, buyList and etMinMoney.
     */
    private List<EditText> etList = new ArrayList<>();//出租edittext
    private List<String> etMinMoney = new ArrayList<>();//出租最小金额
    /**
     * Server LeaseType code for each etList index. Field 2 (morning) sends 5 and field 5 (week)
     * sends 3; getZuPrice and initData use the same codes.
     */
    private List<Integer> leaseType = new ArrayList<>();
    private List<String> rentName = new ArrayList<>();//出租名称

    /**
     * Edit mode changes the title, hides the reselect link and skips clamping while typing. It
     * also makes getAddPriceConfig call initData and sends the click through editShop instead of
     * publishShop.
     */
    private boolean isEditText = false;

    /**
     * Route text built by routeAddText. It starts empty so that the first segment gets no leading
     * separator.
     */
    private String stringRoute = "";
    private String gameInfoLink = "";
    /**
     * Full Activitys array, with its isSelect markers, captured on the first publish click before
     * rentData's copy is replaced with only the selected items. Later clicks filter from this
     * array, so deselected items are not lost.
     */
    private JSONArray allActivitys = null;

    //限制金额范围
    private String hourMax = "9999";
    /**
     * These twelve limits are decimal strings that default to 9999 and 0 until getZuPrice
     * overwrites them. They go straight into new BigDecimal, so they must stay numeric text.
     */
    private String dayMax = "9999";
    private String morningMax = "9999";
    private String nightMax = "9999";
    private String tenMax = "9999";
    private String weekMax = "9999";
    private String hourMin = "0";
    private String dayMin = "0";
    private String morningMin = "0";
    private String nightMin = "0";
    private String tenMin = "0";
    private String weekMin = "0";

    /**
     * initView must run before the extras are applied, because the title and route views are bound
     * there. The four lists built here share one index per price field and must stay in step with
     * etList. The two requests at the end run concurrently and may finish in either order. No
     * listener exists until getAddPriceConfig succeeds, and the limits keep their defaults until
     * getZuPrice succeeds.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_publish_rent);
        // Adds this screen to AppManager so that tvReSelect and a successful submit can close it
        // together with the earlier steps.
        AppManager.getAppManager().addFindPwdActivity(context);
        initView();
        String shopData = getIntent().getStringExtra("rentData");
        isEditText = getIntent().getBooleanExtra("isEditText", false);
        gameInfoLink = getIntent().getStringExtra("gameInfoLink");
        // Edit mode hides the reselect link so the user cannot go back and pick a different
        // category for an existing listing.
        if (isEditText) {
            mTvTitle.setText("编辑帐号");
            tvReSelect.setVisibility(View.GONE);
        } else {
            mTvTitle.setText("发布帐号");
            tvReSelect.setVisibility(View.VISIBLE);
        }

        //显示路由信息
        if (gameInfoLink.contains("    >    ")) {
            String[] split = gameInfoLink.split("    >    ");
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                routeAddText(s);
            }
        } else {
            tvRoute.setText(gameInfoLink);
        }

        // If the extra is not valid JSON, rentData stays the empty object from its initializer and
        // GameId reads as an empty string.
        try {
            rentData = new JSONObject(shopData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String gemeId = rentData.optString("GameId");

        // Bit values for the six fields in etList order; getAddPriceConfig maps markup bits to
        // fields through this list.
        allList.add(1);
        allList.add(2);
        allList.add(4);
        allList.add(8);
        allList.add(16);
        allList.add(32);

        // Six zero placeholders, so each field's buy price can be set by index before any price is
        // typed.
        for (int i = 0; i < 6; i++) {
            buyList.add(0.00);
        }

        etList.add(mEtHour);
        etList.add(mEtDay);
        etList.add(mEtMorning);
        etList.add(mEtNight);
        etList.add(mEtTen);
        etList.add(mEtWeek);

        // Server codes in etList order: hour 1, day 2, morning 5, night 4, ten-hour 6, week 3.
        leaseType.add(1);
        leaseType.add(2);
        leaseType.add(5);
        leaseType.add(4);
        leaseType.add(6);
        leaseType.add(3);

        // Both configuration requests go out for the same game id. Only the add-price request
        // gates the listeners.
        getAddPriceConfig(gemeId);
        getZuPrice(gemeId);
    }

    /**
     * Loads per-period price limits for the game and writes each to the matching min/max string,
     * using LeaseType 1 hour, 2 day, 3 week, 4 night, 5 morning and 6 ten-hour. An empty bound
     * falls back to 9999 or 0. For example, {LeaseType:4, MaxPrice:"", MinPrice:"5"} gives
     * nightMax "9999" and nightMin "5". Types absent from the response keep their current values.
     */
    private void getZuPrice(String gameId) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("GameId", gameId);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.GET_ZU_GAME_PRICE_RANGE_CONFIG, params,new MyOkhttpGet.ReqCallBack<Object>() {

            @Override
            public void onReqSuccess(String code, String msg, String responseStr) {
                if ("0".equals(code)) {
                    dimissLoading();
                    // Parses the response as a list of RentPriceBean; an empty list leaves every
                    // limit and list unchanged.
                    List<RentPriceBean> list = GsonUtils.get().toList(responseStr, RentPriceBean.class);
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getLeaseType() == 1) {
                                hourMax = TextUtils.isEmpty(list.get(i).getMaxPrice()) ? "9999" : list.get(i).getMaxPrice();
                                hourMin = TextUtils.isEmpty(list.get(i).getMinPrice()) ? "0" : list.get(i).getMinPrice();
                            } else if (list.get(i).getLeaseType() == 2) {
                                dayMax = TextUtils.isEmpty(list.get(i).getMaxPrice()) ? "9999" : list.get(i).getMaxPrice();
                                dayMin = TextUtils.isEmpty(list.get(i).getMinPrice()) ? "0" : list.get(i).getMinPrice();
                            } else if (list.get(i).getLeaseType() == 3) {
                                weekMax = TextUtils.isEmpty(list.get(i).getMaxPrice()) ? "9999" : list.get(i).getMaxPrice();
                                weekMin = TextUtils.isEmpty(list.get(i).getMinPrice()) ? "0" : list.get(i).getMinPrice();
                            } else if (list.get(i).getLeaseType() == 4) {
                                nightMax = TextUtils.isEmpty(list.get(i).getMaxPrice()) ? "9999" : list.get(i).getMaxPrice();
                                nightMin = TextUtils.isEmpty(list.get(i).getMinPrice()) ? "0" : list.get(i).getMinPrice();
                            } else if (list.get(i).getLeaseType() == 5) {
                                morningMax = TextUtils.isEmpty(list.get(i).getMaxPrice()) ? "9999" : list.get(i).getMaxPrice();
                                morningMin = TextUtils.isEmpty(list.get(i).getMinPrice()) ? "0" : list.get(i).getMinPrice();
                            } else if (list.get(i).getLeaseType() == 6) {
                                tenMax = TextUtils.isEmpty(list.get(i).getMaxPrice()) ? "9999" : list.get(i).getMaxPrice();
                                tenMin = TextUtils.isEmpty(list.get(i).getMinPrice()) ? "0" : list.get(i).getMinPrice();
                            }
                        }
                        // Rebuilt in etList order from the limits just applied, so each index
                        // lines up with etList.
                        etMinMoney = new ArrayList<>();
                        etMinMoney.add(hourMin);
                        etMinMoney.add(dayMin);
                        etMinMoney.add(morningMin);
                        etMinMoney.add(nightMin);
                        etMinMoney.add(tenMin);
                        etMinMoney.add(weekMin);

                        rentName = new ArrayList<>();
                        rentName.add("时租");
                        rentName.add("日租");
                        rentName.add("包早");
                        rentName.add("包夜");
                        rentName.add("十小时");
                        rentName.add("周租");
                    }
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String responseStr) {
                            if (code.equals("0")) {
                                getZuPrice(gameId);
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
                } else {
                    // Any other code hides the loading indicator and shows the server message.
                    dimissLoading();
                    ToastUtil.showShort(context, msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                dimissLoading();
                ToastUtil.showShort(context, errorMsg);
            }
        });
    }

    /**
     * Binds every view and sets up the agreement link and the reselect link. Price listeners are
     * attached later by initEvent, not here.
     */
    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mEtHour = findViewById(R.id.et_hour);
        mTvHourMore = findViewById(R.id.tv_hour_more);
        mEtDay = findViewById(R.id.et_day);
        mTvDayMore = findViewById(R.id.tv_day_more);
        mEtMorning = findViewById(R.id.et_morning);
        mTvMorningMore = findViewById(R.id.tv_morning_more);
        mEtNight = findViewById(R.id.et_night);
        mTvNightMore = findViewById(R.id.tv_night_more);
        mEtTen = findViewById(R.id.et_ten);
        mTvTenMore = findViewById(R.id.tv_ten_more);
        mEtWeek = findViewById(R.id.et_week);
        mTvWeekMore = findViewById(R.id.tv_week_more);
        mIvSelect = findViewById(R.id.iv_select);
        mTvPublish = findViewById(R.id.tv_publish);
        tvAgreement = findViewById(R.id.tv_agreement);
        // Default title; onCreate overwrites it once the edit flag is known.
        mTvTitle.setText("发布帐号");
        // Characters from index 7 to the end of the agreement text become a link, drawn in the
        // hyperlink color without underline. The layout text must be at least seven characters
        // long, otherwise setSpan throws.
        String str = tvAgreement.getText().toString().trim();
        SpannableString spanString = new SpannableString(str);
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_text_hyperlink));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                // Type 0 asks getConfig for the service agreement page.
                getConfig(0);
            }
        };
        spanString.setSpan(clickableSpan, 7, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is required for the ClickableSpan to receive taps at all.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(spanString);

        //路由
        tvRoute = findViewById(R.id.tv_route);
        tvReSelect = findViewById(R.id.tv_re_select);
        // Closes this screen and, through AppManager, the other activities registered with it.
        tvReSelect.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AppManager.getAppManager().finishFindPwdActivity();
                finish();
            }
        });
    }

    /**
     * 动态添加路由文字
     *
     * @param stringRoute
     */
    private void routeAddText(String stringRoute) {
        // Appends one segment to the accumulated route. For example, "A" followed by "B" gives "A
        // >    B".
        if (this.stringRoute.equals("")) {
            this.stringRoute = stringRoute;
        } else {
            this.stringRoute = this.stringRoute + "    >    " + stringRoute;
        }
        // Passes the whole route and the separator as the keyword, with color_text_9, to
        // HighLightKeyWordUtil, and shows the result vertically centred.
        tvRoute.setText(HighLightKeyWordUtil.getHighLightKeyWord(R.color.color_text_9, this.stringRoute, "    >    "));
        tvRoute.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Fetches a public config entry and opens it in CommonWebActivity. Type 0 uses the agreement
     * key; any other value uses the privacy key. Only the first array element's ApollValue is
     * used, and an empty array opens nothing. Unlike the other requests, this call passes no
     * token.
     */
    public void getConfig(int type) {
        Map<String, String> params = new HashMap<>();
        //0服务协议，1隐私政策
        if (type == 0) {
            params.put("pubConfigKeys", "www_mobilepro");
        } else {
            params.put("pubConfigKeys", "www_privacypolicy");
        }
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_STA_INFO, UrlModel.DD_CONFIG_GET_PUB_CONFIG, params, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String responseStr) {
                if ("0".equals(code)) {
                    try {
                        JSONArray array = new JSONArray(responseStr);
                        if (array.length() > 0) {
                            JSONObject object = array.optJSONObject(0);
                            String value = object.optString("ApollValue");
                            // A value without "http" is treated as a path and prefixed with
                            // BASE_URL, so "/a.html" becomes BASE_URL + "/a.html".
                            if (!value.contains("http")) {
                                value = UrlModel.BASE_URL + value;
                            }
                            Intent intent = new Intent();
                            intent.setClass(context, CommonWebActivity.class);
                            intent.putExtra("url", value);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    dimissLoading();
                    ToastUtil.showShort(context, msg);
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                dimissLoading();
                ToastUtil.showShort(context, errorMsg);
            }
        });
    }

    /**
     * Attaches every click, text and focus listener. It is called only from getAddPriceConfig's
     * success path, so bean is already set by the time any watcher calls initViewShow.
     */
    private void initEvent() {
        mIvBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                finish();
            }
        });
        // Checks each non-empty field in etList order and stops at the first failure with a toast.
        // Empty fields are skipped, so a listing can carry any subset of the six periods.
        mTvPublish.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // With hourMin "5" and hourMax "50", the value "60" fails the max check and "3"
                // fails the min check. With hourMin "0", "0.00" passes both checks because
                // compareTo ignores scale, then fails the zero check.
                String etHour = mEtHour.getText().toString().trim();
                if (!TextUtils.isEmpty(etHour)) {
                    BigDecimal max = new BigDecimal(hourMax);
                    BigDecimal min = new BigDecimal(hourMin);
                    BigDecimal nowValue = new BigDecimal(mEtHour.getText().toString().trim());
                    if (nowValue.compareTo(max) > 0) {
                        ToastUtil.showShort(context, String.format("%s租金不得高于%s元", "时租", String.valueOf(hourMax)));
                        return;
                    } else if (nowValue.compareTo(min) < 0) {
                        ToastUtil.showShort(context, String.format("%s租金不得低于%s元", "时租", String.valueOf(hourMin)));
                        return;
                    } else if (Double.parseDouble(mEtHour.getText().toString().trim()) == 0) {
                        ToastUtil.showShort(context, "租金必须大于0");
                        return;
                    }
                }

                String etDay = mEtDay.getText().toString().trim();
                if (!TextUtils.isEmpty(etDay)) {
                    BigDecimal max = new BigDecimal(dayMax);
                    BigDecimal min = new BigDecimal(dayMin);
                    BigDecimal nowValue = new BigDecimal(mEtDay.getText().toString().trim());
                    if (nowValue.compareTo(max) > 0) {
                        ToastUtil.showShort(context, String.format("%s租金不得高于%s元", "日租", String.valueOf(dayMax)));
                        return;
                    } else if (nowValue.compareTo(min) < 0) {
                        ToastUtil.showShort(context, String.format("%s租金不得低于%s元", "日租", String.valueOf(dayMin)));
                        return;
                    } else if (Double.parseDouble(mEtDay.getText().toString().trim()) == 0) {
                        ToastUtil.showShort(context, "租金必须大于0");
                        return;
                    }
                }

                String etMorning = mEtMorning.getText().toString().trim();
                if (!TextUtils.isEmpty(etMorning)) {
                    BigDecimal max = new BigDecimal(morningMax);
                    BigDecimal min = new BigDecimal(morningMin);
                    BigDecimal nowValue = new BigDecimal(mEtMorning.getText().toString().trim());
                    if (nowValue.compareTo(max) > 0) {
                        ToastUtil.showShort(context, String.format("%s租金不得高于%s元", "包早", String.valueOf(morningMax)));
                        return;
                    } else if (nowValue.compareTo(min) < 0) {
                        ToastUtil.showShort(context, String.format("%s租金不得低于%s元", "包早", String.valueOf(morningMin)));
                        return;
                    } else if (Double.parseDouble(mEtMorning.getText().toString().trim()) == 0) {
                        ToastUtil.showShort(context, "租金必须大于0");
                        return;
                    }
                }

                String etNight = mEtNight.getText().toString().trim();
                if (!TextUtils.isEmpty(etNight)) {
                    BigDecimal max = new BigDecimal(nightMax);
                    BigDecimal min = new BigDecimal(nightMin);
                    BigDecimal nowValue = new BigDecimal(mEtNight.getText().toString().trim());
                    if (nowValue.compareTo(max) > 0) {
                        ToastUtil.showShort(context, String.format("%s租金不得高于%s元", "包夜", String.valueOf(nightMax)));
                        return;
                    } else if (nowValue.compareTo(min) < 0) {
                        ToastUtil.showShort(context, String.format("%s租金不得低于%s元", "包夜", String.valueOf(nightMin)));
                        return;
                    } else if (Double.parseDouble(mEtNight.getText().toString().trim()) == 0) {
                        ToastUtil.showShort(context, "租金必须大于0");
                        return;
                    }
                }

                String etTen = mEtTen.getText().toString().trim();
                if (!TextUtils.isEmpty(etTen)) {
                    BigDecimal max = new BigDecimal(tenMax);
                    BigDecimal min = new BigDecimal(tenMin);
                    BigDecimal nowValue = new BigDecimal(mEtTen.getText().toString().trim());
                    if (nowValue.compareTo(max) > 0) {
                        ToastUtil.showShort(context, String.format("%s租金不得高于%s元", "十小时", String.valueOf(tenMax)));
                        return;
                    } else if (nowValue.compareTo(min) < 0) {
                        ToastUtil.showShort(context, String.format("%s租金不得低于%s元", "十小时", String.valueOf(tenMin)));
                        return;
                    } else if (Double.parseDouble(mEtTen.getText().toString().trim()) == 0) {
                        ToastUtil.showShort(context, "租金必须大于0");
                        return;
                    }
                }

                // Week is the last field checked; reaching the JSON step means every filled field
                // is within its range and above zero.
                String etWeek = mEtWeek.getText().toString().trim();
                if (!TextUtils.isEmpty(etWeek)) {
                    BigDecimal max = new BigDecimal(weekMax);
                    BigDecimal min = new BigDecimal(weekMin);
                    BigDecimal nowValue = new BigDecimal(mEtWeek.getText().toString().trim());
                    if (nowValue.compareTo(max) > 0) {
                        ToastUtil.showShort(context, String.format("%s租金不得高于%s元", "周租", String.valueOf(weekMax)));
                        return;
                    } else if (nowValue.compareTo(min) < 0) {
                        ToastUtil.showShort(context, String.format("%s租金不得低于%s元", "周租", String.valueOf(weekMin)));
                        return;
                    } else if (Double.parseDouble(mEtWeek.getText().toString().trim()) == 0) {
                        ToastUtil.showShort(context, "租金必须大于0");
                        return;
                    }
                }

                // Rebuilds Prices from scratch, so entries in the incoming rentData are replaced.
                // For example, field 2 holding "12.5" with buyList 13.75 yields LeaseType "5",
                // PublishPrice from 12.5 and BuyPrice from 13.75, each passed through
                // StringUtil.doubleSaveTwo.
                try {
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < etList.size(); i++) {
                        JSONObject object = new JSONObject();
                        EditText editText = etList.get(i);
                        String str = editText.getText().toString().trim();
                        if (!TextUtils.isEmpty(str)) {
                            object.put("LeaseType", String.valueOf(leaseType.get(i)));
                            // BuyPrice is written for every filled field with whatever
                            // initViewShow left in buyList, which is 0 where no markup applies.
                            if (!TextUtils.isEmpty(String.valueOf(StringUtil.doubleSaveTwo(buyList.get(i))))) {
                                object.put("BuyPrice", String.valueOf(StringUtil.doubleSaveTwo(buyList.get(i))));
                            }
                            object.put("PublishPrice", String.valueOf(StringUtil.doubleSaveTwo(Double.parseDouble(str))));
                            array.put(object);
                        }
                    }
                    rentData.put("Prices", array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //处理活动数据，只保留选中的
                JSONArray Attributes = rentData.optJSONArray("Attributes");
                // Captured only once, because the first click replaces rentData's Activitys with
                // the selected subset. Reading it again would lose the items that were deselected.
                if (allActivitys == null) {
                    allActivitys = rentData.optJSONArray("Activitys");
                }
                JSONArray Activitys = allActivitys;
                JSONArray FormValues = rentData.optJSONArray("FormValues");
                // A missing or empty activity list is sent as an empty array rather than omitted.
                if (Activitys != null && Activitys.length() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < Activitys.length(); i++) {
                        // Only selected activities are sent, each as a copy without the isSelect
                        // marker. The original objects keep their markers.
                        if (Activitys.optJSONObject(i).optBoolean("isSelect")) {
                            try {
                                JSONObject item = new JSONObject(Activitys.optJSONObject(i).toString());
                                item.remove("isSelect");
                                jsonArray.put(item);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        rentData.put("Activitys", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        rentData.put("Activitys", new JSONArray());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                //处理FormValues
                if (FormValues != null && FormValues.length() > 0) {
                    for (int i = 0; i < FormValues.length(); i++) {
                        FormValues.optJSONObject(i).remove("isMust");
                        FormValues.optJSONObject(i).remove("type");
                        FormValues.optJSONObject(i).remove("title");
                        FormValues.optJSONObject(i).remove("Id");
                    }
                } else {
                    try {
                        rentData.put("FormValues", new JSONArray());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                //处理游戏属性
                try {
                    // Each attribute loses its display keys, and a non-empty Id is copied into
                    // Value before Id is removed. For example, {"Id":"12","Value":"a","title":"t"}
                    // becomes {"Value":"12"}. An empty Id leaves Value as it was.
                    if (Attributes != null && Attributes.length() > 0) {
                        for (int i = 0; i < Attributes.length(); i++) {
                            Attributes.optJSONObject(i).remove("isMust");
                            Attributes.optJSONObject(i).remove("title");
                            Attributes.optJSONObject(i).remove("type");

                            try {
                                if (!TextUtils.isEmpty(Attributes.optJSONObject(i).optString("Id"))) {
                                    Attributes.optJSONObject(i).put("Value", Attributes.optJSONObject(i).optString("Id"));
                                }
                            } catch (JSONException e) {

                            }
                            Attributes.optJSONObject(i).remove("Id");
                        }
                        // Puts back the same array, which already holds the edits.
                        rentData.put("Attributes", Attributes);
                    } else {
                        rentData.put("Attributes", new JSONArray());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The edit flag alone picks the endpoint; both submit methods post the whole
                // rentData.
                if (isEditText) {
                    editShop();
                } else {
                    publishShop();
                }
            }
        });
        // Toggles the agreement state; the icon shows the new state. For example, ticking it while
        // the hour field holds "10" enables publish, and unticking it disables publish again.
        mIvSelect.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (isSee) {
                    mIvSelect.setImageResource(R.mipmap.ic_publish_un_select_agreement);
                } else {
                    mIvSelect.setImageResource(R.mipmap.ic_publish_select_agreement);
                }
                isSee = !isSee;
                String obj = mEtHour.getText().toString().trim();
                if (isSee && obj.length() > 0) {
                    mTvPublish.setEnabled(true);
                } else {
                    mTvPublish.setEnabled(false);
                }
            }
        });
        // Field 0 (bit 1): initViewShow runs first, then in publish mode a value above hourMax is
        // clamped. Empty text counts as "0" so BigDecimal can parse it. With hourMax "100", typing
        // "150" shows a toast and sets "100". Because this watcher is still attached, setText
        // reruns afterTextChanged once with "100", which is no longer above the max.
        mEtHour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                initViewShow(etList.get(0), mTvHourMore, 0, 1, str, this);
                String obj = mEtHour.getText().toString().trim();
                obj = obj.equals("") ? "0" : obj;
                if (!isEditText) {
                    BigDecimal maxMoney = new BigDecimal(hourMax);
                    BigDecimal nowMoney = new BigDecimal(obj);
                    if (nowMoney.compareTo(maxMoney) > 0) {
                        ToastUtil.showShort(context, "时租租金不得高于" + hourMax + "元");
                        mEtHour.setText(hourMax);
                        mEtHour.setSelection(String.valueOf(hourMax).length());
                    }
                }
                // Only the hour field drives the button state. The raw text is checked, since obj
                // holds "0" for an empty field.
                if (mEtHour.getText().toString().trim().length() > 0 && isSee) {
                    mTvPublish.setEnabled(true);
                } else {
                    mTvPublish.setEnabled(false);
                }
            }
        });
        // Field 1 (bit 2), clamped to dayMax in publish mode; unlike the hour watcher it leaves
        // the publish button alone.
        mEtDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                initViewShow(etList.get(1), mTvDayMore, 1, 2, str, this);
                String obj = mEtDay.getText().toString().trim();
                obj = obj.equals("") ? "0" : obj;
                if (!isEditText) {
                    BigDecimal maxMoney = new BigDecimal(dayMax);
                    BigDecimal nowMoney = new BigDecimal(obj);
                    if (nowMoney.compareTo(maxMoney) > 0) {
                        ToastUtil.showShort(context, "日租租金不得高于" + dayMax + "元");
                        mEtDay.setText(dayMax);
                        mEtDay.setSelection(String.valueOf(dayMax).length());
                    }
                }
            }
        });
        // Field 2 (bit 4), clamped to morningMax in publish mode.
        mEtMorning.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                initViewShow(etList.get(2), mTvMorningMore, 2, 4, str, this);
                String obj = mEtMorning.getText().toString().trim();
                obj = obj.equals("") ? "0" : obj;
                if (!isEditText) {
                    BigDecimal maxMoney = new BigDecimal(morningMax);
                    BigDecimal nowMoney = new BigDecimal(obj);
                    if (nowMoney.compareTo(maxMoney) > 0) {
                        ToastUtil.showShort(context, "包早租金不得高于" + morningMax + "元");
                        mEtMorning.setText(morningMax);
                        mEtMorning.setSelection(String.valueOf(morningMax).length());
                    }
                }
            }
        });
        // Field 3 (bit 8), clamped to nightMax in publish mode.
        mEtNight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                initViewShow(etList.get(3), mTvNightMore, 3, 8, str, this);
                String obj = mEtNight.getText().toString().trim();
                obj = obj.equals("") ? "0" : obj;
                if (!isEditText) {
                    BigDecimal maxMoney = new BigDecimal(nightMax);
                    BigDecimal nowMoney = new BigDecimal(obj);
                    if (nowMoney.compareTo(maxMoney) > 0) {
                        ToastUtil.showShort(context, "包夜租金不得高于" + nightMax + "元");
                        mEtNight.setText(nightMax);
                        mEtNight.setSelection(String.valueOf(nightMax).length());
                    }
                }
            }
        });
        // Field 4 (bit 16), clamped to tenMax in publish mode.
        mEtTen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                initViewShow(etList.get(4), mTvTenMore, 4, 16, str, this);
                String obj = mEtTen.getText().toString().trim();
                obj = obj.equals("") ? "0" : obj;
                if (!isEditText) {
                    BigDecimal maxMoney = new BigDecimal(tenMax);
                    BigDecimal nowMoney = new BigDecimal(obj);
                    if (nowMoney.compareTo(maxMoney) > 0) {
                        ToastUtil.showShort(context, "十小时租金不得高于" + tenMax + "元");
                        mEtTen.setText(tenMax);
                        mEtTen.setSelection(String.valueOf(tenMax).length());
                    }
                }
            }
        });
        // Field 5 (bit 32), clamped to weekMax in publish mode.
        mEtWeek.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                initViewShow(etList.get(5), mTvWeekMore, 5, 32, str, this);
                String obj = mEtWeek.getText().toString().trim();
                obj = obj.equals("") ? "0" : obj;
                if (!isEditText) {
                    BigDecimal maxMoney = new BigDecimal(weekMax);
                    BigDecimal nowMoney = new BigDecimal(obj);
                    if (nowMoney.compareTo(maxMoney) > 0) {
                        ToastUtil.showShort(context, "周租租金不得高于" + weekMax + "元");
                        mEtWeek.setText(weekMax);
                        mEtWeek.setSelection(String.valueOf(weekMax).length());
                    }
                }
            }
        });

        // Every price field also gets the trailing-dot cleanup on focus change.
        for (int i = 0; i < etList.size(); i++) {
            inputChange(etList.get(i), i);
        }
    }

    /**
     * 判断输入的点是否符合要求
     *
     * @param editText
     */
    private void inputChange(final EditText editText, final int i) {
        // Runs on both gaining and losing focus and removes a trailing dot, so "12." becomes "12".
        // The watcher stays attached, so setText reruns it and the buy price is recomputed for the
        // shortened text.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String inputNum = editText.getText().toString().trim();
                if (inputNum.endsWith(".")) {
                    inputNum = inputNum.substring(0, inputNum.length() - 1);
                    editText.setText(inputNum);
                    editText.setSelection(inputNum.length());
                }
            }
        });
    }

    /**
     * Normalizes field k's text and updates buyList[k] and its label; num is the field's bit from
     * allList. Every rewrite detaches textWatcher around setText so that the rewrite does not
     * re-enter this method, then reattaches it. Cases are tried in order and each returns: empty,
     * leading dot, leading zero, too many decimals, negative, then the normal price.
     */
    private void initViewShow(EditText editText, TextView textView, int k, int num, String str, TextWatcher textWatcher) {
        double money = buyList.get(k);
        // Emptied field: buyList[k] goes back to 0 and the label hides.
        if (str.equals("")) {
            editText.removeTextChangedListener(textWatcher);
            editText.setText("");
            editText.setSelection("".length());
            editText.addTextChangedListener(textWatcher);
            money = 0.00;
            buyList.set(k, money);
            textView.setVisibility(View.GONE);
            return;
        }
        // A leading dot becomes "0.", for example "." turns into "0.". buyList[k] keeps its
        // previous value until the next keystroke.
        if (str.startsWith(".")) {
            editText.removeTextChangedListener(textWatcher);
            editText.setText("0.");
            editText.setSelection("0.".length());
            editText.addTextChangedListener(textWatcher);
            return;
        }
        // A leading zero not followed by a dot is dropped, so "05" becomes "5" while "0.5" is
        // kept. The buy price is then computed from the shortened text.
        if (str.startsWith("0") && str.length() > 1 && !str.substring(1, 2).equals(".")) {
            str = str.substring(1, str.length());
            editText.removeTextChangedListener(textWatcher);
            editText.setText(str);
            editText.setSelection(str.length());
            editText.addTextChangedListener(textWatcher);
            if (addList.contains(num)) {
                if (bean.isIsPublishShow()) {
                    textView.setVisibility(View.VISIBLE);
                    if (bean.getType() == 1) {
                        money = (1 + bean.getConfigValue()) * Double.parseDouble(str);
                    } else if (bean.getType() == 2) {
                        money = bean.getConfigValue() + Double.parseDouble(str);
                    }
                    buyList.set(k, money);

                    textView.setText(String.format(format, StringUtil.doubleSaveTwo(money)));
                } else {
                    money = 0.00;
                    buyList.set(k, money);
                    textView.setVisibility(View.GONE);
                }
            } else {
                money = 0.00;
                buyList.set(k, money);
                textView.setVisibility(View.GONE);
            }
            return;
        }
        if (str.startsWith("00")) {
            editText.removeTextChangedListener(textWatcher);
            editText.setText("0");
            editText.setSelection("0".length());
            editText.addTextChangedListener(textWatcher);
            if (addList.contains(num)) {
                if (bean.isIsPublishShow()) {
                    textView.setVisibility(View.VISIBLE);
                    if (bean.getType() == 1) {
                        money = (1 + bean.getConfigValue()) * Double.parseDouble("0");
                    } else if (bean.getType() == 2) {
                        money = bean.getConfigValue() + Double.parseDouble("0");
                    }
                    buyList.set(k, money);

                    textView.setText(String.format(format, StringUtil.doubleSaveTwo(money)));
                } else {
                    money = 0.00;
                    buyList.set(k, money);
                    textView.setVisibility(View.GONE);
                }
            } else {
                money = 0.00;
                buyList.set(k, money);
                textView.setVisibility(View.GONE);
            }
            return;
        }
        if (str.contains(".")) {
            String[] split = str.split("\\.");
            // Text with more than one dot loses its last character.
            if (split.length > 2) {
                str = str.substring(0, str.length() - 1);
                editText.removeTextChangedListener(textWatcher);
                editText.setText(str);
                editText.setSelection(str.length());
                editText.addTextChangedListener(textWatcher);
                if (addList.contains(num)) {
                    if (bean.isIsPublishShow()) {
                        textView.setVisibility(View.VISIBLE);
                        if (bean.getType() == 1) {
                            money = (1 + bean.getConfigValue()) * Double.parseDouble(str);
                        } else if (bean.getType() == 2) {
                            money = bean.getConfigValue() + Double.parseDouble(str);
                        }
                        buyList.set(k, money);

                        textView.setText(String.format(format, StringUtil.doubleSaveTwo(money)));
                    } else {
                        money = 0.00;
                        buyList.set(k, money);
                        textView.setVisibility(View.GONE);
                    }
                } else {
                    money = 0.00;
                    buyList.set(k, money);
                    textView.setVisibility(View.GONE);
                }
                return;
            }
            if (split.length == 2) {
                // A fraction longer than two digits loses its last digit, so "3.456" becomes
                // "3.45". Trimming one character is enough because each keystroke adds one.
                if (split[1].length() > 2) {
                    String newStr = split[1].substring(0, split[1].length() - 1);
                    editText.removeTextChangedListener(textWatcher);
                    str = split[0] + "." + newStr;
                    editText.setText(str);
                    editText.setSelection(str.length());
                    editText.addTextChangedListener(textWatcher);
                    if (addList.contains(num)) {
                        if (bean.isIsPublishShow()) {
                            textView.setVisibility(View.VISIBLE);
                            if (bean.getType() == 1) {
                                money = (1 + bean.getConfigValue()) * Double.parseDouble(str);
                            } else if (bean.getType() == 2) {
                                money = bean.getConfigValue() + Double.parseDouble(str);
                            }
                            buyList.set(k, money);

                            textView.setText(String.format(format, StringUtil.doubleSaveTwo(money)));
                        } else {
                            money = 0.00;
                            buyList.set(k, money);
                            textView.setVisibility(View.GONE);
                        }
                    } else {
                        money = 0.00;
                        buyList.set(k, money);
                        textView.setVisibility(View.GONE);
                    }
                    return;
                }
            }
        }
        // A negative value resets the field to "0" with a toast, leaving buyList[k] unchanged.
        if (Float.parseFloat(str) < 0) {
            editText.removeTextChangedListener(textWatcher);
            editText.setText("0");
            editText.setSelection("0".length());
            editText.addTextChangedListener(textWatcher);
            ToastUtil.showShort(context, "租金金额不能为负");
            return;
        }
        // Markup applies only when the field's bit is in addList and isIsPublishShow is true. Type
        // 1 multiplies the price by (1 + ConfigValue); type 2 adds ConfigValue. With price 20,
        // ConfigValue 0.1 under type 1 gives 22.00, and ConfigValue 3 under type 2 gives 23.00.
        // Any other type leaves money at buyList's previous value. Without markup, buyList[k] is 0
        // and the label hides.
        if (addList.contains(num)) {
            if (bean.isIsPublishShow()) {
                textView.setVisibility(View.VISIBLE);
                if (bean.getType() == 1) {
                    money = (1 + bean.getConfigValue()) * Double.parseDouble(str);
                } else if (bean.getType() == 2) {
                    money = bean.getConfigValue() + Double.parseDouble(str);
                }
                buyList.set(k, money);

                textView.setText(String.format(format, StringUtil.doubleSaveTwo(money)));
            } else {
                money = 0.00;
                buyList.set(k, money);
                textView.setVisibility(View.GONE);
            }
        } else {
            money = 0.00;
            buyList.set(k, money);
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the markup configuration into bean and derives addList from bean's lease type. The
     * binary string from StringUtil.binaryChange is reversed, and a '1' at position i adds
     * allList.get(i); a reversed string "1001" gives addList [1, 8], meaning hour and night. Code
     * 4002 opens real-name verification. dimissLoading runs after every code, including 4001
     * before its retry finishes.
     */
    private void getAddPriceConfig(final String gameId) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("GameId", gameId);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_SHOP_GET_ADD_PRICE_CONFIG, params, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String responseStr) {
                if (code.equals("0")) {
                    bean = GsonUtils.get().toObject(responseStr, GameAddPriceBean.class);
                    String changeStr = StringUtil.binaryChange(2, bean.getLeaseType());
                    Log.e("*******", "onReqSuccess:******** " + changeStr);
                    // Reversing puts the lowest bit first, so string position i matches allList
                    // index i.
                    char[] chars = StringUtil.reverseString(changeStr).toCharArray();
                    for (int i = 0; i < chars.length; i++) {
                        if (chars[i] == '1') {
                            addList.add(allList.get(i));
                        }
                    }
                    // Listeners are attached only here, after bean and addList exist. A failed or
                    // non-zero response leaves every price field without watchers and the publish
                    // button without a click handler.
                    initEvent();
                    if (isEditText) {
                        // initData must follow initEvent: its setText calls fire the watchers,
                        // which fill buyList and the labels from the new bean.
                        initData();
                    }
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String responseStr) {
                            if (code.equals("0")) {
                                getAddPriceConfig(gameId);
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
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(context, msg);
                }
                dimissLoading();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showShort(context, errorMsg);
                dimissLoading();
            }
        });
    }

    /**
     * Fills each field from rentData's Prices by LeaseType: 1 hour, 2 day, 3 week (bit 32), 4
     * night (bit 8), 5 morning (bit 4), 6 ten-hour (bit 16). Each setText fires the watcher, which
     * recomputes buyList and the label. When the stored BuyPrice differs from PublishPrice, it is
     * kept in the period's ...Buy field and replaces the label text, but only if the period's bit
     * is in addList and isIsPublishShow is true.
     */
    private void initData() {
        JSONArray Prices = rentData.optJSONArray("Prices");
        for (int i = 0; i < Prices.length(); i++) {
            if (Prices.optJSONObject(i).optInt("LeaseType") == 1) {
                mEtHour.setText(MathUtil.saveTwoNum(Prices.optJSONObject(i).optDouble("PublishPrice"), 2));
                // Equal prices mean no markup was stored, so the label computed by the watcher
                // stays as it is.
                if (Prices.optJSONObject(i).optDouble("BuyPrice") != Prices.optJSONObject(i).optDouble("PublishPrice")) {
                    hourBuy = StringUtil.doubleSaveTwo(Prices.optJSONObject(i).optDouble("BuyPrice"));
                    if (addList.contains(1)) {
                        if (bean.isIsPublishShow()) {
                            mTvHourMore.setVisibility(View.VISIBLE);
                            mTvHourMore.setText(String.format(format, Double.parseDouble(MathUtil.saveTwoNum(hourBuy, 2))));
                        } else {
                            mTvHourMore.setVisibility(View.GONE);
                        }
                    } else {
                        mTvHourMore.setVisibility(View.GONE);
                    }
                }
            } else if (Prices.optJSONObject(i).optInt("LeaseType") == 2) {
                mEtDay.setText(MathUtil.saveTwoNum(Prices.optJSONObject(i).optDouble("PublishPrice"), 2));
                if (Prices.optJSONObject(i).optDouble("BuyPrice") != Prices.optJSONObject(i).optDouble("PublishPrice")) {
                    dayBuy = StringUtil.doubleSaveTwo(Prices.optJSONObject(i).optDouble("BuyPrice"));
                    if (addList.contains(2)) {
                        if (bean.isIsPublishShow()) {
                            mTvDayMore.setVisibility(View.VISIBLE);
                            mTvDayMore.setText(String.format(format, Double.parseDouble(MathUtil.saveTwoNum(dayBuy, 2))));
                        } else {
                            mTvDayMore.setVisibility(View.GONE);
                        }
                    } else {
                        mTvDayMore.setVisibility(View.GONE);
                    }
                }
            } else if (Prices.optJSONObject(i).optInt("LeaseType") == 3) {
                mEtWeek.setText(MathUtil.saveTwoNum(Prices.optJSONObject(i).optDouble("PublishPrice"), 2));
                if (Prices.optJSONObject(i).optDouble("BuyPrice") != Prices.optJSONObject(i).optDouble("PublishPrice")) {
                    weekBuy = StringUtil.doubleSaveTwo(Prices.optJSONObject(i).optDouble("BuyPrice"));
                    if (addList.contains(32)) {
                        if (bean.isIsPublishShow()) {
                            mTvWeekMore.setVisibility(View.VISIBLE);
                            mTvWeekMore.setText(String.format(format, Double.parseDouble(MathUtil.saveTwoNum(weekBuy, 2))));
                        } else {
                            mTvWeekMore.setVisibility(View.GONE);
                        }
                    } else {
                        mTvWeekMore.setVisibility(View.GONE);
                    }
                }
            } else if (Prices.optJSONObject(i).optInt("LeaseType") == 4) {
                mEtNight.setText(MathUtil.saveTwoNum(Prices.optJSONObject(i).optDouble("PublishPrice"), 2));
                if (Prices.optJSONObject(i).optDouble("BuyPrice") != Prices.optJSONObject(i).optDouble("PublishPrice")) {
                    nightBuy = StringUtil.doubleSaveTwo(Prices.optJSONObject(i).optDouble("BuyPrice"));
                    if (addList.contains(8)) {
                        if (bean.isIsPublishShow()) {
                            mTvNightMore.setVisibility(View.VISIBLE);
                            mTvNightMore.setText(String.format(format, Double.parseDouble(MathUtil.saveTwoNum(nightBuy, 2))));
                        } else {
                            mTvNightMore.setVisibility(View.GONE);
                        }
                    } else {
                        mTvNightMore.setVisibility(View.GONE);
                    }
                }
            } else if (Prices.optJSONObject(i).optInt("LeaseType") == 5) {
                mEtMorning.setText(MathUtil.saveTwoNum(Prices.optJSONObject(i).optDouble("PublishPrice"), 2));
                if (Prices.optJSONObject(i).optDouble("BuyPrice") != Prices.optJSONObject(i).optDouble("PublishPrice")) {
                    mornigBuy = StringUtil.doubleSaveTwo(Prices.optJSONObject(i).optDouble("BuyPrice"));
                    if (addList.contains(4)) {
                        if (bean.isIsPublishShow()) {
                            mTvMorningMore.setVisibility(View.VISIBLE);
                            mTvMorningMore.setText(String.format(format, Double.parseDouble(MathUtil.saveTwoNum(mornigBuy, 2))));
                        } else {
                            mTvMorningMore.setVisibility(View.GONE);
                        }
                    } else {
                        mTvMorningMore.setVisibility(View.GONE);
                    }
                }
            } else if (Prices.optJSONObject(i).optInt("LeaseType") == 6) {
                mEtTen.setText(MathUtil.saveTwoNum(Prices.optJSONObject(i).optDouble("PublishPrice"), 2));
                if (Prices.optJSONObject(i).optDouble("BuyPrice") != Prices.optJSONObject(i).optDouble("PublishPrice")) {
                    tenBuy = StringUtil.doubleSaveTwo(Prices.optJSONObject(i).optDouble("BuyPrice"));
                    if (addList.contains(16)) {
                        if (bean.isIsPublishShow()) {
                            mTvTenMore.setVisibility(View.VISIBLE);
                            mTvTenMore.setText(String.format(format, Double.parseDouble(MathUtil.saveTwoNum(tenBuy, 2))));
                        } else {
                            mTvTenMore.setVisibility(View.GONE);
                        }
                    } else {
                        mTvTenMore.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    /**
     * Posts rentData to the publish endpoint. On success it closes the AppManager-registered
     * activities and opens RentPublishSuccessActivity with the returned ShopNo as shopId. Code
     * 4001 refreshes the token and calls publishShop again with the same rentData; 4002 opens
     * real-name verification; any other code shows the message.
     */
    private void publishShop() {
        showLoading();
        MyOkhttp.Okhttp(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO + UrlModel.AJAX_SHOP_PUBLISH_SHOP, rentData, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String result, String code, String msg) {
                if (code.equals("0")) {
                    AppManager.getAppManager().finishFindPwdActivity();
                    try {
                        // Parse failure of the success body leaves the user on this screen even
                        // though the registered activities were closed.
                        JSONObject object = new JSONObject(result);
                        Intent intent = new Intent();
                        intent.setClass(context, RentPublishSuccessActivity.class);
                        intent.putExtra("shopId", object.optString("ShopNo"));
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String responseStr) {
                            if (code.equals("0")) {
                                publishShop();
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
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(context, msg);
                }
                // Runs for every response code, including 4001 while the token refresh is still
                // pending.
                dimissLoading();
            }
        });
    }

    /**
     * Posts rentData to the edit endpoint with the same code handling as publishShop. On success
     * it closes the registered activities and opens MyPublishShopActivity with request code 1000.
     */
    private void editShop() {
        showLoading();
        MyOkhttp.Okhttp(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO + UrlModel.AJAX_SELLER_EDIT_SHOP, rentData, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String result, String code, String msg) {
                if (code.equals("0")) {
                    AppManager.getAppManager().finishFindPwdActivity();
                    Intent intent = new Intent(context, MyPublishShopActivity.class);
                    startActivityForResult(intent, 1000);
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String responseStr) {
                            if (code.equals("0")) {
                                editShop();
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
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(context, msg);
                }
                // Runs for every response code, including 4001 while the retry is still pending.
                dimissLoading();
            }
        });
    }
}
