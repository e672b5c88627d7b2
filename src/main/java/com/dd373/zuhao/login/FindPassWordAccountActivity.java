/*
 * First step of password recovery: the user types an account and a four-character picture code,
 * and the screen checks both with the server before handing off to FindPassWordSelectActivity. On
 * creation it fetches a code image and its guid; the text watchers enable Next from field lengths,
 * and a server check runs whenever the code reaches four characters. Next asks the server for the
 * account's recovery ways and forwards them as a JSON string extra. The guid from the latest image
 * fetch is shared by the check and the Next request, so a fetch must succeed before either can
 * pair the code with its image.
 */
package com.dd373.zuhao.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.dd373.zuhao.login.bean.LoginGetFindPwdWayBean;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.Base64Utils;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindPassWordAccountActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvHeader;
    private EditText mEtAccount;
    private ImageView mIvClearAccount;
    private EditText mEtInputCoed;
    private ImageView mIvClearCode;
    private ImageView mIvCode;
    private LinearLayout mLlLoginByPhone;
    private TextView mTvDoNext;
    /**
     * Both fields are set only by a successful getPictureVerifyCode; each refresh replaces them,
     * so the guid always belongs to the image currently shown.
     */
    private String picBase64;
    /**
     * Stays null until the first fetch succeeds, and is sent as-is in the check and Next requests.
     */
    private String guid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_account);
        initView();
        initEvent();
        // Fetched at creation so an image and guid exist before the user can type a code.
        getPictureVerifyCode();
        AppManager.getAppManager().addFindPwdActivity(context);
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTvHeader = findViewById(R.id.tv_header);
        mEtAccount = findViewById(R.id.et_account);
        mIvClearAccount = findViewById(R.id.iv_clear_account);
        mEtInputCoed = findViewById(R.id.et_input_coed);
        mIvClearCode = findViewById(R.id.iv_clear_code);
        mIvCode = findViewById(R.id.iv_code);
        mLlLoginByPhone = findViewById(R.id.ll_login_by_phone);
        mTvDoNext = findViewById(R.id.tv_do_next);

        mTvHeader.setText(getResources().getString(R.string.forget_password_get));
    }

    private void initEvent() {
        mIvBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        mIvClearAccount.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mEtAccount.setText("");
            }
        });
        // Tapping the image clears the code first; the watcher then sees an empty code and
        // disables Next, so no stale code is submitted against the new guid.
        mIvCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mEtInputCoed.setText("");
                mIvClearCode.setVisibility(View.GONE);
                getPictureVerifyCode();
            }
        });
        mTvDoNext.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getFindPwdWay();
            }
        });
        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is taken untrimmed here, while the code field is trimmed. Example:
                // account "abc" with code "1234" keeps Next disabled; typing "abcd" enables it.
                String account = s.toString();
                if (account.length() > 0) {
                    mIvClearAccount.setVisibility(View.VISIBLE);
                    // Enables Next from lengths alone; the server verdict from judgeVerifyCode is
                    // not consulted when the account changes.
                    if (account.length() >= 4 && mEtInputCoed.getText().toString().trim().length() == 4) {
                        mTvDoNext.setEnabled(true);
                    } else {
                        mTvDoNext.setEnabled(false);
                    }
                } else {
                    mIvClearAccount.setVisibility(View.GONE);
                    mTvDoNext.setEnabled(false);
                }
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
                String newCode = s.toString();
                String account = mEtAccount.getText().toString().trim();
                if (newCode.length() > 0) {
                    // Any length other than four hides the clear icon and disables Next, so a
                    // partial code can never be submitted.
                    if (newCode.length() != 4) {
                        mIvClearCode.setVisibility(View.GONE);
                        mTvDoNext.setEnabled(false);
                    } else {
                        mIvClearCode.setVisibility(View.VISIBLE);
                        // A server check starts each time the code reaches exactly four
                        // characters. Next is enabled here from the account length, and the
                        // check's callback may later disable it.
                        judgeVerifyCode(s.toString());
                        if (account.length() >= 4) {
                            mTvDoNext.setEnabled(true);
                        } else {
                            mTvDoNext.setEnabled(false);
                        }
                    }
                } else {
                    // An empty code only disables Next; the clear icon keeps whatever visibility
                    // it had.
                    mTvDoNext.setEnabled(false);
                }
            }
        });
    }

    private void getPictureVerifyCode() {
        showLoading();
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, UrlModel.BASE_URL_LOGIN, UrlModel.GET_VERIFY_CODE_V2, "", new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                // Code "0" is treated as success; any other code shows the server's message and
                // leaves the old image and guid in place.
                if (code.equals("0")) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // optString yields an empty string for a missing key, so a malformed reply
                        // leaves picBase64 and guid empty rather than null.
                        picBase64 = jsonObject.optString("VerifyCodeImag");
                        guid = jsonObject.optString("VerifyCodeGuid");
                        Bitmap bitmap = Base64Utils.base64ToBitmap(picBase64);
                        mIvCode.setImageBitmap(bitmap);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showShort(context, msg);
                }
                // Placed after the try block so loading is dismissed even when the JSON fails to
                // parse.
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
     * 判断验证码是否正确
     */
    private void judgeVerifyCode(String newCode) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("code", newCode);
        // Pairs the typed code with the guid of the image it was read from.
        map.put("verifyCodeGuid", guid);
        map.put("isClear", "false");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_LOGIN, UrlModel.IS_VERIFY_CODE_RIGHT_V2, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                if (code.equals("0")) {
                    try {
                        // Parsed only to confirm data is a JSON object; on a JSONException the
                        // icon and Next keep their current state.
                        new JSONObject(data);
                        mIvClearCode.setVisibility(View.VISIBLE);
                        mIvClearCode.setImageResource(R.mipmap.ic_publish_select_agreement);
                        // Re-evaluated from the current account, which may have changed while the
                        // request was in flight.
                        mTvDoNext.setEnabled(mEtAccount.getText().toString().trim().length() >= 4);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    mIvClearCode.setVisibility(View.VISIBLE);
                    // A rejected code shows the ic_picture_delete image and disables Next until
                    // the code is edited again.
                    mIvClearCode.setImageResource(R.mipmap.ic_picture_delete);
                    mTvDoNext.setEnabled(false);
                }
                dimissLoading();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A network failure only shows a toast; Next keeps the state the watcher gave it.
                ToastUtil.showShort(context, errorMsg);
                dimissLoading();
            }
        });
    }

    private void getFindPwdWay() {
        showLoading();
        // Trimmed values are sent, matching the trimmed checks in the watchers.
        String account = mEtAccount.getText().toString().trim();
        String code = mEtInputCoed.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("UserName", account);
        map.put("GraphicVerifyCode", code);
        map.put("Ticket", "");
        map.put("Randstr", "");
        map.put("VerifyType", "1");
        map.put("graphicVerifyCodeTypeForCommon", "2");
        // The same guid used for the four-character check, so the server can match this code to
        // its image.
        map.put("VerifyCodeGuid", guid);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_LOGIN, UrlModel.FIND_PWD_GET_FIND_PWD_WAY, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                if (code.equals("0")) {
                    LoginGetFindPwdWayBean loginGetFindPwdWayBean = GsonUtils.get().toObject(data, LoginGetFindPwdWayBean.class);
                    List<LoginGetFindPwdWayBean.WaysBean> waysBeanList = loginGetFindPwdWayBean.getWays();
                    // Continuing requires at least one recovery way; an empty list shows the
                    // message that the account is not activated.
                    if (waysBeanList.size() > 0) {
                        String findPwdWayCode = loginGetFindPwdWayBean.getFindPwdWayCode();
                        Intent intent = new Intent();
                        intent.setClass(context, FindPassWordSelectActivity.class);
                        // Each way becomes a JSON object with way and bindingId. Example: two ways
                        // give a string like [{"way":…,"bindingId":…},{"way":…,"bindingId":…}] in
                        // the list extra.
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < waysBeanList.size(); i++) {
                            JSONObject json = new JSONObject();
                            try {
                                json.put("way", waysBeanList.get(i).getWay());
                                json.put("bindingId", waysBeanList.get(i).getBindingId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsonArray.put(json);
                        }

                        // The select screen receives findPwdWayCode alongside the list, as plain
                        // string extras.
                        intent.putExtra("findPwdWayCode", findPwdWayCode);
                        intent.putExtra("list", jsonArray.toString());
                        // This activity is not finished here, so going back from the select screen
                        // returns to it.
                        startActivity(intent);
                    } else {
                        ToastUtil.showShort(context, "账户未激活，不能找回密码");
                    }
                } else {
                    ToastUtil.showShort(context, msg);
                }
                // Dismissed for success, server error and empty-list cases alike, since it runs
                // after every branch.
                dimissLoading();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showShort(context, errorMsg);
                dimissLoading();
            }
        });
    }
}
