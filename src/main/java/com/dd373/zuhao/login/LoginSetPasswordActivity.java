/*
 * Collects a new password for the account passed in by the launching screen, plus an optional
 * registration code, and then signs the user in. The login button starts an async chain of steps:
 * an optional registration-code check, a fetch of an RSA public key, and a token request that
 * carries the encrypted password. Each step starts the next only from its success callback, so the
 * step that ends the chain is the one that closes the loading indicator opened on click. On
 * success the tokens are stored in UserBean, the refresh token is also written to shared
 * preferences, and the screen finishes with result code 100.
 */
package com.dd373.zuhao.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.util.AppUtil;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.SharePrefrensUtils;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.okUtil.MyOkhttp;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.dd373.zuhao.util.okUtil.RSA2Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginSetPasswordActivity extends BaseActivity {

    private ImageView mIvBack;
    private EditText mEtPwd;
    private ImageView mIvSeePwd;
    private TextView mTvLogonLogin;
    private TextView mTvLogonAgreement;
    private TextView mTvHeader;
    private EditText mEtExtension;

    /**
     * Holds whether the password field shows plain text. It starts false so the field begins
     * masked, and the eye button flips it after swapping the transformation.
     */
    private boolean isOpenPwd = false;

    /**
     * Read from the launching intent's findPwdWayCode extra and sent unchanged as EncryptCode in
     * the token request. getStringExtra returns null when the extra is absent, which replaces this
     * empty default.
     */
    private String encryptCode = "";

    /**
     * Phone number from the intent's account extra, sent as PhoneNo in the token request.
     */
    private String account = "";
    /**
     * Filled by initChild with three objects at indexes 0 to 2, each pairing a service type with
     * an empty childToken.
     */
    private JSONArray childArray=new JSONArray();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_set_password);
        encryptCode=getIntent().getStringExtra("findPwdWayCode");
        account=getIntent().getStringExtra("account");
        // initView must run before initEvent, because initEvent attaches listeners to the views
        // that initView looks up.
        initView();
        initEvent();
        initChild();
    }

    private void initChild() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ServiceType","rental.platform.example");
            jsonObject.put("childToken","");

            JSONObject jsonObject3 = new JSONObject();
            jsonObject3.put("ServiceType","user.platform.example");
            jsonObject3.put("childToken","");

            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("ServiceType","pay.platform.example");
            jsonObject2.put("childToken","");

            // put with an explicit index sets that slot, so the order is rental, user, pay,
            // whatever order the objects were built in.
            childArray.put(0,jsonObject);
            childArray.put(1,jsonObject3);
            childArray.put(2,jsonObject2);

        } catch (JSONException e) {
            // A JSONException only prints a trace, so childArray keeps any slots set before the
            // failure.
            e.printStackTrace();
        }
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mEtPwd = findViewById(R.id.et_pwd);
        mIvSeePwd = findViewById(R.id.iv_see_pwd);
        mEtExtension = findViewById(R.id.et_extension );
        mTvLogonLogin =findViewById(R.id.tv_logon_login);
        mTvLogonAgreement = findViewById(R.id.tv_logon_agreement);


        mTvHeader=findViewById(R.id.tv_header);
        mTvHeader.setText(getResources().getString(R.string.login_set_password));
    }

    private void initEvent() {
        mIvBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        mIvSeePwd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //显示密码
                if (isOpenPwd) {
                    // Going from shown to hidden: mask the text and switch to the closed-eye icon.
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvSeePwd.setImageResource(R.mipmap.ic_login_pwd_close);
                } else {
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                    mIvSeePwd.setImageResource(R.mipmap.ic_login_pwd_open);
                }
                isOpenPwd = !isOpenPwd;
                // Changing the transformation method resets the cursor, so it is put back at the
                // end of the trimmed text.
                mEtPwd.setSelection(mEtPwd.getText().toString().trim().length());
            }
        });

        mTvLogonLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A registration code that is empty after trimming skips the server check and goes
                // straight to the key fetch; otherwise the code must first be confirmed to exist.
                // Both branches show the loading indicator here, and a later step in the chain
                // dismisses it.
                if (TextUtils.isEmpty(mEtExtension.getText().toString().trim())){
                    showLoading();
                    getPublicKey();
                }else {
                    showLoading();
                    getRegCodeStatus(mEtExtension.getText().toString().trim());
                }
            }
        });

        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only at six or more characters, counting spaces. For
                // example, five characters leave it disabled and six enable it.
                if (s.toString().length() > 5) {
                    mTvLogonLogin.setEnabled(true);
                } else {
                    mTvLogonLogin.setEnabled(false);
                }
            }
        });

        // The spans use fixed character offsets into the trimmed agreement text, so the text must
        // be at least 13 characters long or setSpan throws. Any change to the string resource
        // needs the offsets checked again.
        String text = mTvLogonAgreement.getText().toString().trim();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the linked text in the hyperlink colour without the default underline.
                ds.setColor(getResources().getColor(R.color.color_text_hyperlink));;//设置字体颜色
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Covers offsets 8 to 11, since the end offset 12 is exclusive. A tap there opens
                // service page 1.
                AppUtil.intoService(context, 1, "");
            }
        }, 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_text_hyperlink));;//设置字体颜色
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Covers offset 13 to the end and opens service page 2. Offset 12 sits unlinked
                // between the two spans.
                AppUtil.intoService(context, 2, "");
            }
        }, 13, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        mTvLogonAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvLogonAgreement.setText(spannableString);

    }

    /**
     * Asks the promotion service whether the registration code exists, sending it as the number
     * form field. Only code "0" with data that parses as true goes on to getPublicKey.
     */
    public void getRegCodeStatus(String regCode) {
        Map<String, String> map = new HashMap<>();
        map.put("number", regCode);

        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_TG, UrlModel.EXTENSION_USERCENTER_EXISTS_BY_NUMBER, map,
                new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String code, String message, String data) {
                        if ("0".equals(code)) {
                            // parseBoolean is true only for "true" in any case. Any other text, or
                            // null, ends the flow, closes the loading indicator and tells the user
                            // the code does not exist.
                            boolean isOk = Boolean.parseBoolean(data);
                            if (isOk) {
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
     * Builds the token request from the phone number, the encrypted trimmed password, the encrypt
     * code and the registration code, with fixed values for client type 5, way 4 and IsWap false,
     * then posts it. dimissLoading at the end of the callback runs for both the success code and
     * any error code.
     */
    private void getTokenByNoByNoBinding(String publicKey) {
        showLoading();
        String pwd = mEtPwd.getText().toString().trim();
        String regCode = mEtExtension.getText().toString().trim();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PhoneNo",account);
            // The key comes straight from the getPublicKey response, so each attempt uses a
            // freshly fetched key.
            jsonObject.put("Password", RSA2Utils.encryptByPublicKey(pwd,publicKey));
            jsonObject.put("ClientType","5");
            jsonObject.put("EncryptCode",encryptCode);

            jsonObject.put("ClientType", "5");
            jsonObject.put("ToUrl","");
            jsonObject.put("IsWap","false");
            jsonObject.put("Way", "4");
            jsonObject.put("BindingId", "");
            jsonObject.put("UnionId", "");
            jsonObject.put("RegByInviteId", "");

            jsonObject.put("RegCode",regCode);
        } catch (JSONException e) {
            // On a JSON error the request is still sent, with whatever fields were put before the
            // failure.
            e.printStackTrace();
        }


        MyOkhttp.Okhttp(context, UrlModel.BASE_URL_LOGIN + UrlModel.LOGIN_GET_TOKEN_BY_PHONE_NO_NO_BINDING, jsonObject, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String result, String code, String msg) {
                // Code "0" means success, and result is parsed for Token and RefreshToken.
                // optString returns an empty string for a missing key.
                if (code.equals("0")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String token = jsonObject.optString("Token");
                        String refToken = jsonObject.optString("RefreshToken");

                        UserBean.setToken(token);
                        UserBean.setRefreshToken(refToken);
                        // This must follow setRefreshToken, because saveTokenToSp reads the
                        // refresh token back from UserBean.
                        saveTokenToSp();
                        // Result code 100 reports a finished login to the calling screen before
                        // this one closes.
                        setResult(100);
                        finish();
                    } catch (JSONException e) {
                        // A parse failure leaves the screen open and shows no toast; dimissLoading
                        // below still runs.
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
     * Fetches the RSA public key with an empty query string. Code "0" parses data for PublicKey
     * and hands it to the token request, which keeps the indicator open. An error code, a failed
     * request or unparsable data dismisses the indicator instead.
     */
    private void getPublicKey() {

        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, UrlModel.BASE_URL_LOGIN, UrlModel.LOGIN_GET_PWD_RSA_PUBLIC_KEY, "",
                new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String code, String message, String data) {
                        if (code.equals("0")) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                String publicKey = jsonObject.optString("PublicKey");
                                getTokenByNoByNoBinding(publicKey);
                            } catch (JSONException e) {
                                dimissLoading();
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
     * Persists only the refresh token, under the refresh_token key; the access token is not
     * written here.
     */
    private void saveTokenToSp() {
        SharePrefrensUtils.put(context, "refresh_token", UserBean.getRefreshToken());
    }
}
