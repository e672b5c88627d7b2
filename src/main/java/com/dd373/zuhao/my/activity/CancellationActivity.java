/*
 * Screen that lets a logged-in user submit an account cancellation request with a reason, a
 * contact phone and a QQ number. onCreate reads the phone and QQ passed in the starting Intent,
 * then initView binds the views, pre-fills both fields and wires the listeners. Three text
 * watchers keep the submit button enabled only while all three inputs are non-empty, and its click
 * calls commit, which posts the form with the login token. The reply code picks the next step:
 * show the completion panel, refresh a child token and retry, open real-name authentication, or
 * show the message.
 */
package com.dd373.zuhao.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.auth.activity.RealNameAuthenticationActivity;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.my.view.MenuLayout;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.okUtil.MyOkhttp;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.dd373.zuhao.util.okUtil.TokenUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号注销
 */
public class CancellationActivity extends BaseActivity {

    private ImageView ivBack;
    private LinearLayout llComplete;
    private TextView tvTitle;
    private MenuLayout menuLayout;
    private ImageView ivNavigationSearchMenu;
    private EditText etReason;
    private EditText etPhone;
    private EditText etQQ;
    private TextView tvFinish;
    private TextView tvNum;
    private ScrollView svView;
    private TextView tvCancellation;

    /**
     * The empty defaults are replaced in onCreate by getStringExtra, which returns null when the
     * extra is absent; commit compares the edited fields against these values.
     */
    private String phoneNum = "";
    private String qqNum = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation);
        AppManager.getAppManager().addFindPwdActivity(context);
        phoneNum = getIntent().getStringExtra("phoneNum");
        qqNum = getIntent().getStringExtra("qqNum");
        initView();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        llComplete = (LinearLayout) findViewById(R.id.ll_complete);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        menuLayout = (MenuLayout) findViewById(R.id.menu_layout);
        ivNavigationSearchMenu = (ImageView) findViewById(R.id.iv_navigation_search_menu);
        etReason = (EditText) findViewById(R.id.et_reason);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etQQ = (EditText) findViewById(R.id.et_qq);
        tvFinish = (TextView) findViewById(R.id.tv_finish);
        tvNum = (TextView) findViewById(R.id.tv_num);
        svView = (ScrollView) findViewById(R.id.sv_view);
        tvCancellation = (TextView) findViewById(R.id.tv_cancellation);

        // Pre-fills both fields from the Intent; a null extra shows as an empty field, since
        // TextView treats null text as empty.
        etPhone.setText(phoneNum);
        etQQ.setText(qqNum);

        tvTitle.setText("账户注销");
        ivNavigationSearchMenu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                menuLayout.showLinelayout();
            }
        });
        ivBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                finish();
            }
        });
        tvFinish.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                finish();
            }
        });
        // Each of the three watchers re-checks all three fields, so the button state is correct
        // whichever field changed last; the field being edited is read untrimmed while the other
        // two are trimmed, so a reason of two spaces counts as filled.
        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String ettt = editable.toString();
                String phone = etPhone.getText().toString().trim();
                String qq = etQQ.getText().toString().trim();
                if (ettt.length() > 0 && phone.length() > 0 && qq.length() > 0) {
                    tvCancellation.setEnabled(true);
                } else {
                    tvCancellation.setEnabled(false);
                }
                // The counter uses the untrimmed length, for example typing "abc" shows "3/500";
                // this method does not cap the text at 500.
                tvNum.setText(ettt.length() + "/500");
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String ettt = editable.toString();
                String etcc = etReason.getText().toString().trim();
                String qq = etQQ.getText().toString().trim();
                if (etcc.length() > 0 && ettt.length() > 0 && qq.length() > 0) {
                    tvCancellation.setEnabled(true);
                } else {
                    tvCancellation.setEnabled(false);
                }
            }
        });
        etQQ.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String ettt = editable.toString();
                String etcc = etReason.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                if (etcc.length() > 0 && phone.length() > 0 && ettt.length() > 0) {
                    tvCancellation.setEnabled(true);
                } else {
                    tvCancellation.setEnabled(false);
                }
            }
        });
        tvCancellation.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                commit();
            }
        });
    }

    /**
     * Runs from the submit button and again after a successful child token refresh, so each call
     * re-reads the fields and shows the loading indicator anew.
     */
    private void commit() {
        showLoading();
        String phone = etPhone.getText().toString().trim();
        String qq = etQQ.getText().toString().trim();
        String reason = etReason.getText().toString().trim();
        // Each flag is true only when the submitted value equals the one passed in; for example
        // phoneNum "123" and an edited phone "124" give false, and a null extra always gives
        // false.
        boolean IsCommonlyUsedPhoneNum = phone.equals(phoneNum);
        boolean IsCommonlyUsedQQ = qq.equals(qqNum);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Reason", reason);
            jsonObject.put("PhoneNum", phone);
            // The flags go out as the strings "true" or "false", not as JSON booleans.
            jsonObject.put("IsCommonlyUsedPhoneNum", String.valueOf(IsCommonlyUsedPhoneNum));
            jsonObject.put("QQ", qq);
            jsonObject.put("IsCommonlyUsedQQ", String.valueOf(IsCommonlyUsedQQ));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyOkhttp.Okhttp(context, UserBean.getLoginToken(), UrlModel.BASE_URL_LOGIN + UrlModel.SIGN_OUT_REQUEST, jsonObject, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String result, String code, String message) {
                dimissLoading();
                // Code "0" sets result 1002 for the caller and swaps the form for the completion
                // panel in place, without finishing the activity.
                if (code.equals("0")) {
                    setResult(1002);
                    svView.setVisibility(View.GONE);
                    llComplete.setVisibility(View.VISIBLE);
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 4, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String result, String message) {
                            if (code.equals("0")) {
                                commit();
                            } else {
                                Intent getChildTokenIntent = new Intent();
                                getChildTokenIntent.setClass(context, LoginActivity.class);
                                getChildTokenIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                getChildTokenIntent.putExtra("type", 1);
                                context.startActivity(getChildTokenIntent);
                            }
                        }

                        @Override
                        public void onReqFailed(String err) {

                        }
                    });
                } else if (code.equals("4002")) { //需要实名认证
                    // Opens real-name authentication without finishing this screen, so coming back
                    // leaves the form filled for another submit.
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(context, message);
                }
            }
        });
    }
}
