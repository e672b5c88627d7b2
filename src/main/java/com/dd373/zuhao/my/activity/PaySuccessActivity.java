/*
 * Shows the result screen after an order is paid, then opens that order's detail screen after a
 * five-second countdown unless the user picks another action first. onCreate loads the order with
 * getBuyOrderDetail and keeps only the game name from it. When the "isRefresh" extra is true,
 * getShowOneKeyOnGame runs next; otherwise refreshToken runs. Both of those end in showAccount,
 * which closes the loading dialog, shows or hides the about link, and calls dealClick to start the
 * timer and attach the button listeners. The timer field is shared by the countdown, every click
 * handler and onDestroy, and each handler cancels it before leaving the screen.
 */
package com.dd373.zuhao.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.auth.activity.RealNameAuthenticationActivity;
import com.dd373.zuhao.bean.EventMessage;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.my.bean.BuyOrderDetailBean;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.AppUtil;
import com.dd373.zuhao.util.LoadingUtil;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.SharePrefrensUtils;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttp;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.dd373.zuhao.util.okUtil.TokenUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the order and game taken from the intent, the game name parsed from the order, and the
 * countdown timer.
 */
public class PaySuccessActivity extends BaseActivity {

    private TextView mTvMessage;
    private Button mBtnContinueBuy;
    private Button mBtnShopList;
    private Button btnLogin;
    private TextView mTvAbout;
    private String orderId;
    private boolean isRefresh = false;
    /**
     * Filled by initChild with three service entries, each with an empty child token.
     */
    private JSONArray childArray = new JSONArray();
    private boolean isZuHao = false;
    private boolean isNewPay = false;
    private boolean isNewUser = false;
    private String gameId = "";
    private String gameName = "";
    /**
     * Stays null until showAccount first calls dealClick, so showAccount and onDestroy check it
     * for null before cancelling it.
     */
    private CountDownTimer timer = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_seccess);
        // Registers this screen with AppManager, so the finishFindPwdActivity calls in the
        // shop-list handler act on the list that contains it.
        AppManager.getAppManager().addFindPwdActivity(context);
        // Runs before initView because initView starts the network requests.
        initChild();
        initView();
    }

    private void initView() {
        gameId = getIntent().getStringExtra("gameId");
        orderId = getIntent().getStringExtra("orderId");
        isRefresh = getIntent().getBooleanExtra("isRefresh", false);
        // The loading dialog is closed by a failed order request here, by showAccount after a
        // successful token refresh, or when the one-key login check answers (showAccount).
        showLoading();
        // The request starts before the views are looked up, which is safe because its callbacks
        // are asynchronous and only touch views once the whole of onCreate has returned.
        getBuyOrderDetail(orderId);
        mTvMessage = findViewById(R.id.tv_message);
        mBtnContinueBuy = findViewById(R.id.btn_continue_buy);
        mBtnShopList = findViewById(R.id.btn_shop_list);
        mTvAbout = findViewById(R.id.tv_about);
        btnLogin = findViewById(R.id.btn_login);
        mBtnContinueBuy.setBackground(getResources().getDrawable(R.drawable.shape_pay_success));
        mBtnContinueBuy.setTextColor(getResources().getColor(R.color.color_common_plate));
    }

    /**
     * Fetches the order with the rental token and handles the service codes: "0" is success,
     * "4001" needs a new child token, "4002" needs real-name authentication, and any other code is
     * shown as a toast.
     */
    private void getBuyOrderDetail(String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("OrderId", orderId);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_BUYER_GET_ORDER_DETAILS, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String body) {
                if (code.equals("0")) {
                    String gameInfo = GsonUtils.get().toObject(body, BuyOrderDetailBean.class).getGameInfo();
                    // Keeps only the text before the first slash, so "A/B/C" gives gameName "A". A
                    // value with no slash is used as it is.
                    if (gameInfo.contains("/")) {
                        String[] ss = gameInfo.split("/");
                        gameName = ss[0];
                    } else {
                        gameName = gameInfo;
                    }
                    if (isRefresh) {
                        getShowOneKeyOnGame();
                    } else {
                        // The dialog is shown again because the token refresh is another round
                        // trip, and showAccount closes it when the refresh succeeds.
                        showLoading();
                        refreshToken(UserBean.getRefreshToken());
                    }
                } else if (code.equals("4001")) {
                    // Gets a new child token and then repeats the same order request. If that
                    // fails, the login screen is brought forward with type 1 instead.
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String body) {
                            if (code.equals("0")) {
                                getBuyOrderDetail(orderId);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onReqFailed(String msg) {
                            LoadingUtil.closeDialog();
                        }
                    });
                } else if (code.equals("4002")) {
                    LoadingUtil.closeDialog();
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    LoadingUtil.closeDialog();
                    ToastUtil.showShort(context, msg);
                }
            }

            @Override
            public void onReqFailed(String msg) {
                LoadingUtil.closeDialog();
            }
        });
    }

    /**
     * Asks whether one-key login is offered for the game. showAccount runs before the response
     * code is checked, so the countdown starts whether the answer is success, an error code or a
     * network failure.
     */
    private void getShowOneKeyOnGame() {
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.GET_SHOW_ONE_KEY_ON_GAME, "", new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String body) {
                showAccount();
                if (code.equals("0")) {
                    // Only the literal body "true" shows the login button and restyles the
                    // continue button with the secondary background and text color.
                    if (body.equals("true")) {
                        btnLogin.setVisibility(View.VISIBLE);
                        mBtnContinueBuy.setBackground(getResources().getDrawable(R.drawable.shape_pay_success_second));
                        mBtnContinueBuy.setTextColor(getResources().getColor(R.color.color_text_3));
                    }
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String body) {
                            if (code.equals("0")) {
                                // On a retry, showAccount runs a second time, which is why
                                // showAccount cancels the running timer before dealClick starts a
                                // new one.
                                getShowOneKeyOnGame();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onReqFailed(String msg) {

                        }
                    });
                } else if (code.equals("4002")) {
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(context, msg);
                }
            }

            @Override
            public void onReqFailed(String msg) {
                showAccount();
            }
        });
    }

    /**
     * Closes the loading dialog and shows the about link only when gameName exactly matches one of
     * five fixed names. Any other name, including a split part such as the text before a slash,
     * hides it.
     */
    private void showAccount() {
        dimissLoading();
        if (gameName.equals("穿越火线:枪战王者") || gameName.equals("DNF手游") ||
                gameName.equals("火影忍者:忍者新世代") || gameName.equals("和平精英（原刺激战场）") || gameName.equals("王者荣耀")) {
            mTvAbout.setVisibility(View.VISIBLE);
        } else {
            mTvAbout.setVisibility(View.GONE);
        }
        if (timer != null) {
            timer.cancel();
        }
        dealClick();
    }

    /**
     * Starts a new five-second countdown and sets all three click listeners. Every listener reads
     * the timer field when it runs, so after a restart it cancels the newest timer.
     */
    private void dealClick() {
        timer = new CountDownTimer(5000, 1000) {

            @Override
            public void onTick(long l) {
                // The remaining milliseconds are divided by integer division, so 4,999 ms shows 4
                // and 1,200 ms shows 1.
                mTvMessage.setText(l / 1000 + "秒后自动进入订单详情界面");
            }

            @Override
            public void onFinish() {
                mTvMessage.setText("");
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("type", "buy");
                intent.putExtra("orderId", orderId);
                intent.putExtra("pay", "pay");
                // Opens the order detail with request code 101 and the same extras as the continue
                // button. The countdown therefore leads to the same place as that click.
                startActivityForResult(intent, 101);
            }
        }.start();

        mBtnContinueBuy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                timer.cancel();
                mTvMessage.setText("");
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("type", "buy");
                intent.putExtra("orderId", orderId);
                intent.putExtra("pay", "pay");
                startActivityForResult(intent, 101);
            }
        });
        mBtnShopList.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Stops the countdown first, so onFinish cannot open the order detail screen on
                // top of wherever this click leads.
                timer.cancel();
                mTvMessage.setText("");
                // With no gameId, the registered screens are finished and the tab position is set
                // to 1. With a gameId, an event carrying it is posted before that, and finish()
                // also closes this screen.
                if (TextUtils.isEmpty(gameId)) {
                    AppManager.getAppManager().finishFindPwdActivity();
                    UserBean.setClickPos(1);
                } else {
                    EventMessage e = new EventMessage(1, gameId);
                    EventBus.getDefault().post(e);
                    AppManager.getAppManager().finishFindPwdActivity();
                    UserBean.setClickPos(1);
                    finish();
                }
            }
        });
        mTvAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timer.cancel();
                mTvMessage.setText("");
                // Opens the HTML page of type 1 for this order.
                AppUtil.intoHtml(context, 1, orderId);
            }
        });
    }

    /**
     * Writes the three entries at fixed indexes 0 to 2. A JSONException is only logged, which
     * leaves the array partly filled.
     */
    private void initChild() {
        try {
            JSONObject obZuHao = new JSONObject();
            obZuHao.put("ServiceType", "rental.app.example");
            obZuHao.put("childToken", "");
            JSONObject obNewUser = new JSONObject();
            obNewUser.put("ServiceType", "account.app.example");
            obNewUser.put("childToken", "");
            JSONObject obNewPay = new JSONObject();
            obNewPay.put("ServiceType", "payment.app.example");
            obNewPay.put("childToken", "");
            childArray.put(0, obZuHao);
            childArray.put(1, obNewUser);
            childArray.put(2, obNewPay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exchanges the stored refresh token for new tokens. ClientType "5" and RefreshTokenType "1"
     * are the same values SettingActivity sends in its login check.
     */
    private void refreshToken(String refreshToken) {
        JSONObject object = new JSONObject();
        try {
            object.put("RefreshToken", refreshToken);
            object.put("ClientType", "5");
            object.put("RefreshTokenType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyOkhttp.Okhttp(context, UrlModel.BASE_URL_LOGIN + UrlModel.LOGIN_REFRESH_TOKEN, object, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String result, String code, String msg) {
                if (code.equals("0")) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // The new token pair replaces the one in UserBean before being persisted,
                        // so saveTokenToSp writes the fresh refresh token rather than the old one.
                        UserBean.setToken(object.optString("Token"));
                        UserBean.setRefreshToken(object.optString("RefreshToken"));
                        saveTokenToSp();
                        showAccount();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any non-zero code closes the screen without starting the countdown.
                    finish();
                }
            }
        });
    }

    private void saveTokenToSp() {
        // Stored under "refresh_token", the key SettingActivity reads to ask whether the user is
        // still logged in.
        SharePrefrensUtils.put(context, "refresh_token", UserBean.getRefreshToken());
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Cancelling here stops a pending onFinish from starting the order detail activity
            // after this screen is gone.
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 3003 with result 1002 reopens the order detail, this time with
        // isShowOnKeyLogin set to false. Other results change nothing.
        if (requestCode == 3003 && resultCode == 1002) {
            mTvMessage.setText("");
            Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("type", "buy");
            intent.putExtra("orderId", orderId);
            intent.putExtra("pay", "pay");
            intent.putExtra("isShowOnKeyLogin", false);
            startActivityForResult(intent, 101);
        }
    }
}
