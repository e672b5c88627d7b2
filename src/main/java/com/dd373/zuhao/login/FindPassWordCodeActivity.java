/*
 * Lets a user who is recovering a password request a verification code by phone or email and check
 * it with the server before moving on to the reset screen. onCreate reads the way (4 for phone,
 * any other value for email), the find-password code and the account from the launching intent.
 * initView masks the account, and initEvent wires the buttons. "Get code" calls sendVerifyCode,
 * and on a "0" result the handler counts down once per second. "Next" is enabled only at six
 * characters and calls testVerifyCode, which on success hands the server's returned code to
 * FindPassWordResetActivity.
 */
package com.dd373.zuhao.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.login.bean.LoginFindPwdTestCodeBean;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.StringUtil;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttp;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPassWordCodeActivity extends BaseActivity {
    private ImageView mIvBack;
    private TextView mTvHeader;
    private LinearLayout mLlAccount;
    private ImageView mIvAccountType;
    private TextView mTvAccountType;
    private EditText mEtInputCoed;
    private ImageView mIvClearCode;
    private TextView mTvGetCode;
    private TextView mTvDoNext;

    /**
     * Stays -1 until onCreate reads the "type" extra, which defaults to 0. Only 4 selects the
     * phone layout, so 0 and 5 both get the email layout. The value is also sent unchanged as the
     * "Way" field.
     */
    private int mInputType = -1;
    private final int FIND_BY_PHONE = 4;
    private final int FIND_BY_EMAIL = 5;

    /**
     * Seconds left before another code may be requested. The handler decrements it on each tick,
     * and removeHandleMessage sets it back to 60.
     */
    private int time = 60;
    private String account = "";
    /**
     * Find-password code from the selection screen. It is sent as FindPwdWayCode in both the send
     * and the verify requests.
     */
    private String code = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_code);
        // The success screen later calls finishFindPwdActivity on this same manager.
        AppManager.getAppManager().addFindPwdActivity(context);
        mInputType = getIntent().getIntExtra("type", 0);
        code = getIntent().getStringExtra("findPwdWayCode");
        account = getIntent().getStringExtra("account");
        // initView must run first, because initEvent attaches listeners to the views it looks up.
        initView();
        initEvent();

    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvHeader = (TextView) findViewById(R.id.tv_header);
        mIvAccountType = (ImageView) findViewById(R.id.iv_account_type);
        mTvAccountType = (TextView) findViewById(R.id.tv_account_type);
        mLlAccount = (LinearLayout) findViewById(R.id.ll_account);
        mEtInputCoed = (EditText) findViewById(R.id.et_input_coed);
        mIvClearCode = (ImageView) findViewById(R.id.iv_clear_code);
        mTvGetCode = (TextView) findViewById(R.id.tv_get_code);
        mTvDoNext = (TextView) findViewById(R.id.tv_do_next);
        mTvHeader.setText(getResources().getString(R.string.forget_password_get));
        if (mInputType == FIND_BY_PHONE) {//手机
            // The account is shown masked by StringUtil.phoneHidden; the email branch uses
            // emailHidden instead.
            mTvAccountType.setText(String.format(getResources().getString(R.string.forget_password_phone), StringUtil.phoneHidden(account)));
            mEtInputCoed.setHint(getResources().getString(R.string.login_phone_code_tip));
            mIvAccountType.setImageResource(R.mipmap.ic_login_phone);
        } else {//邮箱
            mTvAccountType.setText(String.format(getResources().getString(R.string.forget_password_email), StringUtil.emailHidden(account)));
            mEtInputCoed.setHint(getResources().getString(R.string.login_email_code_tip));
            mIvAccountType.setImageResource(R.mipmap.ic_login_email);
        }
    }

    private void initEvent() {
        mIvClearCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mEtInputCoed.setText("");
            }
        });
        mTvDoNext.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                testVerifyCode();
            }
        });
        mTvGetCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                sendVerifyCode();
                // The button is disabled at tap time, before any response arrives, so repeated
                // taps cannot queue more send requests. The callbacks re-enable it on failure.
                mTvGetCode.setClickable(false);
                mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
            }
        });
        mIvBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        mEtInputCoed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (str.length() > 0) {
                    mIvClearCode.setVisibility(View.VISIBLE);
                    // The raw length must be exactly six. For example, "12345" keeps Next
                    // disabled, "123456" enables it, and a seventh character disables it again.
                    if (str.length() == 6) {
                        mTvDoNext.setEnabled(true);
                    } else {
                        mTvDoNext.setEnabled(false);
                    }
                } else {
                    // An empty field hides the clear icon and always disables Next.
                    mIvClearCode.setVisibility(View.GONE);
                    mTvDoNext.setEnabled(false);
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // Sent as form parameters of a GET request to the third-bind base URL.
        Map<String, String> map = new HashMap<>();
        map.put("FindPwdWayCode", code);
        map.put("Way", String.valueOf(mInputType));
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_THIRDBIND, UrlModel.VERIFY_SEND_VERFIY_CODE_BY_FIND_PWD, map, new MyOkhttpGet.ReqCallBack<Object>() {

            @Override
            public void onReqSuccess(String resultCode, String message, String data) {
                dimissLoading();
                // "0" is the only success code. Sending message 1 with no delay starts the
                // countdown, so the first tick shows 60 at once.
                if (resultCode.equals("0")) {
                    mTvGetCode.setClickable(false);
                    mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
                    handler.sendEmptyMessage(1);
                    ToastUtil.showShort(context, "验证码已成功发送");
                } else {
                    // Any other code, or a failed request, shows the message and restores the
                    // button to its clickable link colour so the user can retry.
                    ToastUtil.showShort(context, message);
                    mTvGetCode.setClickable(true);
                    mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_hyperlink));
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                dimissLoading();
                ToastUtil.showShort(context, errorMsg);
                mTvGetCode.setClickable(true);
                mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_hyperlink));
            }
        });
    }

    /**
     * 验证验证码
     */
    private void testVerifyCode() {
        // The loading indicator is dismissed in the callback after either outcome.
        showLoading();
        // The trimmed text is sent, although the six-character check in afterTextChanged uses the
        // untrimmed length.
        String trim = mEtInputCoed.getText().toString().trim();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("FindPwdWayCode", code);
            jsonObject.put("Way", String.valueOf(mInputType));
            jsonObject.put("VerifyCode", trim);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyOkhttp.Okhttp(context, UrlModel.BASE_URL_LOGIN + UrlModel.FIND_PWD_TEST_VERIFY_CODE, jsonObject, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String json, String resultCode, String message) {
                if (resultCode.equals("0")) {
                    // The response is mapped to LoginFindPwdTestCodeBean. Its FindPwdVerfyCode
                    // travels under the "findPwdWayCode" extra, and the reset screen sends it back
                    // as FindPwdVerfyCode. This screen is not finished here.
                    LoginFindPwdTestCodeBean bindFindPwdTestCodeBean = GsonUtils.get().toObject(json, LoginFindPwdTestCodeBean.class);
                    Intent intent = new Intent();
                    intent.setClass(context, FindPassWordResetActivity.class);
                    intent.putExtra("findPwdWayCode", bindFindPwdTestCodeBean.getFindPwdVerfyCode());
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(context, message);
                }
                dimissLoading();
            }
        });
    }

    /**
     * Message 1 drives the countdown. While time > 0, each tick shows time, decrements it and
     * schedules the next tick 1000 ms later. Starting from 60, the labels run 60 down to 1 over 60
     * ticks, and the tick that finds time at 0 calls removeHandleMessage.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ticks are ignored if the button view has not been looked up.
            if (mTvGetCode == null) {
                return;
            }
            if (msg.what == 1) {
                if (time > 0) {
                    mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
                    handler.sendEmptyMessageDelayed(1, 1000);
                    mTvGetCode.setText(String.format(getResources().getString(R.string.login_code_send), time));
                    time--;
                } else {
                    removeHandleMessage();
                }
            }
        }
    };

    /**
     * 移除handler
     */
    private void removeHandleMessage() {
        // Cancels any pending tick first, then restores the button's clickability, link colour and
        // "get again" text. Resetting time to 60 makes the next send start a full countdown.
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
        time = 60;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the handler does not keep posting after the screen is gone.
        removeHandleMessage();
    }
}
