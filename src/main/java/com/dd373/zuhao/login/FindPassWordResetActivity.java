/*
 * Sets a new password once the code has been verified. The verified code arrives in the
 * "findPwdWayCode" extra, and Next is enabled once the input is longer than five characters. Next
 * first fetches an RSA public key in getPublicKey, then resetPwd encrypts the trimmed password
 * with it and posts it together with the code. On a "0" result, the returned Token and
 * RefreshToken are passed to FindPassWordSuccessActivity. The loading indicator shown in
 * getPublicKey is dismissed by whichever step ends the chain.
 */
package com.dd373.zuhao.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.okUtil.MyOkhttp;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.dd373.zuhao.util.okUtil.RSA2Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPassWordResetActivity extends BaseActivity {
    private ImageView mIvBack;
    private TextView mTvHeader;
    private EditText mEtPwd;
    private ImageView mIvOpenPwd;
    private TextView mTvDoNext;

    /**
     * Verified code from FindPassWordCodeActivity, sent back to the server as FindPwdVerfyCode.
     */
    private String code = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_reset);
        // The success screen later calls finishFindPwdActivity on this same manager.
        AppManager.getAppManager().addFindPwdActivity(context);
        code = getIntent().getStringExtra("findPwdWayCode");
        initView();
        initEvent();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvHeader = (TextView) findViewById(R.id.tv_header);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        mIvOpenPwd = (ImageView) findViewById(R.id.iv_open_pwd);
        mTvDoNext = (TextView) findViewById(R.id.tv_do_next);
        mTvHeader.setText(getResources().getString(R.string.forget_password_get));
    }

    private void initEvent() {
        mIvBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        mTvDoNext.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Next goes through getPublicKey rather than straight to resetPwd, because the
                // password can only be encrypted once the key has arrived.
                getPublicKey();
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
                String passWord = s.toString();
                // The raw length must be at least six. For example, "abcde" keeps Next disabled
                // and "abcdef" enables it.
                if (passWord.length() > 5) {
                    mTvDoNext.setEnabled(true);
                } else {
                    mTvDoNext.setEnabled(false);
                }
            }
        });
    }

    /**
     * 重置密码
     */
    private void resetPwd(String publicKey) {
        // The password is trimmed before encryption, so the length check and the value sent can
        // differ when the input has spaces.
        String trim = mEtPwd.getText().toString().trim();
        JSONObject jsonObject = new JSONObject();
        try {
            // ClientType is always the fixed string "5".
            jsonObject.put("ClientType", "5");
            jsonObject.put("FindPwdVerfyCode", code);
            jsonObject.put("Pwd", RSA2Utils.encryptByPublicKey(trim, publicKey));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyOkhttp.Okhttp(context, UrlModel.BASE_URL_LOGIN + UrlModel.FIND_PWD_SET_NEW_PWD, jsonObject, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String json, String resultCode, String message) {
                // Token and RefreshToken are read with optString, so a missing field becomes "".
                // If the body cannot be parsed, the exception is printed, no navigation happens,
                // and the loading indicator is still dismissed.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                    if (resultCode.equals("0")) {//重置成功
                        Intent intent = new Intent();
                        intent.setClass(context, FindPassWordSuccessActivity.class);
                        intent.putExtra("token", jsonObject.optString("Token"));
                        intent.putExtra("refreshToken", jsonObject.optString("RefreshToken"));
                        startActivity(intent);
                    } else {
                        ToastUtil.showShort(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dimissLoading();
            }
        });
    }

    /**
     * 获取RSA公钥
     */
    private void getPublicKey() {
        // This loading indicator stays up through the key request and is dismissed in resetPwd's
        // callback on the success path.
        showLoading();
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, UrlModel.BASE_URL_LOGIN, UrlModel.LOGIN_GET_PWD_RSA_PUBLIC_KEY, "", new MyOkhttpGet.ReqCallBack<Object>() {

            @Override
            public void onReqSuccess(String resultCode, String message, String data) {
                if (resultCode.equals("0")) {
                    String publicKey = "";
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // optString yields "" if PublicKey is absent, and that value is still
                        // passed to resetPwd.
                        publicKey = jsonObject.optString("PublicKey");
                        resetPwd(publicKey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The chain stops here, so this branch and onReqFailed dismiss the loading
                    // indicator themselves.
                    ToastUtil.showShort(context, message);
                    dimissLoading();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showShort(context, errorMsg);
                dimissLoading();
            }
        });
    }
}
