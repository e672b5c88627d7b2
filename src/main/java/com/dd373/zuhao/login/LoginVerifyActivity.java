/*
 * Runs the second step of a two-factor login for the account passed in the launching intent.
 * getAuthWay asks the server which verification ways are bound to that account, and accountShow
 * shows one of them and sets accountType. getVerifyCode and getTokenByAuthTwo both read
 * accountType to pick SendWay, so a code is checked against the channel it was sent through. A
 * single Handler runs a 60-second resend countdown on the get-code button, and removeHandleMessage
 * resets it when the channel changes or the screen is destroyed. On a correct six-digit code, the
 * returned tokens go into UserBean, the refresh token is saved to shared preferences, and the
 * activity finishes with result 100.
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
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.login.bean.LoginAuthWayBean;
import com.dd373.zuhao.util.Base64Utils;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.SharePrefrensUtils;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttp;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.jhonjson.dialoglib.mydialog.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginVerifyActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvBindAccount;
    private ImageView mIvMore;
    private EditText mEtInputCoed;
    private ImageView mIvClearCode;
    private TextView mTvGetCode;
    private LinearLayout mLlLoginByPhone;
    private TextView mTvVerify;
    private ImageView mIvAccountType;
    private LinearLayout mLlMore;
    private TextView mTvHeader;
    /**
     * Seconds left in the resend countdown. Each handler tick lowers it by one, and
     * removeHandleMessage sets it back to 60.
     */
    private int time = 60;
    /**
     * Member code read from the intent extra "account". It is sent as MemberCode when querying
     * ways and verifying, and as EncryptCode when requesting a code.
     */
    private String account = "";
    /**
     * Verification ways parsed from the server reply. It stays null until getAuthWay succeeds;
     * elsewhere way 4 is treated as phone and way 5 as email.
     */
    private List<LoginAuthWayBean> bean;
    /**
     * Filled by initChild with three objects at indices 0 to 2.
     */
    private JSONArray childArray = new JSONArray();
    //0---手机号登录   1---邮箱登录
    private int accountType = 0;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mTvGetCode != null && msg.what == 1) {
                // While time is positive, each tick reposts itself one second later, shows the
                // current value, then decrements it. Starting from 60, the ticks show 60 down to 1
                // over about a minute, and the 61st tick finds 0 and calls removeHandleMessage to
                // restore the button.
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
     * Base64 text of the most recent picture captcha image.
     */
    private String picBase64;
    /**
     * Picture captcha dialog. It is only set once showPictureVerifyDialog runs, so callbacks check
     * it for null before touching it.
     */
    private MyDialog dialog;
    /**
     * Result of the last server check of the picture captcha entry.
     */
    private boolean isRight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_verify);
        // Views must be looked up before initEvent attaches listeners to them. The account must be
        // read before getAuthWay, which sends it as the request parameter.
        initView();
        initEvent();
        Intent intent = getIntent();
        account = intent.getStringExtra("account");
        getAuthWay(account);
        initChild();
    }

    /**
     * Puts three service objects at fixed indices 0, 1 and 2. A JSONException is only printed,
     * which can leave the array partly filled.
     */
    private void initChild() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ServiceType", "service-one.example");
            jsonObject.put("childToken", "");

            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("ServiceType", "service-two.example");
            jsonObject2.put("childToken", "");

            JSONObject jsonObject3 = new JSONObject();
            jsonObject3.put("ServiceType", "service-three.example");
            jsonObject3.put("childToken", "");

            childArray.put(0, jsonObject);
            childArray.put(1, jsonObject2);
            childArray.put(2, jsonObject3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvBindAccount = (TextView) findViewById(R.id.tv_bind_account);
        mIvMore = (ImageView) findViewById(R.id.iv_more);
        mEtInputCoed = (EditText) findViewById(R.id.et_input_coed);
        mIvClearCode = (ImageView) findViewById(R.id.iv_clear_code);
        mTvGetCode = (TextView) findViewById(R.id.tv_get_code);
        mLlLoginByPhone = (LinearLayout) findViewById(R.id.ll_login_by_phone);
        mTvVerify = (TextView) findViewById(R.id.tv_verify);
        mIvAccountType = (ImageView) findViewById(R.id.iv_account_type);
        mLlMore = (LinearLayout) findViewById(R.id.ll_more);
        mTvHeader = (TextView) findViewById(R.id.tv_header);

        mTvHeader.setText(getResources().getString(R.string.login_verify));
        // The more arrow starts hidden. accountShow later makes it INVISIBLE or VISIBLE depending
        // on how many ways the server returns.
        mIvMore.setVisibility(View.GONE);
    }

    private void initEvent() {
        mIvBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                finish();
            }
        });
        mLlMore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                List<String> list = new ArrayList<>();
                list.add(getResources().getString(R.string.login_bind_phone_verify));
                list.add(getResources().getString(R.string.login_bind_email_verify));
                selectAccountDialog(list);
            }
        });
        mTvGetCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The button is disabled at once so a second tap cannot send another request while
                // one is pending. getVerifyCode re-enables it if sending fails.
                mTvGetCode.setClickable(false);
                mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
                getVerifyCode();
            }
        });
        mTvVerify.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                getTokenByAuthTwo();
            }
        });
        mIvClearCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The watcher's empty branch only hides the clear icon and leaves the verify
                // button as it was, so the button is disabled here explicitly.
                mEtInputCoed.setText("");
                mTvVerify.setEnabled(false);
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
                String s1 = s.toString();
                // Verify is enabled only at exactly six characters. For example, "12345" keeps it
                // disabled and "123456" enables it, and a seventh character disables it again.
                if (s1.length() > 0) {
                    mIvClearCode.setVisibility(View.VISIBLE);
                    if (s1.length() == 6) {
                        mTvVerify.setEnabled(true);
                    } else {
                        mTvVerify.setEnabled(false);
                    }
                } else {
                    mIvClearCode.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取账号验证方式
     *
     * @param MemberCode 账号
     */
    private void getAuthWay(String MemberCode) {
        // Response code "0" means success and its data is parsed into the ways list. Any other
        // code shows the server message, and the loading indicator is dismissed on every path.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("MemberCode", MemberCode);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_LOGIN, UrlModel.LOGIN_GET_AUTH_TWO_WAY, params, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String message, String data) {
                if (code.equals("0")) {
                    bean = GsonUtils.get().toList(data, LoginAuthWayBean.class);
                    accountShow();
                } else {
                    ToastUtil.showShort(context, message);
                }
                dimissLoading();
            }

            @Override
            public void onReqFailed(String message) {
                ToastUtil.showShort(context, message);
                dimissLoading();
            }
        });
    }

    /**
     * 根据后台验证方式个数显示账号
     */
    private void accountShow() {
        // With no ways, the method returns and the defaults stay: accountType 0 and the more arrow
        // hidden. One way makes the chooser row unclickable, and two ways enable the choice
        // between phone and email.
        if (bean.size() == 0) {
            return;
        } else if (bean.size() == 1) {
            mLlMore.setClickable(false);
            mIvMore.setVisibility(View.INVISIBLE);
        } else if (bean.size() == 2) {
            mLlMore.setClickable(true);
            mIvMore.setVisibility(View.VISIBLE);
        }
        if (bean.size() == 1) {
            // With a single way, way 4 shows the phone layout with accountType 0. Any other way
            // value is shown as email with accountType 1.
            if (bean.get(0).getWay() == 4) {
                //手机
                mIvAccountType.setImageResource(R.mipmap.ic_login_phone);
                mTvBindAccount.setText(String.format(getResources().getString(R.string.login_verify_bind_phone), bean.get(0).getBindingId()));
                mEtInputCoed.setHint(getResources().getString(R.string.login_verify_input_phone_code));
                accountType = 0;
            } else {
                //邮箱
                mIvAccountType.setImageResource(R.mipmap.ic_login_email);
                mTvBindAccount.setText(String.format(getResources().getString(R.string.login_verify_bind_email), bean.get(0).getBindingId()));
                mEtInputCoed.setHint(getResources().getString(R.string.login_verify_input_email_code));
                accountType = 1;
            }
        } else if (bean.size() == 2) {
            // With two ways, the phone entry becomes the default whatever its position. For
            // example, [way 5, way 4] matches at index 1 and shows the phone binding. If neither
            // entry is way 4, the layout's defaults and accountType 0 remain.
            for (int i = 0; i < 2; i++) {
                if (bean.get(i).getWay() == 4) {
                    //手机
                    mIvAccountType.setImageResource(R.mipmap.ic_login_phone);
                    mTvBindAccount.setText(String.format(getResources().getString(R.string.login_verify_bind_phone), bean.get(i).getBindingId()));
                    mEtInputCoed.setHint(getResources().getString(R.string.login_verify_input_phone_code));
                    accountType = 0;
                }
            }
        }
    }

    /**
     * 通过双重认证获取token
     */
    private void getTokenByAuthTwo() {
        showLoading();
        JSONObject object = new JSONObject();
        try {
            // accountType 0 maps to SendWay "1" and any other value to "8". This is the same
            // mapping getVerifyCode uses, so the server checks the code on the channel it was sent
            // through.
            if (accountType == 0) {
                object.put("SendWay", "1");
                object.put("Purpose", "登录_手机号登录_Android");
            } else {
                object.put("SendWay", "8");
                object.put("Purpose", "登录_手机号登录_Android");
            }
            object.put("MemberCode", account);
            object.put("VerfyCode", mEtInputCoed.getText().toString().trim());
            object.put("ClientType", "5");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyOkhttp.Okhttp(context, UrlModel.BASE_URL_LOGIN+UrlModel.LOGIN_GET_TOKEN_BY_AUTH_TWO, object, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String data, String code, String message) {
                dimissLoading();
                if (code.equals("0")) {
                    try {
                        JSONObject object1 = new JSONObject(data);
                        // optString yields an empty string when a key is absent, so a reply
                        // without tokens still stores values and finishes.
                        String token = object1.optString("Token");
                        String refreshToken = object1.optString("RefreshToken");
                        UserBean.setToken(token);
                        UserBean.setRefreshToken(refreshToken);
                        saveTokenToSp();
                        // The result is set before finish so the calling screen receives code 100
                        // together with the finish.
                        setResult(100);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showShort(context, message);
                    dimissLoading();
                }
            }
        });
    }

    /**
     * 获取图片验证码
     *
     * @param type 0-----显示图形验证码对话框
     *             1-----刷新对话框中的验证码图片
     */
    private String getPictureVerifyCode(int type) {
        showLoading();
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, UrlModel.BASE_URL_THIRDBIND, UrlModel.GRAPHIC_VERIFY_CODE_GET_VERIFY_CODE, "", new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String message, String data) {
                if (code.equals("0")) {
                    try {
                        JSONObject object = new JSONObject(data);
                        picBase64 = object.optString("VerifyCodeImag");
                        if (type == 0) {
                            showPictureVerifyDialog(picBase64);
                        } else {
                            if (dialog != null) {
                                Bitmap bitmap = Base64Utils.base64ToBitmap(picBase64);
                                dialog.setInputViewImage(bitmap);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showShort(context, message);
                }
                dimissLoading();
            }

            @Override
            public void onReqFailed(String message) {
                ToastUtil.showShort(context, message);
                dimissLoading();
            }
        });
        return picBase64;
    }

    /**
     * The confirm button starts disabled and is enabled only after judgeVerifyCode reports a
     * correct entry. Confirming starts the countdown and requests a code.
     */
    private void showPictureVerifyDialog(String picBase641) {
        Bitmap bitmap = Base64Utils.base64ToBitmap(picBase641);
        dialog = new MyDialog(context);
        dialog.setTitle("图形验证码").setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvGetCode.setClickable(false);
                mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_3));
                handler.sendEmptyMessage(1);
                getVerifyCode();
            }
        }).setPositiveButtonBackGround(R.drawable.select_theme_bottom_right_button).setPositiveButtonEnable(false).setPositiveButtonColor(R.color.color_common_plate).setCancelable(false).setInputView(new MyDialog.AddTextChangedListener() {
            @Override
            public void inputStr(String inputStr) {
                // The check runs only when the entry reaches the maximum length of 4. For example,
                // "ab3" hides the status icon and disables confirm, and "ab3d" sends the entry to
                // the server.
                if (inputStr.length() == 4) {
                    judgeVerifyCode(inputStr);
                } else {
                    dialog.setInputViewStatusSrouce(false);
                    dialog.setPositiveButtonEnable(false);
                }
            }
        }).setInputViewMaxLength(4).setInputViewImage(bitmap, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image requests a fresh captcha and replaces the picture in this same
                // dialog.
                getPictureVerifyCode(1);
            }
        }).builder().show();
    }

    /**
     * 验证 图形验证码输入是否正确
     *
     * @param code 输入的图形验证码
     */
    private void judgeVerifyCode(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("isClearCookie", "false");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_THIRDBIND, UrlModel.GRAPHIC_VERIFY_CODE_ISVERIFY_CODE_RIGHT_NEW, params, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String message, String data) {
                if (code.equals("0")) {
                    isRight = true;
                } else {
                    isRight = false;
                }
                if (dialog != null) {
                    if (!isRight) {
                        // Chooses the status icon and confirm-button state from the result, then
                        // shows the icon. A request failure only shows a toast and leaves the
                        // dialog unchanged.
                        dialog.setInputViewStatusSrouce(R.mipmap.ic_picture_delete);
                        dialog.setPositiveButtonEnable(false);
                    } else {
                        dialog.setInputViewStatusSrouce(R.mipmap.ic_publish_select_agreement);
                        dialog.setPositiveButtonEnable(true);
                    }
                    dialog.setInputViewStatusSrouce(true);
                }
            }


            @Override
            public void onReqFailed(String message) {
                ToastUtil.showShort(context, message);
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("EncryptCode", account);
        if (accountType == 0) {
            params.put("SendWay", "1");
            params.put("Purpose", "登录_手机号登录_Android");
        } else {
            params.put("SendWay", "8");
            params.put("Purpose", "登录_手机号登录_Android");
        }
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_THIRDBIND, UrlModel.VERIFY_SEND_VERFIY_CODE_BY_ENCRYPTCODE, params, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String message, String data) {
                if (code.equals("0")) {
                    // Success keeps the button disabled and posts the first tick, which starts the
                    // 60-second countdown.
                    mTvGetCode.setClickable(false);
                    mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
                    handler.sendEmptyMessage(1);
                    ToastUtil.showShort(context, "验证码已成功发送");
                } else {
                    ToastUtil.showShort(context, message);
                    // On a server error or a request failure, the button is clickable again and
                    // gets the link color so the user can retry.
                    mTvGetCode.setClickable(true);
                    mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_hyperlink));
                }
                dimissLoading();
            }

            @Override
            public void onReqFailed(String message) {
                ToastUtil.showShort(context, message);
                mTvGetCode.setClickable(true);
                mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_hyperlink));
                dimissLoading();
            }
        });
    }

    /**
     * 选择验证方式Dialog
     * <p>
     * lists 验证方式
     */
    private void selectAccountDialog(List<String> lists) {
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            // One color entry per list item, so both lists have the same length.
            colors.add(R.color.color_text_3);
        }
        MyDialog dialog = new MyDialog(context, "BOTTOM");
        dialog.setCancelable(false).setListView(lists, colors, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Switching channels clears the typed code and stops the countdown. This way a
                // code for one channel is not submitted for the other, and the button can send
                // again at once.
                mEtInputCoed.setText("");
                removeHandleMessage();
                if (i == 0) {
                    mIvAccountType.setImageResource(R.mipmap.ic_login_phone);
                    // Shows the binding of the entry with the matching way. If bean is null or has
                    // no match, the previous binding text stays.
                    for (int j = 0; bean != null && j < bean.size(); j++) {
                        if (bean.get(j).getWay() == 4) {
                            mTvBindAccount.setText(String.format(getResources().getString(R.string.login_verify_bind_phone), bean.get(j).getBindingId()));
                        }
                    }
                    mEtInputCoed.setHint(getResources().getString(R.string.login_verify_input_phone_code));
                } else {
                    mIvAccountType.setImageResource(R.mipmap.ic_login_email);
                    for (int j = 0; bean != null && j < bean.size(); j++) {
                        if (bean.get(j).getWay() == 5) {
                            mTvBindAccount.setText(String.format(getResources().getString(R.string.login_verify_bind_email), bean.get(j).getBindingId()));
                        }
                    }
                    mEtInputCoed.setHint(getResources().getString(R.string.login_verify_input_email_code));
                }
                accountType = i;
            }
        }).setBottomNegativeButton("取 消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).builder().show();
    }

    /**
     * 移除handler发送的消息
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
        time = 60;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no tick runs after the activity is destroyed.
        removeHandleMessage();
    }

    private void saveTokenToSp() {
        // Only the refresh token is persisted, under the key "refresh_token". The access token is
        // kept only in UserBean.
        SharePrefrensUtils.put(context, "refresh_token", UserBean.getRefreshToken());
    }
}
