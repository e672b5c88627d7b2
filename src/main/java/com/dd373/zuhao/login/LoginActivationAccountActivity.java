/*
 * An Android screen that activates an account by binding a phone number to it, after a login that
 * only supplied a registration code in the intent. On start it fetches and shows the account's
 * name and avatar for that code. Tapping "get code" first asks the server which check it wants: an
 * image captcha in a MyDialog, a TCaptcha dialog, or none. After that check it asks the server to
 * send an SMS code, which starts a 60-second countdown run by the Handler. Binding sends the
 * phone, the SMS code and the registration code, stores the returned tokens, and closes with
 * result code 100.
 */
package com.dd373.zuhao.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.activity.CommonWebActivity;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.login.bean.LoginGetVerifyConfigBean;
import com.dd373.zuhao.util.Base64Utils;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.SharePrefrensUtils;
import com.dd373.zuhao.util.StringUtil;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttp;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.jhonjson.dialoglib.mydialog.MyDialog;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The `time` counter, the pending message 1 and the clickable state of mTvGetCode together form
 * the resend state, which the watchers, dialogs and network callbacks all read or change.
 */
public class LoginActivationAccountActivity extends BaseActivity {
    private ImageView mIvBack;
    private CircleImageView mIvHeader;
    private TextView mTvHeader;
    private TextView mTvNick;
    private EditText mEtPhone;
    private ImageView mIvClearPhone;
    private EditText mEtInputCoed;
    private ImageView mIvClearCode;
    private TextView mTvGetCode;
    private LinearLayout mLlNoCount;
    private TextView mTvLogon;
    private TextView mTvLogonAgreement;
    private String validateRegCode;
    private String picBase64;
    private boolean isRight;
    /**
     * Holds the most recent image captcha dialog; a refresh and each validation result act on it,
     * and skip their work while it is still null.
     */
    private MyDialog dialog;
    /**
     * Seconds left in the resend countdown. The handler decrements it and removeHandleMessage
     * resets it to 60.
     */
    private int time = 60;
    private TextView mTvTip;
    /**
     * Drives the resend countdown with message 1. Each tick shows `time`, decrements it and posts
     * the next tick one second later. From 60, the labels read 60 down to 1, and the 61st tick,
     * with time at 0, restores the "get again" label. A message stays pending for the whole
     * countdown, which the phone watcher checks with hasMessages(1).
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mTvGetCode != null && msg.what == 1) {
                if (time > 0) {
                    mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
                    // The next tick is queued before the label changes, so hasMessages(1) stays
                    // true from the first tick to the last.
                    handler.sendEmptyMessageDelayed(1, 1000);
                    mTvGetCode.setText(String.format(getResources().getString(R.string.login_code_send), time));
                    time--;
                } else {
                    removeHandleMessage(getResources().getString(R.string.login_get_code_again));
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_activition_account);
        // getStringExtra gives null when the "code" extra is absent, and that value then reaches
        // both the user-info request and the bind request.
        validateRegCode = getIntent().getStringExtra("code");
        initView();
        initEvent();
        getUserInfo();
    }

    /**
     * Binds the views and overrides the layout's button, header and tip texts for the activation
     * case. The get-code label starts grey.
     */
    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvHeader = (TextView) findViewById(R.id.tv_header);
        mIvHeader = (CircleImageView) findViewById(R.id.iv_header);
        mTvNick = (TextView) findViewById(R.id.tv_nick);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mIvClearPhone = (ImageView) findViewById(R.id.iv_clear_phone);
        mEtInputCoed = (EditText) findViewById(R.id.et_input_coed);
        mIvClearCode = (ImageView) findViewById(R.id.iv_clear_code);
        mTvGetCode = (TextView) findViewById(R.id.tv_get_code);
        mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
        mLlNoCount = (LinearLayout) findViewById(R.id.ll_no_count);
        mTvLogon = (TextView) findViewById(R.id.tv_logon);
        mTvLogonAgreement = (TextView) findViewById(R.id.tv_logon_agreement);

        mTvLogon.setText("立即绑定");
        mTvHeader.setText("登录成功");
        mTvTip.setText("请绑定手机激活账户");
    }

    /**
     * Wires every listener. The text watchers set the enabled state of the buttons, and the click
     * handlers check the same input again before any request goes out.
     */
    private void initEvent() {

        mIvBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        // This is the final check before binding. The phone must pass StringUtil.isPhone and the
        // trimmed code must be exactly 6 characters, whatever state the watchers left the button
        // in.
        mTvLogon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                String phone = mEtPhone.getText().toString().trim();
                String code = mEtInputCoed.getText().toString().trim();
                if (!StringUtil.isPhone(phone)) {
                    ToastUtil.showShort(context, getResources().getString(R.string.common_toast_right_phone));
                    return;
                }
                if (code.length() != 6) {
                    ToastUtil.showShort(context, getResources().getString(R.string.common_toast_right_code));
                    return;
                }
                bindAccount(phone, code);
            }
        });

        // Sends only a valid phone into the captcha flow. The image captcha answer is typed later
        // in the dialog, so an empty string goes in its place here.
        mTvGetCode.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                String phone = mEtPhone.getText().toString().trim();
                if (!StringUtil.isPhone(phone)) {
                    ToastUtil.showShort(context, getResources().getString(R.string.common_toast_right_phone));
                    return;
                }
                getVerifyCodeConfig(phone, "");
            }
        });

        mIvClearCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                mEtInputCoed.setText("");
            }
        });

        mIvClearPhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                mEtPhone.setText("");
            }
        });

        // Enables the controls by length only. At 11 characters, get-code turns clickable and blue
        // unless a countdown is running, and bind is enabled only if the code is already 6
        // characters. At any other non-zero length, both are disabled. An empty field only hides
        // the clear icon.
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phoneStr = editable.toString();
                String codeStr = mEtInputCoed.getText().toString().trim();
                if (phoneStr.length() > 0) {
                    mIvClearPhone.setVisibility(View.VISIBLE);
                    if (phoneStr.length() == 11) {
                        // While a countdown tick is pending, get-code stays disabled, so a second
                        // SMS cannot be requested.
                        if (!handler.hasMessages(1)) {
                            mTvGetCode.setClickable(true);
                            mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_hyperlink));
                        }
                        if (codeStr.length() == 6) {
                            mTvLogon.setEnabled(true);
                        } else {
                            mTvLogon.setEnabled(false);
                        }
                    } else {
                        // Disabling here also happens during a countdown. When the phone is
                        // shortened, the label keeps counting but turns grey and cannot be
                        // clicked.
                        mTvGetCode.setClickable(false);
                        mTvLogon.setEnabled(false);
                        mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
                    }
                } else {
                    mIvClearPhone.setVisibility(View.GONE);
                }
            }
        });

        // Mirrors the phone watcher for the code field. Bind is enabled only when the code has 6
        // characters and the trimmed phone has 11.
        mEtInputCoed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String codeStr = editable.toString();
                String phoneStr = mEtPhone.getText().toString().trim();
                if (codeStr.length() > 0) {
                    mIvClearCode.setVisibility(View.VISIBLE);
                    if (codeStr.length() == 6 && phoneStr.length() == 11) {
                        mTvLogon.setEnabled(true);
                    } else {
                        mTvLogon.setEnabled(false);
                    }
                } else {
                    mIvClearCode.setVisibility(View.GONE);
                }
            }
        });

        // The link ranges are fixed character offsets into the layout's agreement text. That text
        // must be at least 13 characters long, or setSpan throws.
        String totalLogonAgreement = mTvLogonAgreement.getText().toString().trim();
        final SpannableString formatEndTime = new SpannableString(totalLogonAgreement);
        ClickableSpan servicelickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_text_hyperlink));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                getConfig(0);
            }
        };
        // Characters 8 to 11 (the end index 12 is exclusive) open the config page for type 0.
        formatEndTime.setSpan(servicelickableSpan, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan helprlickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_text_hyperlink));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                getConfig(1);
            }
        };
        // Characters from 13 to the end open type 1. Character 12, between the two ranges, stays
        // plain text.
        formatEndTime.setSpan(helprlickableSpan, 13, totalLogonAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan.onClick only fires when the TextView uses LinkMovementMethod.
        mTvLogonAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvLogonAgreement.setText(formatEndTime);
        // setOnClickListener makes a view clickable, so the get-code button is disabled only after
        // its listener is set. The phone watcher re-enables it at 11 characters.
        mTvGetCode.setClickable(false);
    }

    /**
     * Looks up a public config value and opens it in CommonWebActivity. Type 0 asks for
     * "www_mobilepro", and any other value asks for "www_privacypolicy". Only the first element's
     * ApollValue is used, and an empty array opens nothing.
     */
    public void getConfig(int type) {
        Map<String, String> map = new HashMap<>();
        if (type == 0) {
            map.put("pubConfigKeys", "www_mobilepro");
        } else {
            map.put("pubConfigKeys", "www_privacypolicy");
        }

        MyOkhttpGet.getInstance(context);
        String baseUrl = UrlModel.BASE_URL_STA_INFO;
        String url = UrlModel.DD_CONFIG_GET_PUB_CONFIG;
        MyOkhttpGet.requestGetByAsynWithForm(context, baseUrl, url, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String desc, String result) {
                if ("0".equals(code)) {
                    try {
                        JSONArray array = new JSONArray(result);
                        if (array.length() > 0) {
                            JSONObject obj = array.optJSONObject(0);
                            String url = obj.optString("ApollValue");
                            // A value with no "http" anywhere in it is treated as a path on
                            // BASE_URL. For example, "/a/b.html" becomes BASE_URL + "/a/b.html".
                            if (!url.contains("http")) {
                                url = UrlModel.BASE_URL + url;
                            }
                            Intent intent = new Intent();
                            intent.setClass(context, CommonWebActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    dimissLoading();
                    ToastUtil.showShort(context, desc);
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
     * Posts the bind request as JSON. On code "0" it takes Token and RefreshToken from the result,
     * and any other code shows the server message. The loading indicator is dismissed after either
     * branch.
     */
    private void bindAccount(String phone, String code) {
        showLoading();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ClientType", "5");
            jsonObject.put("ValidateRegCode", validateRegCode);
            jsonObject.put("PhoneNo", phone);
            jsonObject.put("VerfyCode", code);
            jsonObject.put("Purpose", "激活_手机号登录_Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyOkhttp.Okhttp(context, UrlModel.BASE_URL_LOGIN + UrlModel.REG_VALI_DATE_REG, jsonObject, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String result, String code, String msg) {
                if (code.equals("0")) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(result);
                        String token = jsonObject1.optString("Token");
                        String refreshToken = jsonObject1.optString("RefreshToken");
                        UserBean.setToken(token);
                        UserBean.setRefreshToken(refreshToken);
                        // saveTokenToSp reads the refresh token back from UserBean, so it must run
                        // after setRefreshToken.
                        saveTokenToSp();
                        Intent intent = new Intent();
                        // The caller tells success apart by result code 100; the intent carries no
                        // extras.
                        setResult(100, intent);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showShort(context, msg);
                }
                dimissLoading();
            }
        });
    }

    /**
     * Loads the account's display data for the registration code while the loading indicator
     * shows. Every callback branch dismisses it.
     */
    private void getUserInfo() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("ValidateRegCode", validateRegCode);
        MyOkhttpGet.getInstance(context);
        String baseUrl = UrlModel.BASE_URL_LOGIN;
        String url = UrlModel.REG_VALI_DATE_REG_USER_INFO;
        MyOkhttpGet.requestGetByAsynWithForm(context, baseUrl, url, params, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String desc, String result) {
                if (code.equals("0")) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(result);
                        String userName = jsonObject1.optString("UserName");
                        String avatar = jsonObject1.optString("Avatar");

                        mTvNick.setText(userName);
                        Glide.with(context).load("https:" + avatar).into(mIvHeader);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showShort(context, desc);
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
     * Ends the countdown: it drops any pending tick, makes get-code clickable and blue, shows the
     * given text and resets `time` to 60, so the next countdown starts from the top.
     */
    private void removeHandleMessage(String message) {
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
        mTvGetCode.setText(message);
        time = 60;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the handler from reposting once the activity is gone.
        removeHandleMessage(getResources().getString(R.string.login_get_code_again));
    }

    /**
     * Only the refresh token is persisted, under "refresh_token". The access token is kept in
     * UserBean alone.
     */
    private void saveTokenToSp() {
        String refreshToken = UserBean.getRefreshToken();
        SharePrefrensUtils.put(context, "refresh_token", refreshToken);
    }

    /**
     * 获取验证码
     *
     * @param account 手机号
     */
    public void getVerifyCodeConfig(String account, String pwd) {
        // Picks the check that must come before the SMS request. If the server needs a check and
        // its type is 2, an image captcha dialog opens. If it needs a check of any other type, a
        // TCaptcha dialog opens with the given app id. If it needs none, the SMS is sent at once
        // as type "0". `pwd` is only passed on to the image captcha path.
        MyOkhttpGet.getInstance(context);
        String url = UrlModel.GET_GRAPHIC_VERIFY_CODE_CONFIG;
        String baseUrl = UrlModel.BASE_URL_THIRDBIND;
        MyOkhttpGet.requestGetByAsynWithString(context, baseUrl, url, "", new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String desc, String result) {
                dimissLoading();
                if (code.equals("0")) {
                    LoginGetVerifyConfigBean configBean = GsonUtils.get().toObject(result, LoginGetVerifyConfigBean.class);
                    if (configBean.isIsNeedGraphicVerifyCode()) {
                        if (configBean.getType() == 2) {
                            //图形验证码
                            getVerifyCodeV(0, account, pwd);
                        } else {
                            //腾讯验证码
                            verifyDialog(configBean.getTCaptchaConfigAppId(), account);
                        }
                    } else {

                        // getVerifyCode dismisses this loading indicator in both of its callbacks.
                        showLoading();
                        getVerifyCode(account, "", "0", "", "", "");
                    }
                } else {
                    ToastUtil.showShort(context, desc);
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
     * type=0 获取图形验证码并显示对话框
     * type=1 刷新对话框中的图形验证码
     */
    private void getVerifyCodeV(int type, String account, String pwd) {
        // Fetches a new captcha image and its guid. Type 0 builds the dialog around the image. Any
        // other type resets the open dialog: it clears the input, hides the status icon, disables
        // confirm and swaps in the new bitmap.
        String baseUrl = UrlModel.BASE_URL_THIRDBIND;
        MyOkhttpGet.getInstance(context);
        String url = UrlModel.GET_VERIFY_CODE_V2;
        MyOkhttpGet.requestGetByAsynWithString(context, baseUrl, url, "", new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String desc, String result) {
                dimissLoading();
                if (code.equals("0")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The guid field is set before either branch. Validation and sending read
                        // the field when they run, so after a refresh they use the new image's id.
                        guid = jsonObject.optString("VerifyCodeGuid");
                        String verifyCode = jsonObject.optString("VerifyCodeImag");
                        if (type == 0)
                            showPictureVerifyDialog(verifyCode, account, pwd);
                        else {
                            if (LoginActivationAccountActivity.this.dialog == null) return;
                            LoginActivationAccountActivity.this.dialog.setInputViewText("");
                            LoginActivationAccountActivity.this.dialog.setInputViewStatusSrouce(false);
                            LoginActivationAccountActivity.this.dialog.setPositiveButtonEnable(false);
                            Bitmap bitmap = Base64Utils.base64ToBitmap(verifyCode);
                            LoginActivationAccountActivity.this.dialog.setInputViewImage(bitmap);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showShort(context, desc);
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
     * Id of the current captcha image. The dialog's listeners read this field at call time, not at
     * build time.
     */
    private String guid = "";
    private JSONArray childArray = new JSONArray();

    /**
     * 显示图片验证码方法
     */
    private void showPictureVerifyDialog(String picBase64, String account, String pwd) {
        // Builds the captcha dialog, with input limited to 4 characters. Confirm starts disabled
        // and is enabled only by a successful server check. Tapping the image loads a new one
        // through getVerifyCodeV(1, …).
        Bitmap bitmap = Base64Utils.base64ToBitmap(picBase64);
        dialog = new MyDialog(LoginActivationAccountActivity.this);
        dialog.setTitle("图形验证码")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Get-code is locked before the send request. The getVerifyCode callbacks
                        // then either start the countdown or unlock it again.
                        mTvGetCode.setClickable(false);
                        mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_9));
                        String s = LoginActivationAccountActivity.this.dialog.getInputViewInput();
                        // Type "2" sends the typed answer with the guid as the image captcha
                        // proof.
                        getVerifyCode(account, s, "2", "", "", guid);
                    }
                })
                .setPositiveButtonBackGround(R.drawable.select_theme_bottom_right_button)
                .setPositiveButtonEnable(false)
                .setPositiveButtonColor(R.color.color_common_plate)
                .setCancelable(false)
                .setInputView(new MyDialog.AddTextChangedListener() {
                    @Override
                    public void inputStr(String inputStr) {
                        // The server check runs only when exactly 4 characters are typed. Any
                        // other length hides the status icon and keeps confirm disabled, so an
                        // answer that was accepted and then edited has to be checked again.
                        if (inputStr.length() == 4) {
                            isVerifyCodeRight(inputStr, guid, "false");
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
                        getVerifyCodeV(1, account, pwd);
                    }
                })
                .builder().show();
    }

    /**
     * 验证图形验证码是否正确
     */
    public void isVerifyCodeRight(String code, String verifyCodeGuid, String isClearstr) {
        // Asks the server whether `code` matches the image with this guid, passing isClearstr as
        // the "isClear" value. A result code of "0" shows the accept icon and enables confirm. Any
        // other code shows the delete icon and disables it. A failed request only shows a toast.
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("verifyCodeGuid", verifyCodeGuid);
        map.put("isClear", isClearstr);
        String baseUrl = UrlModel.BASE_URL_THIRDBIND;
        MyOkhttpGet.getInstance(context);
        String ormat = UrlModel.IS_VERIFY_CODE_RIGHT_V2;
        MyOkhttpGet.requestGetByAsynWithForm(context, baseUrl, ormat, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String desc, String result) {
                dimissLoading();
                boolean isRight = code.equals("0");
                // The loading indicator is dismissed before this early return, so it never stays
                // on screen.
                if (dialog == null) return;
                if (!isRight) {
                    dialog.setInputViewStatusSrouce(R.mipmap.ic_picture_delete);
                    dialog.setPositiveButtonEnable(false);
                } else {
                    dialog.setInputViewStatusSrouce(R.mipmap.ic_publish_select_agreement);
                    dialog.setPositiveButtonEnable(true);
                }
                // The icon is chosen first and the status view is shown afterwards, so the user
                // sees the right icon.
                dialog.setInputViewStatusSrouce(true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                dimissLoading();
                ToastUtil.showShort(context, errorMsg);
            }
        });
    }


    /**
     * Opens the TCaptcha dialog with the server's app id and a small JSON string passed as extra
     * data.
     */
    private void verifyDialog(String tCaptchaConfigAppId, String account) {
        JSONObject obj = null;
        try {        //获取TCaptchaInfoJson
            obj = new JSONObject();
            obj.put("data", 111);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCaptchaDialog captchaDialog = new TCaptchaDialog(context, tCaptchaConfigAppId, new TCaptchaVerifyListener() {
            @Override
            public void onVerifyCallback(JSONObject verifyResult) {
                // Loading shows on every callback. A ret of 0 sends the SMS as type "1" with the
                // returned ticket and randstr. Any other ret, including -1001, only dismisses the
                // loading indicator.
                showLoading();
                int ret = verifyResult.optInt("ret");
                if (ret == 0) {// 验证成功
                    // ticket和randstr参数需传递服务器进行验证码校验
                    mTvGetCode.setClickable(false);
                    mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
                    getVerifyCode(account, "", "1", verifyResult.optString("ticket"), verifyResult.optString("randstr"), "");
                } else if (ret == -1001) {// 验证关闭
                    dimissLoading();
                } else {// 验证失败
                    dimissLoading();
                }
            }
        }, obj.toString());
        captchaDialog.show();
    }

    /**
     * 获取验证码/发送短信验证码
     */
    private void getVerifyCode(String account, String pwd, String codeType, String ticket, String randstr, String guid) {
        // Sends the SMS code for one of the three check types. Parameters that do not belong to
        // the chosen type are sent as empty strings: type "0" has no answer, ticket or guid; type
        // "1" has a ticket and randstr; type "2" has an answer and a guid.
        Map<String, String> map = new HashMap<>();
        map.put("Purpose", "激活_手机号登录_Android");
        map.put("SendWay", "1");
        map.put("Address", account);
        map.put("GraphicCode", pwd);
        map.put("TCodeType", codeType);//0是普通验证码，1是腾讯验证码，2是图形验证码
        map.put("TCodeTicket", ticket);//腾讯验证码票据
        map.put("TCodeRandstr", randstr);//腾讯验证码随机字符串
        map.put("IsLimit", "false");
        map.put("VerifyCodeGuid", guid);//图形验证码ID
        MyOkhttpGet.getInstance(context);
        String baseUrl = UrlModel.BASE_URL_THIRDBIND;
        String ormat = UrlModel.VERIFY_SEND_VERIFY_CODE;
        MyOkhttpGet.requestGetByAsynWithForm(context, baseUrl, ormat, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String desc, String result) {
                dimissLoading();
                if (code.equals("0")) {
                    mTvGetCode.setClickable(false);
                    mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
                    // Message 1 is sent without delay, so the first tick shows 60 at once.
                    handler.sendEmptyMessage(1);
                    ToastUtil.showShort(context, "验证码已成功发送");
                } else {
                    ToastUtil.showShort(context,desc);
                    // After a rejected request, get-code is unlocked and blue again so the user
                    // can retry. No countdown starts.
                    mTvGetCode.setClickable(true);
                    mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_hyperlink));
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                dimissLoading();
                // A failed network call restores get-code the same way a rejected request does.
                mTvGetCode.setClickable(true);
                mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_hyperlink));
                ToastUtil.showShort(context,errorMsg);
            }
        });
    }

}
