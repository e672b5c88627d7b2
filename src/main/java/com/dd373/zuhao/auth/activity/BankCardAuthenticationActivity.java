/*
 * Runs a two-step real-name check by bank card. Step one collects a name and ID number, prefilled
 * from the server record that getUserInfo loads. If the user changes either value, they must pick
 * a verification way, pass a picture code and enter a code before bindByMid opens step two. Step
 * two collects a bank, a card number and, when the account is not yet bound, a phone number.
 * getAccountBankInfo then checks the card against the chosen bank and getBankAut submits
 * everything. Each request runs asynchronously and shares state through fields such as cardName,
 * cardNum, isBinding, isYz, way, yzCode and currentStep, which later clicks read.
 */
package com.dd373.zuhao.auth.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.auth.adapter.BankListAdapter;
import com.dd373.zuhao.auth.adapter.RenZhengTypeListAdapter;
import com.dd373.zuhao.bean.AccountBankInfoBean;
import com.dd373.zuhao.bean.BankListBean;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.bean.UserCenterGetBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.my.view.MenuLayout;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.Base64Utils;
import com.dd373.zuhao.util.DensityUtil;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttp;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.dd373.zuhao.util.okUtil.TokenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most clickable views register this activity as their listener, so their taps arrive in the
 * single onClick switch; the menu button and the dialogs use their own anonymous listeners.
 */
public class BankCardAuthenticationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set only in getAccountBankInfo, from the bank the server finds for the typed card number,
     * just before it is sent as BankId.
     */
    private int bankId;//银行ID
    private ImageView mIvBack;//左侧返回
    private TextView mTvTitle;//标题
    private ImageView mIvNavigationSearchMenu;//右侧按钮
    private TextView mTvType;//类型
    private EditText mEtName;//姓名
    private ImageView mIvClearName;//清除姓名
    private EditText mEtNum;//身份证号
    private ImageView mIvClearNum;//清除身份证号
    private Button mBtnNext;//下一步
    private TextView mTvBankName;//银行名字
    private LinearLayout mLlSelectBank;//选择银行
    private EditText mEtCard;//银行卡号
    private ImageView mIvClearCard;//清除银行卡号
    private EditText mEtPhone;//手机号
    private ImageView mIvClearPhone;//清除手机号
    /**
     * Row holding the phone input; bindByMid hides it when the account is already bound and shows
     * it otherwise.
     */
    private LinearLayout mLlPhoneYl;//手机号
    private Button mBtnCommit;//提交
    private MenuLayout mMenuLayout;
    /**
     * Replaced by getBankList once the list loads, with type 2 entries removed; showDialog hands
     * whatever list is here at that moment to its adapter.
     */
    private List<BankListBean> bankListBeans = new ArrayList<>();
    private LinearLayout mLlAuthenticationSecondStep;//第二步
    private LinearLayout mLlAuthenticationFirstStep;//第一步
    /**
     * Comes from IsBinding in bindByMid. When true, isCanClickCommit does not require a phone
     * number and getAccountBankInfo leaves BankPhoneNo out of the request.
     */
    private boolean isBinding = false;//是否绑定
    /**
     * Server record filled by getUserInfo. It stays empty if that request fails, in which case the
     * first next click skips verification and goes straight to bindByMid.
     */
    private String cardName = "";//卡姓名
    private String cardNum = "";//卡号

    private LinearLayout mLlYzm;//验证码布局
    private TextView mTvSelectType;//选择验证类型
    private LinearLayout mLlSelect;//选择布局
    private EditText mEtCode;//验证码

    /**
     * Decided again on every next click; getAccountBankInfo reads it to decide whether VerifyType
     * and VerifyCode go into the submission.
     */
    private boolean isYz = true;//是否验证
    /**
     * Replaced by userCenterGet; selection state lives in each item's select flag, which both
     * dialog buttons and the adapter's item click change.
     */
    private List<UserCenterGetBean> typeList = new ArrayList<>();
    /**
     * Stays -1 until a way is confirmed in showCustomerBottomDialog. While it is -1, the step-two
     * next click does nothing; once set, it is sent as SendWay and VerifyType.
     */
    private int way = -1;//类型
    private TextView mTvBtnYzm;//获取验证码

    private EditText mEtPictureCode;//图片验证码
    private LinearLayout mLlYz;//图片验证码布局
    private ImageView mIvInputStatus;//输入状态
    private ImageView mIvPicture;//图片

    private TextView mTvSelectName;//选择名称
    private View mView;
    /**
     * Seconds left in the resend countdown. The handler puts it back to 60 only when it reaches 0.
     */
    private int time = 60;
    private final int GET_OLD_CODE = 1;
    /**
     * True only after the server accepted the picture code and the field still holds that same
     * code; any edit away from 4 characters sets it back to false.
     */
    private boolean yzCode = false;

    /**
     * Drives the resend countdown: each GET_OLD_CODE message shows the remaining seconds and posts
     * the next one a second later until time reaches 0.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == GET_OLD_CODE && mTvBtnYzm != null) {
                // Trace: the first message shows 60 and leaves 59, and later messages show 59 down
                // to 1. After 1 is shown, time is 0, so the message one second later takes the
                // reset branch instead of posting again.
                if (time > 0) {
                    mTvBtnYzm.setTextColor(getResources().getColor(R.color.color_text_6));
                    //每秒倒计时
                    handler.sendEmptyMessageDelayed(GET_OLD_CODE, 1000);
                    mTvBtnYzm.setText(String.format(getResources().getString(R.string.login_code_send), time));
                    time--;
                } else {
                    mTvBtnYzm.setClickable(true);
                    mTvBtnYzm.setTextColor(getResources().getColor(R.color.color_text_hyperlink));
                    mTvBtnYzm.setText(getResources().getString(R.string.login_get_code_again));
                    time = 60;
                    removeHandleMessage();
                }
            }
        }
    };
    /**
     * Holds 1 or 2 and is compared with ==. It becomes 2 only when requestPictureVerifyCode loads
     * a picture, which switches the next button to the verification checks.
     */
    private double currentStep = 1;
    /**
     * Index of the selected verification way, or -1 when none has been found; it keeps its old
     * value when a scan finds no selected item.
     */
    private int olderPos = -1;

    /**
     * Drops any pending countdown tick so that, when a new countdown starts or the screen closes,
     * no older chain keeps posting.
     */
    private void removeHandleMessage() {
        if (handler == null) return;
        if (handler.hasMessages(GET_OLD_CODE)) {
            handler.removeMessages(GET_OLD_CODE);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are cleared before destruction so the handler does not keep running and
        // updating views after the activity is gone.
        removeHandleMessage();
        super.onDestroy();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_authentication);
        AppManager.getAppManager().addFindPwdActivity(context);
        initView();//初始化控制
        // Both requests start at creation and do not depend on each other, so their responses can
        // arrive in either order.
        getBankList();//银行卡集合
        getUserInfo();//个人信息
        mIvBack.setImageResource(R.mipmap.ic_close);
        // The name and ID watchers toggle their clear icons and recompute the next button; the
        // card and phone watchers further down recompute the commit button instead.
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mIvClearName.setVisibility(View.VISIBLE);
                } else {
                    mIvClearName.setVisibility(View.GONE);
                }
                isCanClickNext();
            }
        });

        mEtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mIvClearNum.setVisibility(View.VISIBLE);
                } else {
                    mIvClearNum.setVisibility(View.GONE);
                }
                isCanClickNext();
            }
        });

        mEtCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mIvClearCard.setVisibility(View.VISIBLE);
                } else {
                    mIvClearCard.setVisibility(View.GONE);
                }
                isCanClickCommit();
            }
        });

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mIvClearPhone.setVisibility(View.VISIBLE);
                } else {
                    mIvClearPhone.setVisibility(View.GONE);
                }
                isCanClickCommit();
            }
        });

        mEtPictureCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly 4 trimmed characters triggers a server check of the picture code. Any
                // other length hides the status icon and clears yzCode, so an earlier approval
                // cannot outlive an edit.
                if (s.toString().trim().length() == 4) {
                    mIvInputStatus.setVisibility(View.VISIBLE);
                    getIsThirdVerifyCodeRight(s.toString().trim());
                } else {
                    mIvInputStatus.setVisibility(View.GONE);
                    yzCode = false;
                }
            }
        });
    }

    /**
     * Asks the server whether the typed picture code is correct and records the answer in yzCode
     * and the status icon.
     */
    private void getIsThirdVerifyCodeRight(final String codes) {
        Map<String, String> map = new HashMap<>();
        map.put("code", codes);
        map.put("isClearCookie", "false");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getThirdBindToken(), UrlModel.BASE_URL_THIRDBIND, UrlModel.IS_VERIFY_CODE_RIGHT, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                if (code.equals("0")) {
                    mIvInputStatus.setImageResource(R.mipmap.ic_publish_select_agreement);
                    // Guards against late replies. For example, if "ab12" is sent and the user
                    // changes the field to "ab13" before the reply, the reply for "ab12" leaves
                    // yzCode false, and a new check runs for "ab13".
                    yzCode = codes.equals(mEtPictureCode.getText().toString().trim());
                } else if (code.equals("4001")) {//需要刷新token
                    // Same pattern as the other requests: refresh the token and, on "0", repeat
                    // this call with the same code. Any other refresh result opens LoginActivity
                    // with REORDER_TO_FRONT and type 1. A failed refresh request does nothing, so
                    // the check is dropped.
                    TokenUtil.getChildToken(context, 7, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String data) {
                            if (code.equals("0")) {//刷新token成功，重新请求
                                getIsThirdVerifyCodeRight(codes);
                            } else {//刷新token失败,返回登录
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                //跳转登录页
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onReqFailed(String msg) {
                        }
                    });
                } else {
                    // The server rejected the code, so it shows the ic_picture_delete icon and
                    // blocks the step-two next click through yzCode.
                    mIvInputStatus.setImageResource(R.mipmap.ic_picture_delete);
                    yzCode = false;
                }

                dimissLoading();
            }

            @Override
            public void onReqFailed(String msg) {
                ToastUtil.showShort(context, msg);
                dimissLoading();
            }
        });
    }

    /**
     * Loads the user's recorded real name and ID number and puts them in both the compare fields
     * and the inputs.
     */
    private void getUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getNewUserToken(), UrlModel.BASE_URL_NEW_USER_NO_API, "MembersCardCertApply/GetUserInfo", map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                dimissLoading();
                if (code.equals("0")) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        cardName = jsonObject.optString("RealName");
                        cardNum = jsonObject.optString("CardNo");
                        // setText fires the name and ID watchers if they are attached by then,
                        // which shows the clear icons and re-evaluates the next button.
                        mEtNum.setText(cardNum);
                        mEtName.setText(cardName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (code.equals("4001")) {//需要刷新token
                    TokenUtil.getChildToken(context, 3, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String data) {
                            if (code.equals("0")) {//刷新token成功，重新请求
                                getUserInfo();
                            } else {//刷新token失败,返回登录
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                //跳转登录页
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
                    ToastUtil.showToast(BankCardAuthenticationActivity.this, msg);
                }
            }

            @Override
            public void onReqFailed(String msg) {
                dimissLoading();
                ToastUtil.showShort(context, msg);
            }
        });
    }

    /**
     * Enables submit only when a card number is typed and a bank has been picked; the phone number
     * is required only when the account is not yet bound.
     */
    private void isCanClickCommit() {
        if (isBinding) {
            // The bank label still showing the literal 请选择开户银行 counts as no bank chosen; a pick in
            // showDialog replaces that text.
            if (TextUtils.isEmpty(mEtCard.getText().toString().trim()) || mTvBankName.getText().toString().equals("请选择开户银行")) {
                mBtnCommit.setEnabled(false);
            } else {
                mBtnCommit.setEnabled(true);
            }
        } else {
            if (TextUtils.isEmpty(mEtCard.getText().toString().trim()) || TextUtils.isEmpty(mEtPhone.getText().toString().trim()) || mTvBankName.getText().toString().equals("请选择开户银行")) {
                mBtnCommit.setEnabled(false);
            } else {
                mBtnCommit.setEnabled(true);
            }
        }
    }

    /**
     * Next is enabled when both trimmed name and ID inputs are non-empty; the format checks happen
     * later in bindByMid.
     */
    private void isCanClickNext() {
        if (TextUtils.isEmpty(mEtName.getText().toString().trim()) || TextUtils.isEmpty(mEtNum.getText().toString().trim())) {
            mBtnNext.setEnabled(false);
        } else {
            mBtnNext.setEnabled(true);
        }

    }

    /**
     * Fetches the bank choices for the selection dialog and drops every entry whose type is 2.
     */
    private void getBankList() {
        HashMap<String, String> map = new HashMap<>();
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getPayToken(), UrlModel.BASE_URL_PAY, UrlModel.BANK_INFO_USER_CENTER_USER_BANK_LIST, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                dimissLoading();
                if (code.equals("0")) {
                    bankListBeans = GsonUtils.get().toList(data, BankListBean.class);
                    // The i-- is needed because remove shifts later items left. With types
                    // [1,2,2,1], removing at index 1 gives [1,2,1]; i goes back to 0 and then to
                    // 1, where the second 2 is found and removed, leaving [1,1]. Without it, that
                    // second 2 would be skipped.
                    for (int i = 0; i < bankListBeans.size(); i++) {
                        if (bankListBeans.get(i).getType() == 2) {
                            bankListBeans.remove(i);
                            i--;
                        }
                    }
                } else if (code.equals("4001")) {//需要刷新token
                    TokenUtil.getChildToken(context, 2, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String data) {
                            if (code.equals("0")) {//刷新token成功，重新请求
                                getBankList();
                            } else {//刷新token失败,返回登录
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                //跳转登录页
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
                    ToastUtil.showToast(BankCardAuthenticationActivity.this, msg);
                }
            }

            @Override
            public void onReqFailed(String msg) {
                dimissLoading();
                ToastUtil.showShort(context, msg);
            }
        });
    }

    /**
     * Binds every view to its field and wires the click listeners; onCreate calls it before adding
     * the text watchers, which need these fields.
     */
    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvNavigationSearchMenu = (ImageView) findViewById(R.id.iv_navigation_search_menu);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mEtName = (EditText) findViewById(R.id.et_name);
        mIvClearName = (ImageView) findViewById(R.id.iv_clear_name);
        mEtNum = (EditText) findViewById(R.id.et_num);
        mIvClearNum = (ImageView) findViewById(R.id.iv_clear_num);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mTvBankName = (TextView) findViewById(R.id.tv_bank_name);
        mLlSelectBank = (LinearLayout) findViewById(R.id.ll_select_bank);
        mEtCard = (EditText) findViewById(R.id.et_card);
        mIvClearCard = (ImageView) findViewById(R.id.iv_clear_card);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mIvClearPhone = (ImageView) findViewById(R.id.iv_clear_phone);
        mLlPhoneYl = (LinearLayout) findViewById(R.id.ll_phone_yl);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mMenuLayout = (MenuLayout) findViewById(R.id.menu_layout);
        mIvNavigationSearchMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuLayout.showLinelayout();
            }
        });
        mLlAuthenticationSecondStep = (LinearLayout) findViewById(R.id.ll_authentication_second_step);
        mLlAuthenticationFirstStep = (LinearLayout) findViewById(R.id.ll_authentication_first_step);
        // The screen always opens on step one; bindByMid is what switches to step two, and the
        // 6004 or 6006 codes in getBankAut switch back.
        mLlAuthenticationSecondStep.setVisibility(View.GONE);
        mLlAuthenticationFirstStep.setVisibility(View.VISIBLE);
        mTvTitle.setText("实名认证");
        mTvType.setText("银行卡认证");


        mTvSelectType = (TextView) findViewById(R.id.tv_select_type);
        mLlSelect = (LinearLayout) findViewById(R.id.ll_select);
        mLlSelect.setOnClickListener(this);
        mTvSelectName = (TextView) findViewById(R.id.tv_select_name);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mView = findViewById(R.id.view);
        mTvBtnYzm = (TextView) findViewById(R.id.tv_btn_yzm);
        mTvBtnYzm.setOnClickListener(this);
        mLlYzm = (LinearLayout) findViewById(R.id.ll_yzm);
        mEtPictureCode = (EditText) findViewById(R.id.et_picture_code);
        mIvInputStatus = (ImageView) findViewById(R.id.iv_input_status);
        mIvPicture = (ImageView) findViewById(R.id.iv_picture);
        mIvPicture.setOnClickListener(this);
        mLlYz = (LinearLayout) findViewById(R.id.ll_yz);

        mBtnNext.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mLlSelectBank.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mIvClearName.setOnClickListener(this);
        mIvClearNum.setOnClickListener(this);
        mIvClearCard.setOnClickListener(this);
        mIvClearPhone.setOnClickListener(this);
    }

    /**
     * A single switch routes clear icons, step navigation, bank choice, submit, verification-way
     * choice, code sending and picture refresh.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_clear_card:
                mEtCard.setText("");
                mIvClearCard.setVisibility(View.GONE);
                isCanClickCommit();
                break;
            case R.id.iv_clear_phone:
                mEtPhone.setText("");
                mIvClearPhone.setVisibility(View.GONE);
                isCanClickCommit();
                break;
            case R.id.iv_clear_name:
                mEtName.setText("");
                mIvClearName.setVisibility(View.GONE);
                isCanClickNext();
                break;
            case R.id.iv_clear_num:
                mEtNum.setText("");
                mIvClearNum.setVisibility(View.GONE);
                isCanClickNext();
                break;
            case R.id.btn_next://下一步
                // First next click. If no record was loaded, or the inputs match it, the user goes
                // straight on without extra checks. A changed name or ID instead loads the
                // verification ways and a picture code and stays on step one.
                if (currentStep == 1) {
                    // Both record values empty means there is nothing to compare against, so no
                    // verification is asked for.
                    if (TextUtils.isEmpty(cardName) && TextUtils.isEmpty(cardNum)) {
                        isYz = false;
                        bindByMid();
                    } else {
                        // A mismatch in either value calls userCenterGet. When the picture code
                        // arrives, currentStep becomes 2, so the next click takes the branch
                        // below.
                        if (!cardNum.equals(mEtNum.getText().toString().trim()) || !cardName.equals(mEtName.getText().toString().trim())) {
                            userCenterGet();
                            isYz = true;
                        } else {
                            isYz = false;
                            bindByMid();
                        }
                    }
                } else if (currentStep == 2) {
                    if (!cardNum.equals(mEtNum.getText().toString().trim()) || !cardName.equals(mEtName.getText().toString().trim())) {
                        isYz = true;
                        // With no way picked yet (way == -1), the click is ignored without any
                        // message.
                        if (way != -1) {
                            if (TextUtils.isEmpty(mEtCode.getText().toString().trim()) || TextUtils.isEmpty(mEtPictureCode.getText().toString().trim()) || !yzCode) {
                                // A picture code that has not been accepted produces the
                                // picture-code error message, even if other fields are empty; the
                                // required-field message shows only when yzCode is true but a
                                // field is blank.
                                if (!yzCode) {
                                    ToastUtil.showShort(this, "图形验证码错误");
                                } else {
                                    ToastUtil.showShort(this, "必填项");
                                }
                            } else {
                                bindByMid();
                            }
                        }
                    } else {
                        isYz = false;
                        bindByMid();
                    }
                }
                break;
            case R.id.ll_select_bank://选择银行卡
                showDialog();
                break;
            case R.id.btn_commit://提交
                String cardNo = mEtCard.getText().toString().trim();
                // Only lengths 16 to 28 pass: a 15-digit number is refused by <= 15, and a
                // 29-digit number by >= 29.
                if (cardNo.length() >= 29 || cardNo.length() <= 15) {
                    ToastUtil.showToast(this, "银行卡号有误");
                } else {
                    getAccountBankInfo(cardNo);
                }
                break;
            case R.id.ll_select:
                // Finds the last selected way. If none is selected, olderPos keeps its earlier
                // value, and it passes to the dialog as the selection to restore on cancel.
                for (int i = 0; i < typeList.size(); i++) {
                    if (typeList.get(i).isSelect()) {
                        olderPos = i;
                    }
                }
                showCustomerBottomDialog(olderPos);
                break;
            case R.id.tv_btn_yzm://获取验证码
                // The button is disabled before the request so it cannot be sent twice. Each
                // failure path below makes it clickable again, and on success the countdown keeps
                // it disabled.
                mTvBtnYzm.setClickable(false);
                requestSendVerfiyCode();
                break;
            case R.id.iv_picture:
                // A new picture invalidates the old code. Clearing the field fires the watcher,
                // which sets yzCode to false.
                requestPictureVerifyCode();
                mEtPictureCode.setText("");
                mIvInputStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server to send a verification code through the chosen way; a successful send starts
     * the 60-second countdown on the button.
     */
    private void requestSendVerfiyCode() {
        Map map = new HashMap<>();
        map.put("Purpose", "实名认证");
        map.put("SendWay", way + "");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getThirdBindToken(), UrlModel.BASE_URL_THIRDBIND, UrlModel.SEND_VERFIY_CODE_TO_BINDING_ID, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                dimissLoading();
                if ("0".equals(code)) {
                    mTvBtnYzm.setClickable(false);
                    mTvBtnYzm.setTextColor(getResources().getColor(R.color.color_text_6));
                    // Pending ticks are removed before the first immediate tick so only one
                    // countdown chain runs at a time.
                    removeHandleMessage();
                    handler.sendEmptyMessage(GET_OLD_CODE);
                    ToastUtil.showShort(BankCardAuthenticationActivity.this, "验证码已成功发送");
                } else if (code.equals("4001")) {//需要刷新token
                    TokenUtil.getChildToken(context, 7, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String data) {
                            if (code.equals("0")) {//刷新token成功，重新请求
                                requestSendVerfiyCode();
                            } else {//刷新token失败,返回登录
                                mTvBtnYzm.setClickable(true);
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                //跳转登录页
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onReqFailed(String msg) {
                            mTvBtnYzm.setClickable(true);
                        }
                    });
                } else {
                    // Send refused: the server message is shown and the button is restored to its
                    // clickable link state so the user can retry.
                    ToastUtil.showShort(BankCardAuthenticationActivity.this, msg);
                    mTvBtnYzm.setClickable(true);
                    mTvBtnYzm.setTextColor(getResources().getColor(R.color.color_text_hyperlink));
                }
            }

            @Override
            public void onReqFailed(String msg) {
                dimissLoading();
                ToastUtil.showShort(context, msg);
                mTvBtnYzm.setClickable(true);
            }
        });
    }

    /**
     * Bottom sheet for picking the verification way. pos is the selection at opening time; cancel
     * restores it, and confirm applies the selected way to the code row.
     */
    private void showCustomerBottomDialog(final int pos) {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.dialog_customer_single_choice, null);
        TextView cancelView = (TextView) view.findViewById(R.id.iv_cancel);
        TextView sureView = (TextView) view.findViewById(R.id.tv_sure);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        RecyclerView mRvSelectCustomer = (RecyclerView) view.findViewById(R.id.rv_select_customer);
        titleView.setText("验证方式");
        //设置布局管理器为纵向
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvSelectCustomer.setLayoutManager(linearLayoutManager);

        // The adapter shows typeList. Item clicks change the select flags on the adapter's list,
        // so cancel has to reset them.
        final RenZhengTypeListAdapter renZhengTypeListAdapter = new RenZhengTypeListAdapter(this, typeList);
        mRvSelectCustomer.setAdapter(renZhengTypeListAdapter);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.color_common_plate);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        /**
         * 设置显示方式，宽度铺满，高度300dp
         */
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 300));
        dialog.show();
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel undoes clicks made in the sheet: only index pos is selected afterwards,
                // and when pos is -1 every item is cleared.
                for (int j = 0; j < typeList.size(); j++) {
                    if (pos == j) {
                        typeList.get(j).setSelect(true);
                    } else {
                        typeList.get(j).setSelect(false);
                    }
                }
                dialog.dismiss();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm takes the last selected index. If nothing is selected and olderPos is
                // still -1, it returns and the sheet stays open.
                for (int j = 0; j < typeList.size(); j++) {
                    if (typeList.get(j).isSelect()) {
                        olderPos = j;
                    }
                }
                String name = "";
                if (olderPos == -1) {
                    return;
                }
                // Way 1 and way 8 show the send-code button and divider and put the item's remark
                // after the label. Way 2 hides them. Any other value leaves the label empty but
                // still shows the code row.
                way = typeList.get(olderPos).getWay();
                if (way == 1) {//手机验证码
                    name = "手机验证码 " + typeList.get(olderPos).getRemark();
                    mEtCode.setHint("请输入手机验证码");
                    mView.setVisibility(View.VISIBLE);
                    mTvBtnYzm.setVisibility(View.VISIBLE);
                    mTvSelectName.setText("手机验证码");

                } else if (way == 8) {//邮箱验证码
                    name = "邮箱验证码 " + typeList.get(olderPos).getRemark();
                    mEtCode.setHint("请输入邮箱验证码");
                    mView.setVisibility(View.VISIBLE);
                    mTvBtnYzm.setVisibility(View.VISIBLE);
                    mTvSelectName.setText("邮箱验证码");

                } else if (way == 2) {//支付密码
                    name = "支付密码";
                    mEtCode.setHint("请输入" + name);
                    mView.setVisibility(View.GONE);
                    mTvBtnYzm.setVisibility(View.GONE);
                    mTvSelectName.setText("支付密码");
                }

                SpannableStringBuilder builder = new SpannableStringBuilder(name);

                // For the code ways, the first 5 characters are the label, because each label here
                // is exactly 5 characters, followed by a space and the remark. That is why the
                // spans split at index 5.
                if (way == 1 || way == 8) {
                    //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                    ForegroundColorSpan reqSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_text_3));
                    // Example: a 4-character remark gives a name of 5 + 1 + 4 = 10 characters, so
                    // the label gets color_text_3 on 0–5 and the space plus remark get
                    // color_text_9 on 5–10.
                    builder.setSpan(reqSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ForegroundColorSpan noticeSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_text_9));
                    builder.setSpan(noticeSpan, 5, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvSelectType.setText(builder);
                } else {
                    mTvSelectType.setText(name);
                }
                dialog.dismiss();
                mLlYzm.setVisibility(View.VISIBLE);
            }
        });
        // Marks exactly one item, the tapped one, as selected in the adapter's list and redraws
        // the list.
        renZhengTypeListAdapter.setClickListener(new RenZhengTypeListAdapter.onItemListener() {
            @Override
            public void onItemClick(int pos) {
                List<UserCenterGetBean> list = renZhengTypeListAdapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    if (pos == i) {
                        list.get(i).setSelect(true);
                    } else {
                        list.get(i).setSelect(false);
                    }
                }
                renZhengTypeListAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Loads the verification ways available to this user and, on success, also requests a picture
     * code.
     */
    private void userCenterGet() {
        Map<String, String> map = new HashMap<>();
        map.put("AppId", "19");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getSecuritToken(), UrlModel.BASE_URL_SECURITYVERIFY, UrlModel.USER_CENTER_GET, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                dimissLoading();
                if (code.equals("0")) {
                    // The picture request starts before typeList is replaced. currentStep changes
                    // only when the picture arrives, not when this list arrives.
                    requestPictureVerifyCode();
                    typeList = GsonUtils.get().toList(data, UserCenterGetBean.class);
                } else if (code.equals("4001")) {//需要刷新token
                    TokenUtil.getChildToken(context, 10, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String data) {
                            if (code.equals("0")) {//刷新token成功，重新请求
                                userCenterGet();
                            } else {//刷新token失败,返回登录
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                //跳转登录页
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onReqFailed(String msg) {
                        }
                    });
                } else {
                    ToastUtil.showToast(BankCardAuthenticationActivity.this, msg);
                }
            }

            @Override
            public void onReqFailed(String msg) {
                dimissLoading();
                ToastUtil.showShort(context, msg);
            }
        });
    }

    /**
     * Fetches a picture code, shows it with its input row, and moves the next button into its
     * second stage.
     */
    private void requestPictureVerifyCode() {
        showLoading();
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, UserBean.getThirdBindToken(), UrlModel.BASE_URL_THIRDBIND, UrlModel.GRAPHIC_VERIFY_CODE_GET_VERIFY_CODE, "", new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                if (code.equals("0")) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String VerifyCodeImag = jsonObject.optString("VerifyCodeImag");
                        // The server returns the image as Base64 text in VerifyCodeImag, and it is
                        // decoded into a bitmap for display.
                        Bitmap bitmap = Base64Utils.base64ToBitmap(VerifyCodeImag);
                        mIvPicture.setImageBitmap(bitmap);
                        mLlYz.setVisibility(View.VISIBLE);
                        // currentStep changes only here, so a failed or refused picture request
                        // keeps the next button in its first stage.
                        currentStep = 2;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (code.equals("4001")) {//需要刷新token
                    TokenUtil.getChildToken(context, 7, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String data) {
                            if (code.equals("0")) {//刷新token成功，重新请求
                                requestPictureVerifyCode();
                            } else {//刷新token失败,返回登录
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                //跳转登录页
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onReqFailed(String msg) {
                        }
                    });
                } else {
                    ToastUtil.showShort(context, msg);
                }
                dimissLoading();
            }

            @Override
            public void onReqFailed(String msg) {
                ToastUtil.showShort(context, msg);
                dimissLoading();
            }
        });
    }

    /**
     * Bottom sheet listing the banks that getBankList loaded; picking one writes its name into the
     * bank label.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.dialog_bank_list, null);
        ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        final RecyclerView listView = (RecyclerView) view.findViewById(R.id.rv_list);
        titleView.setText("选择银行");

        //设置布局管理器为纵向
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        // The adapter gets the list as it stands when the sheet opens, so the list is empty if
        // getBankList has not finished.
        BankListAdapter adapter = new BankListAdapter(this, bankListBeans);
        listView.setAdapter(adapter);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.color_common_plate);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        /**
         * 设置显示方式，宽度铺满，高度300dp
         */
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 300));
        dialog.show();
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        adapter.setOnButtonClickListener(new BankListAdapter.onItemListener() {
            @Override
            public void onItemClick(String text) {
                // The label text is later compared exactly with the bank name the server finds for
                // the card, so the adapter's text has to match that name.
                mTvBankName.setText(text);
                mTvBankName.setTextColor(getResources().getColor(R.color.color_text_3));
                isCanClickCommit();
                dialog.dismiss();
            }
        });
    }

    /**
     * Checks the name and ID format locally. If both pass, it shows step two right away and then
     * asks the server whether the account is already bound, which sets whether a phone number is
     * needed.
     */
    private void bindByMid() {
        if (isLegalName(mEtName.getText().toString().trim())) {
            if (isLegalId(mEtNum.getText().toString().trim())) {
                // The layouts switch before the network call, so step two is visible while
                // isBinding may still hold an older value.
                mLlAuthenticationFirstStep.setVisibility(View.GONE);
                mLlAuthenticationSecondStep.setVisibility(View.VISIBLE);
            } else {
                // Next is disabled after a format error; the next edit to either field re-enables
                // it through the watchers.
                mBtnNext.setEnabled(false);
                ToastUtil.showToast(this, "输入身份证不合法");
                return;
            }
        } else {
            mBtnNext.setEnabled(false);
            ToastUtil.showToast(this, "输入名字不合法");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("Way", "4");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getThirdBindToken(), UrlModel.BASE_URL_THIRDBIND, UrlModel.BINDING_IS_BINGING_BY_MID, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                dimissLoading();
                if (code.equals("0")) {
                    dimissLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // A missing IsBinding key gives false from optBoolean, so the phone row is
                        // shown and required.
                        isBinding = jsonObject.optBoolean("IsBinding");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (isBinding) {//已经绑定
                        mLlPhoneYl.setVisibility(View.GONE);
                    } else {
                        mLlPhoneYl.setVisibility(View.VISIBLE);
                    }
                } else if (code.equals("4001")) {//需要刷新token
                    TokenUtil.getChildToken(context, 7, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String data) {
                            if (code.equals("0")) {//刷新token成功，重新请求
                                bindByMid();
                            } else {//刷新token失败,返回登录
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                //跳转登录页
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
                    ToastUtil.showToast(BankCardAuthenticationActivity.this, msg);
                }
            }

            @Override
            public void onReqFailed(String msg) {
                dimissLoading();
                ToastUtil.showShort(context, msg);
            }
        });
    }

    /**
     * Looks up which bank issues the typed card number. This request passes no user token and has
     * no token-refresh branch.
     */
    private void getAccountBankInfo(String account) {
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_PAY, UrlModel.GET_ACCOUNT_BANK_INFO, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                dimissLoading();
                if (code.equals("0")) {
                    AccountBankInfoBean bean = GsonUtils.get().toObject(data, AccountBankInfoBean.class);
                    // A BankId of -1 means no bank was found, and the response's bank-name field
                    // then holds the message that is shown.
                    if (bean.getBankId() == -1) {
                        ToastUtil.showToast(BankCardAuthenticationActivity.this, bean.getBankName());
                    } else {
                        // Submission happens only when the looked-up bank name exactly equals the
                        // label the user picked; otherwise the bank-or-card message is shown.
                        if (bean.getBankName().equals(mTvBankName.getText().toString())) {
                            bankId = bean.getBankId();
                            String phone = mEtPhone.getText().toString().trim();
                            String name = mEtName.getText().toString().trim();
                            String idNum = mEtNum.getText().toString().trim();
                            String bankAccount = mEtCard.getText().toString().trim();
                            JSONObject object = new JSONObject();
                            try {
                                object.put("RealName", name);
                                object.put("IDCardNo", idNum);
                                object.put("BankId", bankId + "");
                                // Verification fields are included only when the next-click logic
                                // set isYz, which happens when the name or ID differed from the
                                // record.
                                if (isYz) {
                                    object.put("VerifyType", way + "");
                                    object.put("VerifyCode", mEtCode.getText().toString().trim());
                                }
                                object.put("BankAccount", bankAccount);
                                object.put("ClientType", "1004");
                                // BankPhoneNo is sent only for accounts that are not yet bound,
                                // matching the phone row being visible and required.
                                if (!isBinding) {
                                    object.put("BankPhoneNo", phone);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            getBankAut(object);
                        } else {
                            ToastUtil.showToast(BankCardAuthenticationActivity.this, "开户行或银行卡不正确！");
                        }
                    }
                } else {
                    ToastUtil.showToast(BankCardAuthenticationActivity.this, msg);
                }
            }

            @Override
            public void onReqFailed(String msg) {
                dimissLoading();
                ToastUtil.showShort(context, msg);
            }
        });
    }

    /**
     * 银行卡认证
     *
     * @param object
     */
    private void getBankAut(final JSONObject object) {
        // Sends the assembled certification object through MyOkhttp with the pay token. On a token
        // refresh, the same object is sent again.
        MyOkhttp.Okhttp(context, UserBean.getPayToken(), UrlModel.BASE_URL_PAY + UrlModel.CERTIFICATE_BY_BANK_CARD, object, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String data, String code, String msg) {
                dimissLoading();
                // Success shows a confirmation, opens HaveAuthentictionActivity and closes this
                // screen.
                if (code.equals("0")) {
                    ToastUtil.showToast(BankCardAuthenticationActivity.this, "认证成功");
                    startActivity(new Intent(BankCardAuthenticationActivity.this, HaveAuthentictionActivity.class));
                    finish();
                } else if (code.equals("4001")) {//需要刷新token
                    TokenUtil.getChildToken(context, 2, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String data) {
                            if (code.equals("0")) {//刷新token成功，重新请求
                                getBankAut(object);
                            } else {//刷新token失败,返回登录
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                //跳转登录页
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
                } else if (code.equals("6004") || code.equals("6006")) {
                    mLlAuthenticationFirstStep.setVisibility(View.VISIBLE);
                    mLlAuthenticationSecondStep.setVisibility(View.GONE);
                    ToastUtil.showToast(BankCardAuthenticationActivity.this, msg);
                } else {
                    ToastUtil.showToast(BankCardAuthenticationActivity.this, msg);
                }
            }
        });
    }

    /**
     * 验证身份证号是否合法
     *
     * @param idNum
     * @return
     */
    public static boolean isLegalId(String idNum) {
        // Uppercasing first lets a lowercase x at the end pass the X check.
        String upIdNum = idNum.toUpperCase();
        // Checks shape only: 15 digits, or 17 digits followed by a digit or X. For example,
        // "12345678901234567x" passes after uppercasing, while 16 digits or a letter elsewhere
        // fails.
        if (upIdNum.matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)") == true) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是不是正确的名字
     *
     * @param value
     * @return
     */
    public static boolean isLegalName(String value) {
        // Accepts one or more CJK characters in U+4E00–U+9FA5. The only separator allowed is a
        // single middle dot (· or •) with CJK characters on both sides.
        boolean isLegal = false;
        if (value.contains("·") || value.contains("•")) {//如果含有 · 怎么判断
            // With a dot, there must be exactly one, with CJK characters on both sides. Two dots,
            // or a dot at either end, fail.
            String regex = "^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$";
            isLegal = value.matches(regex);
            return isLegal;
        } else {//不含有的判断
            // Without a dot, every character must be CJK. An empty string fails because + needs at
            // least one character, and Latin letters or spaces also fail.
            String regex = "^[\\u4e00-\\u9fa5]+$";
            isLegal = value.matches(regex);
            return isLegal;
        }
    }
}
