/*
 * Registers a new account by phone number, SMS code and password, with an optional referral code.
 * Typing in the three fields is checked on each change to enable the register button, and the
 * get-code button starts a chain: fetch the captcha config, pass an image captcha or the SDK
 * slider captcha, then request the SMS code. A successful send starts a 60-second countdown that
 * runs through the handler. Registering fetches an RSA public key, optionally after checking the
 * referral code exists, then posts the encrypted password and stores the returned tokens.
 */
package com.dd373.zuhao.login;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.DuDuApplication;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.login.bean.LoginGetVerifyConfigBean;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogonActivity extends BaseActivity {
    private ImageView mIvBack;
    private TextView mTvHeader;
    private EditText mEtPhone;
    private ImageView mIvClearPhone;
    private EditText mEtInputCoed;
    private ImageView mIvClearCode;
    private TextView mTvGetCode;
    private LinearLayout mLlLoginByPhone;
    private EditText mEtPwd;
    private ImageView mIvSeePwd;
    private TextView mTVLogon;
    /**
     * True while the password is shown as plain text; the toggle reads it to pick the other mode
     * and then flips it.
     */
    private boolean isOpenPwd = false;
    /**
     * Seconds left in the SMS resend countdown. The handler counts it down, and it is set back to
     * 60 whenever the countdown is cancelled or the phone number reaches 11 characters again.
     */
    private int time = 60;
    private TextView mTvLogonAgreement;
    private EditText mEtExtension;
    /**
     * Whether the user has ticked the agreement box; the register button does nothing but show a
     * toast while this is false.
     */
    private boolean isAgree = false;
    private ImageView ivLoginTip;
    private boolean isFirstInput = true;
    private String verifyCOde = "";
    /**
     * The image captcha dialog most recently built by showPictureVerifyDialog. It stays null until
     * the first image captcha, so the refresh and check callbacks test it before use.
     */
    private MyDialog dialog;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ticks can still arrive after the views are gone, so a missing button ends the tick
            // without touching the UI.
            if (mTvGetCode == null) {
                return;
            }

            // Only message 1 is the countdown; any other message is ignored.
            if (msg.what != 1) {
                return;
            }
            if (time > 0) {
                mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
                // The next tick is queued before the label is updated and time is decremented.
                // With time at 60 the label shows 60, then 59 a second later, down to 1; the tick
                // that finds 0 ends the countdown about 60 seconds after it started.
                handler.sendEmptyMessageDelayed(1, 1000);
                mTvGetCode.setText(String.format(getResources().getString(R.string.login_code_send), time));
                time = time - 1;
                //在获取验证码时，禁止修改手机号
                mEtPhone.setFocusable(false);
                mEtPhone.setFocusableInTouchMode(false);
            } else {
                mEtPhone.setFocusable(true);
                mEtPhone.setFocusableInTouchMode(true);
                removeHandleMessage();
            }

        }
    };
    private boolean isRight = false;
    private String picBase64;
    private JSONArray childArray = new JSONArray();
    /**
     * Id of the current image captcha, set by getVerifyCodeV. isVerifyCodeRight and both
     * getVerifyCode calls send it, so it must match the image shown in the dialog.
     */
    private String guid = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logon);
        // initView must run first, because initEvent attaches listeners to the views it finds.
        initView();
        initEvent();
        initChild();

    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvHeader = (TextView) findViewById(R.id.tv_header);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mIvClearPhone = (ImageView) findViewById(R.id.iv_clear_phone);
        mEtInputCoed = (EditText) findViewById(R.id.et_input_coed);
        mIvClearCode = (ImageView) findViewById(R.id.iv_clear_code);
        mTvGetCode = (TextView) findViewById(R.id.tv_get_code);
        mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
        mLlLoginByPhone = (LinearLayout) findViewById(R.id.ll_login_by_phone);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        mIvSeePwd = (ImageView) findViewById(R.id.iv_see_pwd);
        mEtExtension = findViewById(R.id.et_extension);
        mTVLogon = (TextView) findViewById(R.id.tv_logon);
        mTvLogonAgreement = (TextView) findViewById(R.id.tv_logon_agreement);
        mTvHeader.setText(getResources().getString(R.string.logon_welcome_now));
        ivLoginTip = findViewById(R.id.iv_login_tip);

    }

    /**
     * Fills childArray slots 0 to 2, each with a service type and an empty childToken. A
     * JSONException only prints a stack trace, so the array may be left partly filled.
     */
    private void initChild() {
        try {
            JSONObject object = new JSONObject();
            object.put("ServiceType", "zuhao.dd373.com");
            object.put("childToken", "");
            JSONObject object3 = new JSONObject();
            object3.put("ServiceType", "newuser.dd373.com");
            object3.put("childToken", "");
            JSONObject object6 = new JSONObject();
            object6.put("ServiceType", "newpay.dd373.com");
            object6.put("childToken", "");
            childArray.put(0, object);
            childArray.put(1, object3);
            childArray.put(2, object6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initEvent() {
        mIvBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        mIvClearPhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mEtPhone.setText("");
            }
        });

        mIvClearCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mEtInputCoed.setText("");
            }
        });

        mIvSeePwd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isOpenPwd) {
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvSeePwd.setImageResource(R.mipmap.ic_login_pwd_close);
                } else {
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvSeePwd.setImageResource(R.mipmap.ic_login_pwd_open);
                }
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                mEtPwd.setSelection(mEtPwd.getText().toString().trim().length());
                isOpenPwd = !isOpenPwd;
            }
        });

        ivLoginTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAgree) {
                    ivLoginTip.setImageResource(R.mipmap.ic_order_un_select);
                    isAgree = false;
                } else {
                    ivLoginTip.setImageResource(R.mipmap.ic_order_select);
                    isAgree = true;
                }

            }
        });

        mTvGetCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String phone = mEtPhone.getText().toString().trim();
                // The code is only requested for a number that StringUtil.isPhone accepts; the
                // loading shown here is closed by getVerifyCodeConfig's callbacks.
                if (StringUtil.isPhone(phone)) {
                    showLoading();
                    getVerifyCodeConfig(phone, "");
                } else {
                    ToastUtil.showShort(context, getResources().getString(R.string.common_toast_right_phone));
                }

            }
        });

        mTVLogon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Without a referral code the flow goes straight to fetching the public key. With
                // one, getRegCodeStatus must confirm it exists first, and it then calls
                // getPublicKey itself.
                if (isAgree) {
                    if (TextUtils.isEmpty(mEtExtension.getText().toString().trim())) {
                        showLoading();
                        getPublicKey();
                    } else {
                        showLoading();
                        getRegCodeStatus(mEtExtension.getText().toString().trim());
                    }
                } else {
                    // Asks the user to read and accept the service agreement and privacy policy
                    // before registering or logging in.
                    ToastUtil.showShort(context, "请仔细阅读《服务协议》和《隐私政策》并同意后，才能注册/登录");
                }
            }
        });

        // The agreement text comes from the layout and is made partly clickable at fixed character
        // offsets, so changing that text means changing the offsets below.
        String textOne = mTvLogonAgreement.getText().toString().trim();
        SpannableString sbString = new SpannableString(textOne);

        ClickableSpan oneClickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_text_hyperlink));
                /**
                 * 设置部分文字是否有下划线显示
                 */
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                AppUtil.intoService(context, 1, "");
            }
        };
        ClickableSpan badgeClickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_text_hyperlink));
                /**
                 * 设置部分文字是否有下划线显示
                 */
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                AppUtil.intoService(context, 2, "");
            }
        };
        // Characters 8 to 11 open service page 1. The second span runs from character 13 to the
        // end of the text and opens service page 2, so the text must be at least 13 characters
        // long.
        sbString.setSpan(oneClickableSpan, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sbString.setSpan(badgeClickableSpan, 13, textOne.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets taps inside the TextView reach the ClickableSpans.
        mTvLogonAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvLogonAgreement.setText(sbString);

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The code and password are read here because all three fields together decide
                // whether the register button is enabled.
                String s = editable.toString();
                String code = mEtInputCoed.getText().toString().trim();
                String pwd = mEtPwd.getText().toString().trim();
                if (s.length() > 0) {
                    mIvClearPhone.setVisibility(View.VISIBLE);
                    // Exactly 11 characters counts as a full number: any countdown still queued is
                    // dropped and the get-code button is enabled again with time back at 60.
                    // Register is enabled only if the code has 6 characters and the password 6 to
                    // 20.
                    if (s.length() == 11) {
                        if (handler.hasMessages(1)) {
                            handler.removeMessages(1);
                        }
                        mTvGetCode.setClickable(true);
                        mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_hyperlink));
                        mTvGetCode.setText(getResources().getString(R.string.login_get_code));
                        time = 60;
                        if (pwd.length() > 5 && pwd.length() < 21 && code.length() == 6) {
                            mTVLogon.setEnabled(true);
                        } else {
                            mTVLogon.setEnabled(false);
                        }
                    } else {
                        // Any length other than 11 disables register and greys the get-code label.
                        // Clickability is left as it was.
                        mTVLogon.setEnabled(false);
                        mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
                    }
                } else {
                    mIvClearPhone.setVisibility(View.GONE);
                    mTVLogon.setEnabled(false);
                    mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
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

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                String phone = mEtPhone.getText().toString().trim();
                String pwd = mEtPwd.getText().toString().trim();
                if (s.length() > 0) {
                    mIvClearCode.setVisibility(View.VISIBLE);
                    // The same rule as the phone watcher: code of 6 characters, phone of 11,
                    // password of 6 to 20 characters after trimming. For example, "12345" as a
                    // code keeps the button disabled.
                    if (s.length() == 6 && phone.length() == 11 && pwd.length() > 5 && pwd.length() < 21) {
                        mTVLogon.setEnabled(true);
                    } else {
                        mTVLogon.setEnabled(false);
                    }
                } else {
                    mIvClearCode.setVisibility(View.GONE);
                    mTVLogon.setEnabled(false);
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

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                String phone = mEtPhone.getText().toString().trim();
                String code = mEtInputCoed.getText().toString().trim();
                // The password must be longer than 5 and shorter than 21 characters after
                // trimming: "abc123" (6) passes, and a 21-character password disables register.
                if (code.length() == 6 && phone.length() == 11 && s.length() > 5 && s.length() < 21) {
                    mTVLogon.setEnabled(true);
                } else {
                    mTVLogon.setEnabled(false);
                }
            }
        });

        // setOnClickListener makes the view clickable, so this must come after the listener is
        // set. The button stays disabled until the phone watcher sees 11 characters.
        mTvGetCode.setClickable(false);
    }

    /**
     * 获取推广码是否存在
     */
    public void getRegCodeStatus(String regCode) {
        // Sends the referral code as the "number" form field to the promotion service's existence
        // check.
        Map<String, String> map = new HashMap<>();
        map.put("number", regCode);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_TG, UrlModel.EXTENSION_USERCENTER_EXISTS_BY_NUMBER,
                map, new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String code, String message, String objsStr) {
                        // Only code "0" with a body that parses as true continues to registration.
                        // Boolean.parseBoolean gives false for null or any text other than "true",
                        // ignoring case, and in that case the loading closes and the code is said
                        // not to exist.
                        if ("0".equals(code)) {
                            boolean exist = Boolean.parseBoolean(objsStr);
                            if (exist) {
                                getPublicKey();
                            } else {
                                dimissLoading();
                                ToastUtil.showShort(context, "注册码不存在");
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
     * 获取公钥
     * 注册和登录
     */
    private void getPublicKey() {
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, UrlModel.BASE_URL_LOGIN, UrlModel.LOGIN_GET_PWD_RSA_PUBLIC_KEY, "",
                new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String code, String message, String result) {
                        // Only code "0" carries a usable key; any other code closes the loading
                        // and shows the server message.
                        if (code.equals("0")) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // optString returns an empty string when "PublicKey" is absent,
                                // and logon is still called with it.
                                String publicKey = jsonObject.optString("PublicKey");
                                logon(publicKey);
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
                        ToastUtil.showShort(context, errorMsg);
                        dimissLoading();
                    }
                });
    }

    /**
     * 注册
     */
    private void logon(String publicKey) {
        String phone = mEtPhone.getText().toString().trim();
        String code = mEtInputCoed.getText().toString().trim();
        String pwd = mEtPwd.getText().toString().trim();
        // The phone is checked again here because the register button only checks its length.
        if (!StringUtil.isPhone(phone)) {
            dimissLoading();
            ToastUtil.showShort(context, getResources().getString(R.string.common_toast_right_phone));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        String regCode = mEtExtension.getText().toString().trim();
        // With no referral code typed, a fixed code is filled in for one particular build channel.
        // On every other channel RegCode is sent empty.
        if (TextUtils.isEmpty(regCode)) {
            //如果为空时，在根据渠道号拿去邀请码
            switch (DuDuApplication.chanelName) {
                case "meizu":
                    regCode = "5m1p6";
                    break;
            }
        }

        try {
            jsonObject.put("ClientType", "5");
            jsonObject.put("ToUrl", "");
            jsonObject.put("IsWap", "false");
            jsonObject.put("PhoneNo", phone);
            jsonObject.put("Purpose", "注册_手机号注册_Android");
            jsonObject.put("VerfyCode", code);
            // The trimmed password is RSA-encrypted with the key from getPublicKey, so logon must
            // only be called from that key callback.
            jsonObject.put("Password", RSA2Utils.encryptByPublicKey(pwd, publicKey));
            jsonObject.put("RegCode", regCode);
            jsonObject.put("RedPacketId", "");
            jsonObject.put("IsAgree", "true");
            jsonObject.put("Way", "4");
            jsonObject.put("BindingID", "");
            jsonObject.put("UnionID", "");
            jsonObject.put("ClientId", "");
            jsonObject.put("RegByInviteId", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the registration as a JSON body to the login service's phone-registration
        // endpoint.
        MyOkhttp.Okhttp(context, UrlModel.BASE_URL_LOGIN + UrlModel.REG_REG_BY_PHONE, jsonObject, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String result, String code, String message) {
                if (code.equals("0")) {
                    /**
                     * 注册成功，
                     * 返回之前页面
                     */
                    JSONObject jsonObject1 = null;
                    try {
                        jsonObject1 = new JSONObject(result);
                        // Both tokens go into UserBean, and only the refresh token is also saved
                        // in shared preferences under "refresh_token".
                        UserBean.setToken(jsonObject1.optString("Token"));
                        UserBean.setRefreshToken(jsonObject1.optString("RefreshToken"));
                        SharePrefrensUtils.put(context, "refresh_token", UserBean.getRefreshToken());
                        // Result code 100 tells the calling screen that registration succeeded
                        // before this screen closes.
                        setResult(100);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    dimissLoading();
                    ToastUtil.showShort(context, message);
                }
            }
        });
    }


    /**
     * 根据手机号拿去验证码的配置
     */
    public void getVerifyCodeConfig(final String address, final String regCode) {
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, UrlModel.BASE_URL_THIRDBIND, UrlModel.GET_GRAPHIC_VERIFY_CODE_CONFIG, "",
                new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String code, String message, String objsStr) {
                        // Loading is closed first whatever the result. The no-captcha branch shows
                        // it again for the send request.
                        dimissLoading();
                        if (code.equals("0")) {
                            LoginGetVerifyConfigBean loginGetVerifyConfigBean = GsonUtils.get().toObject(objsStr, LoginGetVerifyConfigBean.class);
                            // If a graphic check is needed, type 2 means the server's own image
                            // captcha, fetched in "open dialog" mode (0). Any other type opens the
                            // SDK captcha with the app id from the config.
                            if (loginGetVerifyConfigBean.isIsNeedGraphicVerifyCode()) {
                                //就需要验证图形验证码
                                if (loginGetVerifyConfigBean.getType() == 2) {
                                    getVerifyCodeV(0, address, regCode);
                                } else {
                                    verifyDialog(loginGetVerifyConfigBean.getTCaptchaConfigAppId(), address);
                                }
                            } else {
                                //不需要验证图形验证码
                                showLoading();
                                // With no captcha required the code is requested at once, using
                                // code type "2" and empty graphic code, ticket, random string and
                                // guid.
                                getVerifyCode(address, "", "2", "", "", "");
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

    private void getVerifyCodeV(final int i, final String address, final String reCode) {
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, UrlModel.BASE_URL_THIRDBIND, UrlModel.GET_VERIFY_CODE_V2, "",
                new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String code, String message, String s) {
                        dimissLoading();
                        if (code.equals("0")) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(s);
                                // The guid from every fetch, first or refresh, is stored in the
                                // field so later checks and sends match the newest image.
                                guid = jsonObject.optString("VerifyCodeGuid");
                                String imageBase64 = jsonObject.optString("VerifyCodeImag");
                                // Mode 0 builds a new dialog around the image. Any other value
                                // only swaps the image in the open dialog, clearing the input,
                                // hiding the status icon and disabling the confirm button so the
                                // new image must be checked again.
                                if (i == 0) {
                                    showPictureVerifyDialog(imageBase64, address, reCode);
                                } else {
                                    if (dialog != null) {
                                        dialog.setInputViewText("");
                                        dialog.setInputViewStatusSrouce(false);
                                        dialog.setPositiveButtonEnable(false);
                                        Bitmap bitmap = Base64Utils.base64ToBitmap(imageBase64);
                                        dialog.setInputViewImage(bitmap);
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
     * 验证图形验证码是否正确
     * v2.0专用
     */
    public void isVerifyCodeRight(String graphicCode, String verifyCodeGuid, String isClear) {
        Map<String, String> map = new HashMap<>();
        map.put("code", graphicCode);
        map.put("verifyCodeGuid", verifyCodeGuid);
        map.put("isClear", isClear);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_THIRDBIND, UrlModel.IS_VERIFY_CODE_RIGHT_V2, map,
                new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String code, String message, String objsStr) {
                        dimissLoading();
                        // Only code "0" counts as a correct answer. The status icon and the
                        // confirm button follow the result, and the icon is made visible in either
                        // case.
                        boolean isSucsseed = code.equals("0");
                        if (dialog != null) {
                            if (!isSucsseed) {
                                //验证失败
                                dialog.setInputViewStatusSrouce(R.mipmap.ic_picture_delete);
                                dialog.setPositiveButtonEnable(false);
                            } else {
                                //验证成功
                                dialog.setInputViewStatusSrouce(R.mipmap.ic_publish_select_agreement);
                                dialog.setPositiveButtonEnable(true);
                            }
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
     * 显示图形验证码对话框
     */
    private void showPictureVerifyDialog(String base64, final String address, String reCode) {
        // The Base64 image is turned into a Bitmap for the dialog. The dialog is kept in the field
        // because the refresh and check callbacks update it later.
        Bitmap bitmap = Base64Utils.base64ToBitmap(base64);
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
                        // The get-code button is disabled before the send request. getVerifyCode
                        // re-enables it if the send fails, or starts the countdown if it succeeds.
                        mTvGetCode.setClickable(false);
                        mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
                        // The typed text is sent as the graphic code with code type "2" and the
                        // current guid. The confirm button was only enabled after
                        // isVerifyCodeRight accepted that text.
                        getVerifyCode(address, dialog.getInputViewInput(), "2", "", "", guid);
                    }
                })
                .setPositiveButtonBackGround(R.drawable.select_theme_bottom_right_button)
                .setPositiveButtonEnable(false)
                .setPositiveButtonColor(R.color.color_common_plate)
                //设置是否能取消
                .setCancelable(false)
                .setInputView(new MyDialog.AddTextChangedListener() {
                    @Override
                    public void inputStr(String str) {
                        // The input is capped at 4 characters, and only a full 4-character entry
                        // is checked against the server with isClear "false". Any shorter entry
                        // hides the status icon and disables confirm.
                        if (str.length() == 4) {
                            //验证图形验证码是否正确
                            isVerifyCodeRight(str, guid, "false");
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
                        //刷新验证码
                        getVerifyCodeV(1, address, reCode);
                    }
                })
                .builder().show();
    }

    private void verifyDialog(String appId, final String address) {
        JSONObject extraData = new JSONObject();
        try {
            extraData.put("data", 111); //用户自定义字段,回调的时候会 原样返回
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The SDK captcha is created with the config's app id and the JSON extra data as a string,
        // and reports its outcome through onVerifyCallback.
        TCaptchaDialog captchaDialog = new TCaptchaDialog(context, appId, new TCaptchaVerifyListener() {

            @Override
            public void onVerifyCallback(JSONObject jsonObject) {
                showLoading();
                // optInt gives 0 when "ret" is missing, so a result without "ret" counts as
                // passed.
                int retCode = jsonObject.optInt("ret");

                if (retCode == 0) {
                    //验证成功
                    mTvGetCode.setClickable(false);
                    mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));

                    // A passed captcha requests the SMS with code type "1" and the SDK's ticket
                    // and random string. No graphic code is sent, and the guid field goes with it
                    // as it stands.
                    getVerifyCode(address, "", "1", jsonObject.optString("ticket"), jsonObject.optString("randstr"), guid);
                } else if (retCode == -1001) {
                    //验证失败
                    dimissLoading();
                } else {
                    //其他原因
                    dimissLoading();
                }
            }

        }, extraData.toString());
        captchaDialog.show();

    }

    /**
     * 发送验证码
     */
    private void getVerifyCode(String address, String graphicCode, String codeType, String ticket, String randstr, String guid) {
        // All three send paths use this one request. They differ only in graphic code, code type
        // ("2" for image or none, "1" for the SDK captcha), ticket, random string and guid.
        Map<String, String> map = new HashMap<>();
        map.put("Purpose", "注册_手机号注册_Android");
        map.put("SendWay", "1");
        map.put("Address", address);
        map.put("GraphicCode", graphicCode);
        map.put("TCodeType", codeType);
        map.put("TCodeTicket", ticket);
        map.put("TCodeRandstr", randstr);
        map.put("IsLimit", "false");
        map.put("VerifyCodeGuid", guid);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_THIRDBIND, UrlModel.VERIFY_SEND_VERIFY_CODE, map,
                new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String code, String message, String s) {
                        dimissLoading();
                        if (code.equals("0")) {
                            //短信发送成功
                            mTvGetCode.setClickable(false);
                            mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
                            // One message starts the self-repeating countdown in the handler,
                            // which also locks the phone field until it ends.
                            handler.sendEmptyMessage(1);
                            ToastUtil.showShort(context, "验证码已成功发送");
                        } else {
                            ToastUtil.showShort(context, message);
                            // A refused send enables the button again so the user can retry
                            // without waiting for a countdown.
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
     * Cancels the countdown and puts the get-code button into its resend state. It is called when
     * the countdown reaches zero and from onDestroy.
     */
    private void removeHandleMessage() {
        if (handler == null) {
            return;
        }
        // Removing queued message 1 is what stops the countdown, since each tick only reposts
        // itself.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        if (mTvGetCode == null) {
            return;
        }
        // The button is relabelled with the resend text, not the first-time text, and time goes
        // back to 60 for the next send.
        mTvGetCode.setClickable(true);
        mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_hyperlink));
        mTvGetCode.setText(getResources().getString(R.string.login_get_code_again));
        time = 60;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued countdown ticks are removed so that none reach the handler after the screen is
        // destroyed.
        removeHandleMessage();
    }
}
