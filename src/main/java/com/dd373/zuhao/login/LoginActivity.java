/*
 * Drives sign-in for three routes: account and password, phone number with an SMS code, and QQ or
 * WeChat authorization. Account login first fetches a check config, runs a captcha or picture code
 * when one is required, RSA-encrypts the password with a key fetched from the server, and then
 * requests a token. Phone login sends the SMS code through the same check config, runs a 60-second
 * resend countdown on the main-thread handler, and then requests a token with the typed code.
 * Successful routes store the tokens in UserBean, persist the refresh token, and finish with
 * result 100. Fields such as mLoginType, guid, dialog and time are shared between the click
 * handlers and the network callbacks.
 */
package com.dd373.zuhao.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.DuDuApplication;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.EventMessage;
import com.dd373.zuhao.bean.EventWeChatMessage;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.login.bean.LoginAuthorizeRedirectBean;
import com.dd373.zuhao.login.bean.LoginGetTokenByAccountBean;
import com.dd373.zuhao.login.bean.LoginGetTokenByPhoneBean;
import com.dd373.zuhao.login.bean.LoginGetVerifyConfigBean;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.AppUtil;
import com.dd373.zuhao.util.Base64Utils;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.SharePrefrensUtils;
import com.dd373.zuhao.util.StringUtil;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttp;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.dd373.zuhao.util.okUtil.RSA2Utils;
import com.jhonjson.dialoglib.mydialog.MyDialog;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc：登录页面
 */

public class LoginActivity extends BaseActivity {

    /**
     * Tracks whether the password is shown in plain text; the eye icon flips it, and loginTypeShow
     * resets it to false when the phone tab is chosen.
     */
    private boolean isPwdOpen = false;
    private ImageView mIvBack;
    private TextView mTvLoginAccount;
    private TextView mTvLoginPhone;
    private EditText mEtAccount;
    private ImageView mIvClearAccount;
    private EditText mEtPwd;
    private ImageView mIvOpenPwd;
    private LinearLayout mLlLoginByAccount;
    private EditText mEtPhone;
    private EditText mEtInputCoed;
    private TextView mTvGetCode;
    private LinearLayout mLlLoginByPhone;
    private TextView mTvLogin;
    private TextView mTvLogon;
    private TextView mTvForgetPwd;
    private LinearLayout mLlOtherDo;
    private TextView mTvLogonType;
    private ImageView mIvLoginQq;
    private ImageView mIvLoginWeChat;
    /**
     * Decides which input panel is live and which endpoints getVerifyCodeConfig, getVerifyCodeV
     * and isVerifyCodeRight call. Only loginTypeShow and the two tab clicks change it.
     */
    private int mLoginType = 1;//1:账号登录；2:手机登录
    private ImageView ivLoginTip;
    /**
     * One Intent reused by the register and forget-password buttons; each click resets its target
     * class with setClass before starting.
     */
    private Intent intent = new Intent();
    private ImageView mIvClearPhone;
    private ImageView mIvClearCode;
    private ImageView mIvClearPwd;

    /**
     * Seconds left on the resend countdown. The handler shows the value and then decrements it,
     * and every reset path puts it back to 60.
     */
    private int time = 60;
    private TextView mTvLogonAgreement;
    private JSONArray childArray = new JSONArray();
    /**
     * Id of the current picture code, set by getVerifyCodeV and read later by the dialog's live
     * check and its confirm button. Refreshing the image replaces it, so a code must be checked
     * against the latest image.
     */
    private String guid;
    /**
     * Agreement checkbox state; the login, QQ and WeChat buttons refuse to act until it is true.
     */
    private boolean isAgree = false;
    /**
     * The open picture-code dialog. getVerifyCodeV and isVerifyCodeRight update it only when it is
     * non-null.
     */
    private MyDialog dialog;


    /**
     * Countdown driver: each what==1 message repaints the code button and queues the next tick one
     * second later. The views can be null once the activity is gone, so the handler returns early
     * instead of touching them.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mTvGetCode == null || mEtPhone == null || mIvClearPhone == null) {
                return;
            }
            // With time starting at 60, the first tick shows 60 and leaves 59. The sixtieth tick
            // shows 1 and leaves 0, and the next tick calls removeHandleMessage, so the label
            // counts 60 down to 1 before resetting.
            if (msg.what == 1) {
                if (time > 0) {
                    mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
                    handler.sendEmptyMessageDelayed(1, 1000);
                    mTvGetCode.setText(String.format(getResources().getString(R.string.login_code_send), time));
                    time--;
                    // While the countdown runs, the phone field is locked and its clear icon made
                    // unclickable, so the number cannot change under a pending code.
                    mEtPhone.setFocusable(false);
                    mEtPhone.setCursorVisible(false);
                    mEtPhone.setTextIsSelectable(false);
                    mIvClearPhone.setClickable(false);
                } else {
                    // Stops the countdown and restores the button, the phone field and time.
                    removeHandleMessage();
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registers this activity with AppManager before building the views.
        AppManager.getAppManager().addFindPwdActivity(context);
        initView();
        initEvent();
        // Clears the stored user data on every open, so any earlier session is dropped before a
        // new one is made.
        UserBean.clearAll();
        // Registration must come before the post, and onDestroy unregisters again; without
        // registration, onReceiveMsg would never get the WeChat code.
        EventBus.getDefault().register(this);
        EventMessage eventMessage = new EventMessage(100, "");
        EventBus.getDefault().post(eventMessage);
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvLoginAccount = (TextView) findViewById(R.id.tv_login_account);
        mTvLoginPhone = (TextView) findViewById(R.id.tv_login_phone);
        mEtAccount = (EditText) findViewById(R.id.et_account);
        mIvClearAccount = (ImageView) findViewById(R.id.iv_clear_account);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        mIvOpenPwd = (ImageView) findViewById(R.id.iv_open_pwd);
        mLlLoginByAccount = (LinearLayout) findViewById(R.id.ll_login_by_account);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mIvClearPhone = (ImageView) findViewById(R.id.iv_clear_phone);
        mEtInputCoed = (EditText) findViewById(R.id.et_input_coed);
        mTvGetCode = (TextView) findViewById(R.id.tv_get_code);
        ivLoginTip = (ImageView) findViewById(R.id.iv_login_tip);
        mLlLoginByPhone = (LinearLayout) findViewById(R.id.ll_login_by_phone);
        mTvLogin = (TextView) findViewById(R.id.tv_login);
        mTvLogon = (TextView) findViewById(R.id.tv_logon);
        mTvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
        mLlOtherDo = (LinearLayout) findViewById(R.id.ll_other_do);
        mTvLogonType = (TextView) findViewById(R.id.tv_logon_type);
        mIvLoginQq = (ImageView) findViewById(R.id.iv_login_qq);
        mIvLoginWeChat = (ImageView) findViewById(R.id.iv_login_we_chat);

        mIvClearCode = (ImageView) findViewById(R.id.iv_clear_code);
        mIvClearPwd = (ImageView) findViewById(R.id.iv_clear_pwd);

        mTvLogonAgreement = (TextView) findViewById(R.id.tv_logon_agreement);
        // Builds link spans over fixed character ranges of the agreement text from the layout.
        // That text must be at least 13 characters long, or setSpan will throw.
        String s = mTvLogonAgreement.getText().toString().trim();
        SpannableString ss = new SpannableString(s);
        //添加超链接
        ClickableSpan clickableText = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_text_hyperlink));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                AppUtil.intoService(context, 1, "");
            }
        };
        // Characters 8 to 11 open service page 1 through AppUtil.intoService.
        ss.setSpan(clickableText, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableText1 = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_text_hyperlink));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                AppUtil.intoService(context, 2, "");
            }
        };
        // Everything from character 13 to the end opens service page 2. Character 12 stays plain
        // text between the two links.
        ss.setSpan(clickableText1, 13, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets the ClickableSpan taps reach onClick; without it the
        // links would only be coloured.
        mTvLogonAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvLogonAgreement.setText(ss);

    }

    /**
     * Wires every click and text listener. Most clicks use NoDoubleClickListener to ignore rapid
     * repeat taps, while the agreement tick uses a plain listener so every tap toggles it.
     */
    private void initEvent() {
        mIvBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Result 2002 tells the caller the user backed out; onKeyDown sets the same code
                // for the hardware back key.
                LoginActivity.this.setResult(2002);
                finish();
            }
        });

        // The tab buttons only set mLoginType and let loginTypeShow rearrange the panels and reset
        // the inputs.
        mTvLoginAccount.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mLoginType = 1;
                loginTypeShow();
            }
        });

        mTvLoginPhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mLoginType = 2;
                loginTypeShow();
            }
        });

        // Clear icons empty their field and also disable login, because the text watchers below do
        // not disable it when a field becomes empty.
        mIvClearAccount.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mEtAccount.setText("");
                mTvLogin.setEnabled(false);
            }
        });

        mIvClearPhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mEtPhone.setText("");
                mTvLogin.setEnabled(false);
            }
        });

        mIvClearCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mEtInputCoed.setText("");
                mTvLogin.setEnabled(false);
            }
        });


        // Requesting an SMS code validates the phone first, then asks for the check config with an
        // empty password. The branch taken later depends on mLoginType, not on which button was
        // pressed.
        mTvGetCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(context, getResources().getString(R.string.common_toast_input_phone));
                    return;
                }

                if (!StringUtil.isPhone(phone)) {
                    ToastUtil.showShort(context, getResources().getString(R.string.common_toast_right_phone));
                    return;
                }
                getVerifyCodeConfig(phone, "");
            }
        });

        // Login runs only after the agreement is ticked. The account route shows a loading spinner
        // and starts the check-config chain, while the phone route skips the checks and posts the
        // SMS code straight away.
        mTvLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isAgree) {
                    if (mLoginType == 1) {
                        String account = mEtAccount.getText().toString().trim();
                        String pwd = mEtPwd.getText().toString().trim();
                        if (TextUtils.isEmpty(account)) {
                            ToastUtil.showShort(context, getResources().getString(R.string.common_toast_input_account));
                            return;
                        }

                        if (TextUtils.isEmpty(pwd)) {
                            ToastUtil.showShort(context, getResources().getString(R.string.common_toast_input_pwd));
                            return;
                        }

                        // StringUtil.isPwd decides the accepted password format; the watcher's
                        // length rule only enables the button.
                        if (!StringUtil.isPwd(pwd)) {
                            ToastUtil.showShort(context, getResources().getString(R.string.common_toast_right_pwd));
                            return;
                        }
                        // The loading shown here is dismissed by whichever callback in the chain
                        // ends it, such as getVerifyCodeConfig's, a failed request or the token
                        // response.
                        showLoading();
                        getVerifyCodeConfig(account, pwd);
                    } else {
                        //手机登录
                        String phone = mEtPhone.getText().toString().trim();
                        String code = mEtInputCoed.getText().toString().trim();
                        if (TextUtils.isEmpty(phone)) {
                            ToastUtil.showShort(context, getResources().getString(R.string.common_toast_input_phone));
                            return;
                        }
                        if (!StringUtil.isPhone(phone)) {
                            ToastUtil.showShort(context, getResources().getString(R.string.common_toast_right_phone));
                            return;
                        }
                        if (TextUtils.isEmpty(code)) {
                            ToastUtil.showShort(context, getResources().getString(R.string.common_toast_input_code));
                            return;
                        }
                        // The phone route expects exactly six characters, which matches the code
                        // watcher's enable rule.
                        if (code.length() != 6) {
                            ToastUtil.showShort(context, getResources().getString(R.string.common_toast_right_code));
                            return;
                        }
                        Log.e("==============>>", "点击了");
                        // No loading is shown for the phone token request, and its callback does
                        // not dismiss one.
                        getTokenByPhone(phone, code);
                    }
                } else {
                    ToastUtil.showShort(context, "请仔细阅读《服务协议》和《隐私政策》并同意后，才能注册/登录");
                }

            }
        });

        mTvLogon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Register opens with request code 1001; a result of 100 from it closes this
                // screen through onActivityResult.
                intent.setClass(context, LogonActivity.class);
                startActivityForResult(intent, 1001);
            }
        });

        // Each tap flips isAgree and swaps the tick image to match.
        ivLoginTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAgree) {
                    ivLoginTip.setImageResource(R.mipmap.ic_order_un_select);
                    isAgree = false;
                } else {
                    ivLoginTip.setImageResource(R.mipmap.ic_order_select);
                    isAgree = true;
                }
            }
        });

        // Toggles between masked and plain text. The flag is flipped after the branch, so the
        // branch reads the state before the tap.
        mIvOpenPwd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isPwdOpen) {
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvOpenPwd.setImageResource(R.mipmap.ic_login_pwd_close);
                } else {
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvOpenPwd.setImageResource(R.mipmap.ic_login_pwd_open);
                }
                // Moves the cursor to the end of the trimmed password after changing the
                // transformation, so typing continues at the end.
                mEtPwd.setSelection(mEtPwd.getText().toString().trim().length());
                isPwdOpen = !isPwdOpen;

            }
        });

        mIvLoginQq.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isAgree) {
                    if (AppUtil.isQQClientAvailable(context)) {
                        // The QQ login result comes back through onActivityResult with request
                        // code 11101 and is passed to listener.
                        DuDuApplication.tencent.login(context, "all", listener);
                    } else {
                        ToastUtil.showShort(context, "请先下载并安装QQ");
                    }
                } else {
                    ToastUtil.showShort(context, "请仔细阅读《服务协议》和《隐私政策》并同意后，才能注册/登录");
                }
            }
        });


        mIvLoginWeChat.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isAgree) {
                    if (AppUtil.isWeiXinClientAvailable(context)) {
                        // WeChat replies outside this activity; the code arrives later as an
                        // EventWeChatMessage in onReceiveMsg.
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "app_wechat";
                        DuDuApplication.api.sendReq(req);
                    } else {
                        ToastUtil.showShort(context, "请先下载并安装微信");
                    }
                } else {
                    ToastUtil.showShort(context, "请仔细阅读《服务协议》和《隐私政策》并同意后，才能注册/登录");
                }

            }
        });

        mTvForgetPwd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Forgot password opens without a request code, so any result it sets does not
                // reach onActivityResult here.
                intent.setClass(context, FindPassWordAccountActivity.class);
                startActivity(intent);
            }
        });

        mIvClearPwd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mEtPwd.setText("");
                mTvLogin.setEnabled(false);
            }
        });

        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Login is enabled when the account has at least 4 characters and the trimmed password
            // more than 5. For example, "abcd" with "123456" enables it, and "abc" with "123456"
            // does not. An empty account only hides the clear icon and leaves the button state
            // unchanged.
            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                if (s.length() > 0) {
                    mIvClearAccount.setVisibility(View.VISIBLE);
                    if (s.length() >= 4 && mEtPwd.getText().toString().trim().length() > 5) {
                        mTvLogin.setEnabled(true);
                    } else {
                        mTvLogin.setEnabled(false);
                    }
                } else {
                    mIvClearAccount.setVisibility(View.GONE);
                }
            }
        });

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // The phone watcher enables the code button only at exactly 11 characters and resets
            // any running countdown when it gets there.
            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                if (s.length() > 0) {
                    mIvClearPhone.setVisibility(View.VISIBLE);
                    if (s.length() == 11) {
                        // Reaching 11 characters cancels queued ticks and puts time back to 60, so
                        // the label shows "get code" again instead of a stale count.
                        if (handler.hasMessages(1)) {
                            handler.removeMessages(1);
                        }
                        mTvGetCode.setClickable(true);
                        mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_hyperlink));
                        mTvGetCode.setText(getResources().getString(R.string.login_get_code));
                        time = 60;
                        if (mEtInputCoed.getText().toString().trim().length() == 6) {
                            mTvLogin.setEnabled(true);
                        } else {
                            mTvLogin.setEnabled(false);
                        }
                    } else {
                        // At any length other than 11, login is disabled and the code button is
                        // greyed. Its clickable flag is left as it was.
                        mTvLogin.setEnabled(false);
                        mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
                    }

                } else {
                    mIvClearPhone.setVisibility(View.GONE);
                    mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
                }
            }
        });

        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Mirrors the account rule from the password side: more than 5 password characters and
            // at least 4 trimmed account characters.
            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                if (editable.length() > 0) {
                    mIvClearPwd.setVisibility(View.VISIBLE);
                    if (s.length() > 5 && mEtAccount.getText().toString().trim().length() >= 4) {
                        mTvLogin.setEnabled(true);
                    } else {
                        mTvLogin.setEnabled(false);
                    }
                } else {
                    mIvClearPwd.setVisibility(View.GONE);
                }
            }
        });

        mEtInputCoed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // The SMS code needs exactly 6 characters, and the trimmed phone exactly 11, before
            // login is enabled.
            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                if (s.length() > 0) {
                    mIvClearCode.setVisibility(View.VISIBLE);
                    if (s.length() == 6 && mEtPhone.getText().toString().trim().length() == 11) {
                        mTvLogin.setEnabled(true);
                    } else {
                        mTvLogin.setEnabled(false);
                    }
                } else {
                    mIvClearCode.setVisibility(View.GONE);
                }
            }
        });

        //默认获取验证码按钮不可点击
        mTvGetCode.setClickable(false);
        // The grey colour matches the non-clickable start; the phone watcher turns both on once 11
        // characters are typed.
        mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));

    }

    /**
     * Shows one tab's panel, hides the other, and resets the other tab's transient state, so no
     * half-finished input carries across.
     */
    private void loginTypeShow() {
        if (mLoginType == 1) {
            mLlLoginByAccount.setVisibility(View.VISIBLE);
            mLlLoginByPhone.setVisibility(View.GONE);
            mLlOtherDo.setVisibility(View.VISIBLE);
            mTvLogonType.setVisibility(View.GONE);
            mTvLoginAccount.setTextColor(getResources().getColor(R.color.color_select_button));
            mTvLoginPhone.setTextColor(getResources().getColor(R.color.color_text_3));
            // Leaving the phone tab stops the countdown and unlocks the phone field, so coming
            // back starts fresh.
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            mEtPhone.setFocusable(true);
            mEtPhone.setCursorVisible(true);
            mEtPhone.setTextIsSelectable(true);
            mIvClearPhone.setClickable(true);
            // The code button is re-armed only if the phone already has 11 characters, which keeps
            // the same rule as the phone watcher.
            if (mEtPhone.getText().toString().trim().length() == 11) {
                mTvGetCode.setClickable(true);
                mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_hyperlink));
                mTvGetCode.setText(getResources().getString(R.string.login_get_code));
            } else {
                mTvGetCode.setClickable(false);
                mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
                mTvGetCode.setText(getResources().getString(R.string.login_get_code));
            }
            time = 60;
            mTvLogin.setEnabled(false);
            mEtInputCoed.setText("");
        } else {
            mLlLoginByAccount.setVisibility(View.GONE);
            mLlLoginByPhone.setVisibility(View.VISIBLE);
            mLlOtherDo.setVisibility(View.GONE);
            mTvLogonType.setVisibility(View.VISIBLE);
            mTvLoginAccount.setTextColor(getResources().getColor(R.color.color_text_3));
            mTvLoginPhone.setTextColor(getResources().getColor(R.color.color_select_button));
            // Leaving the account tab wipes the password and returns it to masked mode, keeping
            // the icon and isPwdOpen in step.
            mEtPwd.setText("");
            mIvOpenPwd.setImageResource(R.mipmap.ic_login_pwd_close);
            isPwdOpen = false;
            mTvLogin.setEnabled(false);
        }
    }

    /**
     * Shows the captcha SDK dialog for the given app id. A ret of 0 continues the flow with the
     * returned ticket and randstr, and any other ret just clears the loading spinner.
     */
    private void verifyDialog(int loginType, String appId, String account, String pwd) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("data", 111);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TCaptchaDialog tCaptchaDialog = new TCaptchaDialog(context, appId, new TCaptchaVerifyListener() {
            @Override
            public void onVerifyCallback(JSONObject jsonObject) {
                showLoading();
                // The callback first shows loading. It stays up on success until the next
                // request's callback dismisses it.
                int ret = jsonObject.optInt("ret");
                if (ret == 0) {
                    // Account login goes on to fetch the RSA key, carrying the ticket and randstr.
                    // Phone login sends the SMS code with code type "1" and the same two values.
                    if (loginType == 1) {
                        getPublicKey(account, pwd, jsonObject.optString("ticket"), jsonObject.optString("randstr"));
                    } else {
                        mTvGetCode.setClickable(false);
                        mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
                        sendVerifyCode(account, "", "1", jsonObject.optString("ticket"), jsonObject.optString("randstr"), "");
                    }
                } else if (ret == -1001) {
                    dimissLoading();
                } else {
                    dimissLoading();
                }
            }
        }, obj.toString());
        tCaptchaDialog.show();
    }

    /**
     * Sends the SMS code. The caller chooses codeType: "0" with no check, "1" with captcha ticket
     * and randstr, or "2" with a picture code and its guid. Fields that do not apply to the chosen
     * type are passed as empty strings.
     */
    private void sendVerifyCode(String account, String graphicCode, String codeType,
                                String ticket, String randstr, String verifyCodeGuid) {
        Map<String, String> params = new HashMap<>();
        params.put("Purpose", "登录_手机号登录_Android");//发送目的
        params.put("SendWay", "1");//发送方式
        params.put("Address", account);//发送地址
        params.put("GraphicCode", graphicCode);//图形验证码
        params.put("TCodeType", codeType);//验证码类型
        params.put("TCodeTicket", ticket);//腾讯验证码返回的票据
        params.put("TCodeRandstr", randstr);//腾讯验证码返回的随机字符串
        params.put("IsLimit", "false");//是否启用限制
        params.put("VerifyCodeGuid", verifyCodeGuid);//当前验证码的唯一标识
        // Every request in this class calls getInstance(context) before the static request method;
        // keep that order when adding calls.
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_THIRDBIND,
                UrlModel.VERIFY_SEND_VERIFY_CODE, params, new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String statusCode, String message, String result) {
                        dimissLoading();
                        // Only status "0" starts the countdown, and the button stays unclickable
                        // while it runs. Any other status, or a failed request, makes the button
                        // clickable again so the user can retry.
                        if (statusCode.equals("0")) {
                            mTvGetCode.setClickable(false);
                            mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
                            // sendEmptyMessage runs the first tick at once, so the label shows 60
                            // immediately instead of after a second.
                            handler.sendEmptyMessage(1);//手动执行handleMessage方法
                            ToastUtil.showShort(context, "验证码已成功发送");
                        } else {
                            ToastUtil.showShort(context, message);
                            mTvGetCode.setClickable(true);
                            mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_hyperlink));
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        dimissLoading();
                        mTvGetCode.setClickable(true);
                        mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_hyperlink));
                        ToastUtil.showShort(context, errorMsg);
                    }
                });
    }

    /**
     * Fetches the RSA public key, encrypts the password with it, and passes the ciphertext to
     * getTokenByUserName, so the plain password is not sent in the token request. Loading is left
     * up on success, because the token callback dismisses it.
     */
    private void getPublicKey(String accountCode, String pwd, String ticket, String randstr) {
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, UrlModel.BASE_URL_LOGIN, UrlModel.LOGIN_GET_PWD_RSA_PUBLIC_KEY,
                "", new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String statusCode, String message, String result) {
                        if (statusCode.equals("0")) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String publicKey = jsonObject.optString("PublicKey");
                                // The key is whatever the server returned under "PublicKey";
                                // optString yields an empty string if the field is absent.
                                String realPwd = RSA2Utils.encryptByPublicKey(pwd, publicKey);
                                getTokenByUserName(accountCode, realPwd, "", ticket, randstr, "", "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            dimissLoading();
                            ToastUtil.showShort(context, message);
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
     * Asks the server whether a check is needed before an account login or an SMS send; the
     * endpoint is chosen by mLoginType. The result picks the captcha dialog, the picture-code
     * dialog, or no check at all.
     */
    public void getVerifyCodeConfig(final String accountCode, final String pwd) {
        String baseUrl = null;
        String url = null;
        if (mLoginType == 1) {
            baseUrl = UrlModel.BASE_URL_LOGIN;
            url = UrlModel.GET_GRAPHIC_VERIFY_CODE_CONFIG_FOR_WEB;
        } else {
            baseUrl = UrlModel.BASE_URL_THIRDBIND;
            url = UrlModel.GET_GRAPHIC_VERIFY_CODE_CONFIG;
        }
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, baseUrl, url, "", new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String statusCode, String message, String result) {
                // Loading is dismissed as soon as the config arrives; the branches below show it
                // again where a further request follows.
                dimissLoading();
                if (statusCode.equals("0")) {
                    LoginGetVerifyConfigBean bean = GsonUtils.get().toObject(result, LoginGetVerifyConfigBean.class);
                    if (bean.isIsNeedGraphicVerifyCode()) {
                        // The meaning of getType() is read oppositely per tab. On the account tab,
                        // type 2 opens the captcha and any other value the picture code. On the
                        // phone tab, type 2 opens the picture code and any other value the
                        // captcha.
                        if (mLoginType == 1) {
                            if (bean.getType() == 2) {
                                verifyDialog(mLoginType, bean.getTCaptchaConfigAppId(), accountCode, pwd);
                            } else {
                                getVerifyCodeV(0, mLoginType, accountCode, pwd);
                            }
                        } else {
                            if (bean.getType() == 2) {
                                getVerifyCodeV(0, mLoginType, accountCode, pwd);
                            } else {
                                verifyDialog(mLoginType, bean.getTCaptchaConfigAppId(), accountCode, pwd);
                            }
                        }

                    } else {
                        // When no check is required, the account login goes straight to the
                        // public key request with empty ticket and randstr, the phone tab to the SMS.
                        showLoading();
                        if (mLoginType == 2) {
                            sendVerifyCode(accountCode, "", "0", "", "", "");
                        } else {
                            getPublicKey(accountCode, pwd, "", "");
                        }
                    }
                } else {
                    ToastUtil.showShort(context, message);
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
     * Fetches a picture code image and its guid. type 0 opens a new dialog, and type 1 refreshes
     * the image in the dialog already shown. mLoginType here is the parameter, which picks the
     * base URL.
     */
    private void getVerifyCodeV(final int type, final int mLoginType, final String accountCode, final String pwd) {
        String baseUrl = null;
        if (mLoginType == 1) {
            baseUrl = UrlModel.BASE_URL_LOGIN;
        } else {
            baseUrl = UrlModel.BASE_URL_THIRDBIND;
        }
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, baseUrl, UrlModel.GET_VERIFY_CODE_V2, "", new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String message, final String result) {
                dimissLoading();
                if (code.equals("0")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The guid is stored before either branch, so the dialog's live check and
                        // its confirm button always use the id of the image on screen.
                        guid = jsonObject.optString("VerifyCodeGuid");
                        String imag = jsonObject.optString("VerifyCodeImag");
                        if (type == 0) {
                            showPictureVerifyDialog(imag, mLoginType, accountCode, pwd);
                        } else {
                            // On refresh, the typed text, the status icon and the confirm button
                            // are reset, because the old input belongs to the old image.
                            if (dialog != null) {
                                dialog.setInputViewText("");
                                dialog.setInputViewStatusSrouce(false);
                                dialog.setPositiveButtonEnable(false);
                                Bitmap base64 = Base64Utils.base64ToBitmap(imag);
                                dialog.setInputViewImage(base64);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showShort(context, message);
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
     * Checks a typed picture code against its guid without spending it (isClear is sent as given;
     * the dialog passes "false"). A status of "0" shows the accepted icon and enables confirm; any
     * other status shows the reject icon and keeps confirm off.
     */
    public void isVerifyCodeRight(final String code, String verifyCodeGuid, String isClear) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("verifyCodeGuid", verifyCodeGuid);
        params.put("isClear", isClear);
        String baseUrl = null;
        if (mLoginType == 1) {
            baseUrl = UrlModel.BASE_URL_LOGIN;
        } else {
            baseUrl = UrlModel.BASE_URL_THIRDBIND;
        }
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, baseUrl, UrlModel.IS_VERIFY_CODE_RIGHT_V2, params, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String statusCode, String message, String result) {
                dimissLoading();
                boolean isRight = statusCode.equals("0");
                if (dialog != null) {
                    if (!isRight) {
                        dialog.setInputViewStatusSrouce(R.mipmap.ic_picture_delete);
                        dialog.setPositiveButtonEnable(false);
                    } else {
                        dialog.setInputViewStatusSrouce(R.mipmap.ic_publish_select_agreement);
                        dialog.setPositiveButtonEnable(true);
                    }
                    // The status icon is made visible only after its image has been chosen above.
                    dialog.setInputViewStatusSrouce(true);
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
     * Builds the picture-code dialog. Once the input holds 4 characters the code is checked live,
     * and confirm stays disabled until that check passes. Tapping the image loads a fresh code
     * through getVerifyCodeV(1, ...).
     */
    private void showPictureVerifyDialog(String imag, final int mLoginType, final String accountCode, final String pwd) {
        Bitmap bitmap = Base64Utils.base64ToBitmap(imag);
        dialog = new MyDialog(this);
        dialog.setTitle("图形验证码")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm continues by tab. Account login fetches the key and logs in with
                        // the picture code and type "2". Phone login sends the SMS code with type
                        // "2". Both use the current guid.
                        if (mLoginType == 1) {
                            mTvGetCode.setClickable(false);
                            mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_9));
                            // Greys the code button before continuing; the cancel listener does
                            // nothing of its own.
                            requestPublicKey(accountCode, pwd, "", "", dialog.getInputViewInput(), "2", guid);
                        } else {
                            mTvGetCode.setClickable(false);
                            mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
                            sendVerifyCode(accountCode, dialog.getInputViewInput(), "2", "", "", guid);
                        }
                    }
                })
                .setPositiveButtonBackGround(R.drawable.select_theme_bottom_right_button)
                .setPositiveButtonEnable(false)
                .setPositiveButtonColor(R.color.color_common_plate)
                .setCancelable(false)
                .setInputView(new MyDialog.AddTextChangedListener() {
                    @Override
                    public void inputStr(String text) {
                        //可监听输入文本以及对应状态
                        if (text.length() == 4) {
                            // A full 4-character entry starts a server check; fewer characters
                            // hide the status icon and keep confirm disabled.
                            isVerifyCodeRight(text, guid, "false");
                        } else {
                            dialog.setInputViewStatusSrouce(false);
                            dialog.setPositiveButtonEnable(false);
                        }
                    }
                })
                .setInputViewMaxLength(4)
                .setInputViewImage(bitmap, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refresh reuses the same tab and credentials, so confirm will still go
                        // down the right path with the new guid.
                        getVerifyCodeV(1, mLoginType, accountCode, pwd);
                    }
                }).builder().show();
    }


    /**
     * Like getPublicKey, but it carries the picture code, its type and guid into the token request
     * and dismisses loading as soon as the key response arrives.
     */
    private void requestPublicKey(final String accountCode, final String pwd, final String ticket, final String randstr,
                                  final String graphicVerifyCode, final String graphicVerifyCodeTypeForCommon, final String verifyCodeGuid) {
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, UrlModel.BASE_URL_LOGIN, UrlModel.LOGIN_GET_PWD_RSA_PUBLIC_KEY,
                "", new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String statusCode, String message, String result) {
                        dimissLoading();
                        if (statusCode.equals("0")) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String publicKey = jsonObject.optString("PublicKey");
                                String realPwd = RSA2Utils.encryptByPublicKey(pwd, publicKey);
                                // The password is encrypted with the fresh key each time; the
                                // typed password never goes to the token endpoint unencrypted.
                                getTokenByUserName(accountCode, realPwd, graphicVerifyCode, ticket, randstr,
                                        graphicVerifyCodeTypeForCommon, verifyCodeGuid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showShort(context, message);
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
     * @param userName                    用户名
     * @param password                    用户密码
     * @param graphicVerifyCodeForCommon  图形验证码
     * @param ticket                      腾讯验证码返回的票据
     * @param randstr                     腾讯验证码返回的随机字符串
     * @param graphicVerifyCodeTypeForCom 图形验证码类型
     * @param verifyCodeGuid              图形验证码v2标识
     */
    public void getTokenByUserName(final String userName, String password, String graphicVerifyCodeForCommon,
                                   String ticket, String randstr, String graphicVerifyCodeTypeForCom, String verifyCodeGuid) {
        // ClientType "5" is sent by every login request in this class; the token request also
        // carries the check values from whichever path ran, with unused ones left empty.
        JSONObject obj = new JSONObject();
        try {
            obj.put("UserName", userName);
            obj.put("Password", password);
            obj.put("ClientType", "5");
            obj.put("GraphicVerifyCode", graphicVerifyCodeForCommon);
            obj.put("Ticket", ticket);
            obj.put("Randstr", randstr);
            obj.put("graphicVerifyCodeTypeForCommon", graphicVerifyCodeTypeForCom);
            obj.put("VerifyCodeGuid", verifyCodeGuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyOkhttp.Okhttp(context, UrlModel.BASE_URL_LOGIN + UrlModel.LOGIN_GET_TOKEN_BY_USER_NAME, obj, new MyOkhttp.CallBack() {

            @Override
            public void onRequestComplete(String result, String statusCode, String message) {
                // The response bean is parsed before the status is checked, because the error
                // branches read their extra fields from it.
                dimissLoading();
                LoginGetTokenByAccountBean bean = GsonUtils.get().toObject(result, LoginGetTokenByAccountBean.class);
                // Status "0" stores both tokens, persists the refresh token, and returns 100 to
                // the caller. Status "6010" shows the lock dialog, "6011" opens activation
                // (request 1003), and "6013" opens the verification screen (request 1004). Any
                // other status shows the server message.
                if ("0".equals(statusCode)) {
                    UserBean.setToken(bean.getToken());
                    UserBean.setRefreshToken(bean.getRefreshToken());
                    // saveTokenToSp reads the refresh token back from UserBean, so the setters
                    // must run before it.
                    saveTokenToSp();
                    // Loading is shown again just before finishing.
                    showLoading();
                    //返回登录成功消息
                    setResult(100);
                    finish();
                } else if ("6010".equals(statusCode)) {
                    sealUp(bean.getLockRemark(), bean.getLockExpirationDate());
                } else if ("6011".equals(statusCode)) {
                    // A child screen that ends with result 100 makes onActivityResult finish this
                    // one with 100 as well.
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivationAccountActivity.class);
                    intent.putExtra("code", bean.getValidateRegCode());
                    startActivityForResult(intent, 1003);
                } else if ("6013".equals(statusCode)) {
                    //双重身份验证
                    Intent intent = new Intent();
                    intent.setClass(context, LoginVerifyActivity.class);
                    intent.putExtra("account", bean.getAuthTwoPageCode());
                    startActivityForResult(intent, 1004);
                } else {
                    ToastUtil.showShort(context, message);
                }
            }
        });
    }

    /**
     * Exchanges phone and SMS code for tokens. Status codes are per endpoint: here "6013" opens
     * the set-password screen, while the account endpoint uses "6013" for verification.
     */
    private void getTokenByPhone(final String phoneNo, String verifyCode) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("PhoneNo", phoneNo);
            obj.put("ClientType", "5");
            obj.put("Purpose", "登录_手机号登录_Android");
            obj.put("VerfyCode", verifyCode);
            obj.put("isWap", "false");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyOkhttp.Okhttp(context, UrlModel.BASE_URL_LOGIN + UrlModel.LOGIN_GET_TOKEN_BY_PHONE_NO, obj, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String result, String statusCode, String message) {
                // Parsed up front, because the lock, verify and set-password branches read their
                // fields from the bean.
                LoginGetTokenByPhoneBean bean = GsonUtils.get().toObject(result, LoginGetTokenByPhoneBean.class);
                if ("0".equals(statusCode)) {
                    UserBean.setToken(bean.getToken());
                    UserBean.setRefreshToken(bean.getRefreshToken());
                    saveTokenToSp();
                    Intent intent = new Intent();
                    setResult(100, intent);
                    finish();
                } else if ("6005".equals(statusCode)) {
                    // "6005" and "6006" only show fixed toasts; the user stays on the phone tab
                    // and can type a new code.
                    ToastUtil.showShort(context, "手机验证码错误");
                } else if ("6006".equals(statusCode)) {
                    ToastUtil.showShort(context, "手机验证码已过期");
                } else if ("6007".equals(statusCode)) {
                    sealUp(bean.getLockRemark(), bean.getLockExpirationDate());
                } else if ("6009".equals(statusCode)) {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginVerifyActivity.class);
                    intent.putExtra("account", bean.getAuthTwoPageCode());
                    // Verification opens with request code 1004, the same one the account route
                    // uses.
                    startActivityForResult(intent, 1004);
                } else if ("6013".equals(statusCode)) {
                    // The set-password screen gets the phone number and the server's encrypt code;
                    // request 1001 matches the register screen, and either one returning 100
                    // closes this screen.
                    Intent intent = new Intent();
                    intent.setClass(context, LoginSetPasswordActivity.class);
                    intent.putExtra("account", phoneNo);
                    intent.putExtra("findPwdWayCode", bean.getEncryptCode());
                    startActivityForResult(intent, 1001);
                } else {
                    ToastUtil.showShort(context, message);
                }

            }
        });
    }


    /**
     * Ends the countdown and restores the code button (labelled "get again"), the phone field and
     * its clear icon. It is safe to call when no countdown runs, and each null check stops further
     * restoring, which onDestroy relies on.
     */
    private void removeHandleMessage() {
        if (handler == null) {
            return;
        }
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        if (mTvGetCode == null) {
            return;
        }
        mTvGetCode.setClickable(true);
        mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_hyperlink));
        mTvGetCode.setText(getResources().getString(R.string.login_get_code_again));
        if (mEtPhone == null) {
            return;
        }
        mEtPhone.setFocusable(true);
        mEtPhone.setCursorVisible(true);
        mEtPhone.setTextIsSelectable(true);
        if (mIvClearPhone == null) {
            return;
        }
        mIvClearPhone.setClickable(true);
        // time goes back to 60 only after all views are restored, so an early return leaves it
        // unchanged.
        time = 60;
    }

    /**
     * Request code 11101 carries the QQ login result, and any child returning 100 means login
     * finished elsewhere. Result 100 is passed up and this screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11101) {
            /**
             * requestCode = 11101 时说明是从QQ中返回的，此时要将返回的数据提交给listener，
             * 否则拿不到QQ返回的数据
             */
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
        if (resultCode == 100) {
//            当从等陆界面跳转到其他界面，又直接跳转至主界面
            setResult(100);
            finish();
        }
    }


    /**
     * Receives the QQ login result; only onComplete acts, and the error and cancel paths do
     * nothing.
     */
    IUiListener listener = new IUiListener() {

        @Override
        public void onComplete(Object result) {
            showLoading();
            try {
                JSONObject jsonObject = new JSONObject(result.toString());
                String access_token = jsonObject.optString("access_token");
                // QQ login reaches authorize with an empty code, the returned access_token, type
                // "10" and the QQ app id string; WeChat uses the code with type "9" instead.
                authorize("", access_token, "10", "YOUR_QQ_APP_ID");
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * First step of third-party login: sends the code or access token with Source "8", then passes
     * the returned Url, Token and IsSafeBase64 to bindingRedirect. Callers show loading first; it
     * stays up on success and is dismissed on any error.
     */
    private void authorize(String code, String accessToken, String type, String appId) {
        Map<String, String> params = new HashMap<>();
        params.put("Source", "8");
        params.put("Type", type);
        params.put("Code", code);
        params.put("AccessToken", accessToken);
        params.put("State", "");
        params.put("AppId", appId);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_THIRDBIND,
                UrlModel.AUTHORIZE_AUTHORIZE_REDIRECT, params, new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String statusCode, String message, String result) {
                        if (statusCode.equals("0")) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String toUrl = jsonObject.optString("Url");
                                String token = jsonObject.optString("Token");
                                String isSafeBase64 = jsonObject.optString("IsSafeBase64");
                                // The values are passed on as received; optString yields empty
                                // strings for absent fields.
                                bindingRedirect(toUrl, token, isSafeBase64);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            dimissLoading();
                            ToastUtil.showShort(context, message);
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
     * Second step of third-party login: trades the token for app tokens. Status "0" logs in,
     * "6005" opens activation, "6006" shows the lock dialog, and "6008" opens the bind screen with
     * every bean field. Any other status shows the server message.
     */
    private void bindingRedirect(String toUrl, String token, String isSafeBase64) {
        Map<String, String> params = new HashMap<>();
        params.put("ToUrl", toUrl);
        params.put("Token", token);
        params.put("ClientType", "5");
        params.put("IsWap", "false");
        params.put("IsSafeBase64", isSafeBase64);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_LOGIN, UrlModel.LOGIN_THIRD_PARTY_BINDING_REDIRECT,
                params, new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String statusCode, String message, String result) {
                        dimissLoading();
                        LoginAuthorizeRedirectBean bean = GsonUtils.get().toObject(result, LoginAuthorizeRedirectBean.class);
                        if ("0".equals(statusCode)) {
                            // Loading is shown again before the tokens are stored and the screen
                            // finishes with 100.
                            showLoading();
                            UserBean.setToken(bean.getToken());
                            UserBean.setRefreshToken(bean.getRefreshToken());
                            saveTokenToSp();
                            Intent intent = new Intent();
                            setResult(100, intent);
                            finish();
                        } else if ("6005".equals(statusCode)) {
                            Intent intent = new Intent();
                            intent.setClass(context, LoginActivationAccountActivity.class);
                            intent.putExtra("code", bean.getValidateRegCode());
                            startActivityForResult(intent, 1003);
                        } else if ("6006".equals(statusCode)) {
                            sealUp(bean.getLockRemark(), bean.getLockExpirationDate());
                        } else if ("6008".equals(statusCode)) {
                            // Binding opens with request code 100; if it returns result 100,
                            // onActivityResult closes this screen too.
                            Intent intent = new Intent();
                            intent.setClass(context, LoginBindAccountActivity.class);
                            intent.putExtra("Token", bean.getToken());
                            intent.putExtra("RefreshToken", bean.getRefreshToken());
                            intent.putExtra("ToUrl", bean.getToUrl());
                            intent.putExtra("ValidateRegCode", bean.getValidateRegCode());
                            intent.putExtra("LockRemark", bean.getLockRemark());
                            intent.putExtra("LockExpirationDate", bean.getLockExpirationDate());
                            intent.putExtra("Way", bean.getWay());
                            intent.putExtra("BindingID", bean.getBindingID());
                            intent.putExtra("UnionID", bean.getUnionID());
                            intent.putExtra("NickName", bean.getNickName());
                            intent.putExtra("HeadImgUrl", bean.getHeadImgUrl());
                            // The whole bean is also sent as "data", alongside the individual
                            // extras.
                            intent.putExtra("data", bean);
                            startActivityForResult(intent, 100);
                        } else {
                            ToastUtil.showShort(context, message);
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
     * Shows a dialog that cannot be dismissed by tapping outside, with the lock reason and unlock
     * time filled into the message template. The button listener is empty.
     */
    private void sealUp(String lockRemark, String lockExpirationDate) {
        new MyDialog(context)
                .setCancelable(false)
                .setTitle("您的账户已被系统封停！")
                .setTitleStyleBold()
                .setTitleColor(R.color.color_text_3)
                .setMessage(String.format("封停原因: %s\n解封时间: %s", lockRemark, lockExpirationDate))
                .setMessageColor(R.color.color_text_9)
                .setPositiveButton("确 定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setPositiveButtonColor(R.color.color_common_plate)
                .setPositiveButtonBackGround(R.drawable.shape_theme_bottom_button_select)
                .builder()
                .show();
    }

    /**
     * Only the refresh token is written to shared preferences under "refresh_token"; the access
     * token is kept only in UserBean.
     */
    private void saveTokenToSp() {
        SharePrefrensUtils.put(context, "refresh_token", UserBean.getRefreshToken());
    }

    /**
     * The back key sets result 2002 like the back icon, then leaves the default handling to finish
     * the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoginActivity.this.setResult(2002);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unregisters from EventBus and stops the countdown before destruction, so no queued tick
     * fires on a dead screen.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        removeHandleMessage();
        super.onDestroy();
    }

    //接收微信reqCode后，进行登录；若绑定，去绑定页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventWeChatMessage eventWeChatMessage) {
        // The event message is the WeChat authorization code; it goes to authorize with an empty
        // access token, type "9" and the WeChat app id string.
        final String message = eventWeChatMessage.getMessage();
        showLoading();
        authorize(message, "", "9", "YOUR_WECHAT_APP_ID");
    }

}
