/*
 * Runs a real-name verification screen: the server prefills the name and ID number, and submitting
 * them starts a certification flow whose page opens in CommonWebActivity. If the entered values
 * differ from the server's (and the server returned any), the first press of next instead loads
 * the offered verification ways and a picture code, which moves currentStep to 2. The second press
 * then needs a chosen way, its code and a server-accepted four-character picture code. Each
 * request goes through MyOkhttpGet; on result "4001" it calls TokenUtil.getChildToken, repeats
 * itself when that reports "0", and otherwise opens LoginActivity. The certify id from the
 * initialize call is kept in a static field so that onResume can ask whether certification
 * finished and move on to HaveAuthentictionActivity.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.activity.CommonWebActivity;
import com.dd373.zuhao.auth.adapter.RenZhengTypeListAdapter;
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
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.dd373.zuhao.util.okUtil.TokenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 芝麻认证
 */

public class SesameCertificationActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private ImageView iv_navigation_search_menu;
    private TextView tv_type;
    private EditText et_num;
    private ImageView iv_clear_num;
    private Button btn_next;
    private EditText et_name;
    private ImageView iv_clear_name;
    /**
     * When true, openInitialize adds VerifyWay and VerifyCode to its request. The next-button
     * handler sets it false when the inputs match the server's name and number (or the server
     * returned neither), and true otherwise.
     */
    private boolean isYz = true;
    private MenuLayout mMenuLayout;
    private TextView mTvSelectType;
    private LinearLayout mLlSelect;
    private TextView mTvSelectName;
    private EditText mEtCode;
    private View mView;
    private TextView mTvBtnYzm;
    private List<UserCenterGetBean> typeList = new ArrayList<>();
    /**
     * Verification way picked in the bottom dialog, copied from UserCenterGetBean.getWay(). It
     * stays -1 until one is confirmed, and while it is -1 the step-2 submit does nothing. The
     * dialog handles 1 (phone code), 8 (email code) and 2 (payment password), and the value is
     * sent as SendWay and VerifyWay.
     */
    private int way = -1;
    private LinearLayout mLlYzm;
    /**
     * Seconds left in the resend countdown. The handler shows and decrements it once per tick and
     * sets it back to 60 when it reaches 0.
     */
    private int time = 60;
    /**
     * The only message type the countdown handler reacts to; any other what value is ignored.
     */
    private final int GET_OLD_CODE = 1;
    /**
     * Drives the resend countdown on the main thread: each GET_OLD_CODE message repaints the
     * button and posts the next one a second later. Starting from 60, the button shows 60, 59 … 1
     * over sixty messages. The sixty-first finds time at 0, makes the button clickable again and
     * ends the chain.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == GET_OLD_CODE) {
                // Keeps a tick from touching the button when the view has not been bound.
                if(mTvBtnYzm == null){
                    return;
                }
                if (time > 0) {
                    mTvBtnYzm.setTextColor(getResources().getColor(R.color.color_text_6));
                    // The next tick is queued before the text changes and time is decremented, so
                    // each tick schedules exactly one successor while time is positive.
                    handler.sendEmptyMessageDelayed(GET_OLD_CODE, 1000);
                    mTvBtnYzm.setText(String.format(getResources().getString(R.string.login_code_send), time));
                    time--;
                } else {
                    mTvBtnYzm.setClickable(true);
                    mTvBtnYzm.setTextColor(getResources().getColor(R.color.color_text_hyperlink));
                    mTvBtnYzm.setText(getResources().getString(R.string.login_get_code_again));
                    time = 60;
                    // Drops any tick still queued so the button stays in its reset state.
                    removeHandleMessage();
                }
            }
        }
    };
    private ImageView mIvPicture;
    private EditText mEtPictureCode;
    private ImageView mIvInputStatus;
    /**
     * True only after the server accepted the picture code that is still in the input. Any edit
     * that leaves other than four trimmed characters resets it to false.
     */
    private boolean yzCode = false;
    private LinearLayout mLlYz;
    /**
     * Set to 1 until a picture-code image has loaded, then 2; the next button branches on it. It
     * is a double compared with == against 1 and 2, and is only ever assigned those exact values.
     */
    private double currentStep = 1;

    /**
     * Cancels queued countdown ticks. It runs before a new countdown starts so that two chains
     * never run at once, again when a countdown ends, and in onDestroy so that no tick reaches the
     * view after the activity is gone.
     */
    private void removeHandleMessage() {
        if (handler == null) {
            return;
        }
        if (handler.hasMessages(GET_OLD_CODE)) {
            handler.removeMessages(GET_OLD_CODE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sesame_certification);
        AppManager.getAppManager().addFindPwdActivity(SesameCertificationActivity.this.context);
        initView();
        // getUserInfo only starts the request; its result later fills the name and number fields
        // through setText.
        getUserInfo();
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while the field has text, then recomputes whether next
                // may be pressed.
                if (s.length() > 0) {
                    iv_clear_name.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_name.setVisibility(View.GONE);
                }
                isCanClickNext();
            }
        });
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same handling as the name field: toggle the clear icon, then recompute the next
                // button.
                if (s.length() > 0) {
                    iv_clear_num.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_num.setVisibility(View.GONE);
                }
                isCanClickNext();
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
                // Exactly four trimmed characters trigger a server check; any other length hides
                // the status icon and cancels an earlier success. Example: typing a fifth
                // character after an accepted code sets yzCode back to false.
                if (s.toString().trim().length() == 4) {
                    mIvInputStatus.setVisibility(View.VISIBLE);
                    getIsThirdVerifyCodeRight(s.toString().trim());
                } else {
                    mIvInputStatus.setVisibility(View.GONE);
                    yzCode = false;
                }
            }
        });
        tv_type.setText("多因子认证");
    }

    /**
     * Name and ID number last returned by the server. The next button compares the trimmed inputs
     * with them to decide whether extra verification is needed. Both stay empty if the info
     * request fails or returns a non-zero code.
     */
    private String cardName = "";
    private String cardNum = "";

    /**
     * Fetches the stored name and card number and prefills the form. Result "4002" opens
     * RealNameAuthenticationActivity instead, and any other non-zero result is shown as a toast.
     */
    private void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        MyOkhttpGet.getInstance(context).requestGetByAsynWithForm(SesameCertificationActivity.this.context, UserBean.getNewUserToken(), UrlModel.BASE_URL_NEW_USER_NO_API, "MembersCardCertApply/GetUserInfo", params, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String backCode, String backMsg, String result) {
                dimissLoading();
                if (backCode.equals("0")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optString returns an empty string for a missing key, so an absent value
                        // leaves cardName or cardNum empty rather than null.
                        cardName = jsonObject.optString("RealName");
                        cardNum = jsonObject.optString("CardNo");
                        et_num.setText(cardNum);
                        et_name.setText(cardName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (backCode.equals("4001")) {
                    // Repeats getUserInfo once TokenUtil.getChildToken reports "0"; any other
                    // outcome opens LoginActivity, reordered to front, with extra type 1. A
                    // failure of the token call itself is ignored.
                    TokenUtil.getChildToken(SesameCertificationActivity.this.context, 3, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String backCode, String backMsg, String result) {
                            if (backCode.equals("0")) {
                                getUserInfo();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(SesameCertificationActivity.this.context, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", 1);
                                SesameCertificationActivity.this.context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {

                        }
                    });
                } else if (backCode.equals("4002")) {
                    Intent intent = new Intent();
                    intent.setClass(SesameCertificationActivity.this.context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(SesameCertificationActivity.this, backMsg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                dimissLoading();
                ToastUtil.showShort(SesameCertificationActivity.this.context, errorMsg);
            }
        });
    }

    /**
     * Sends a four-character picture code to the server and updates mIvInputStatus and yzCode from
     * the answer. isClearCookie is always sent as "false".
     */
    private void getIsThirdVerifyCodeRight(String codes) {
        Map<String, String> params = new HashMap<>();
        params.put("code", codes);
        params.put("isClearCookie", "false");
        MyOkhttpGet.getInstance(context).requestGetByAsynWithForm(
                SesameCertificationActivity.this.context,
                UserBean.getThirdBindToken(),
                UrlModel.BASE_URL_THIRDBIND,
                UrlModel.IS_VERIFY_CODE_RIGHT,
                params,
                new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String result, String errorMsg, String data) {
                        if (result.equals("0")) {
                            mIvInputStatus.setImageResource(R.mipmap.ic_publish_select_agreement);
                            // The answer can arrive after the user has edited the input, so
                            // success counts only if the checked code still equals the current
                            // text. Example: checking "ab12" while the field now holds "ab1"
                            // leaves yzCode false.
                            yzCode = codes.equals(mEtPictureCode.getText().toString().trim());
                        } else if (result.equals("4001")) {
                            // Same retry pattern as getUserInfo, with argument 7 as used by the
                            // other picture-code and send-code calls.
                            TokenUtil.getChildToken(SesameCertificationActivity.this.context, 7, new MyOkhttpGet.ReqCallBack() {
                                @Override
                                public void onReqSuccess(String backCode, String backMsg, String result) {
                                    if (backCode.equals("0")) {
                                        getIsThirdVerifyCodeRight(codes);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(SesameCertificationActivity.this.context, LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        intent.putExtra("type", 1);
                                        SesameCertificationActivity.this.context.startActivity(intent);
                                    }
                                }

                                @Override
                                public void onReqFailed(String errorMsg) {

                                }
                            });
                        } else {
                            // Any result other than "0" or "4001" marks the code as wrong and
                            // clears yzCode.
                            mIvInputStatus.setImageResource(R.mipmap.ic_picture_delete);
                            yzCode = false;
                        }
                        dimissLoading();
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        ToastUtil.showShort(SesameCertificationActivity.this.context, errorMsg);
                        dimissLoading();
                    }
                });
    }

    /**
     * Next is enabled only when both the trimmed name and the trimmed number are non-empty, so
     * whitespace-only input counts as empty.
     */
    private void isCanClickNext() {
        if (TextUtils.isEmpty(et_name.getText().toString().trim()) || TextUtils.isEmpty(et_num.getText().toString().trim())) {
            btn_next.setEnabled(false);
        } else {
            btn_next.setEnabled(true);
        }
    }

    /**
     * Binds the views and wires their handlers. It must run before any watcher, handler tick or
     * request callback touches these fields.
     */
    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_navigation_search_menu = (ImageView) findViewById(R.id.iv_navigation_search_menu);
        tv_type = (TextView) findViewById(R.id.tv_type);
        et_name = (EditText) findViewById(R.id.et_name);
        iv_clear_name = (ImageView) findViewById(R.id.iv_clear_name);
        et_num = (EditText) findViewById(R.id.et_num);
        iv_clear_num = (ImageView) findViewById(R.id.iv_clear_num);
        btn_next = (Button) findViewById(R.id.btn_next);
        mMenuLayout = (MenuLayout) findViewById(R.id.menu_layout);
        mTvSelectType = (TextView) findViewById(R.id.tv_select_type);
        mLlSelect = (LinearLayout) findViewById(R.id.ll_select);
        // Before the chooser opens, olderPos is set to the last item flagged as selected, and the
        // dialog restores that selection on cancel. If no item is flagged, olderPos keeps its
        // previous value, which starts at -1.
        mLlSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < typeList.size(); i++) {
                    if (typeList.get(i).isSelect()) {
                        olderPos = i;
                    }
                }
                showCustomerBottomDialog(olderPos);
            }
        });
        mTvSelectName = (TextView) findViewById(R.id.tv_select_name);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mView = (View) findViewById(R.id.view);
        mTvBtnYzm = (TextView) findViewById(R.id.tv_btn_yzm);
        mTvBtnYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so that repeated taps cannot start several sends while a
                // request is pending. Each failure path of requestSendVerfiyCode turns it back on.
                mTvBtnYzm.setClickable(false);
                requestSendVerfiyCode();
            }
        });
        mLlYzm = (LinearLayout) findViewById(R.id.ll_yzm);
        mEtPictureCode = (EditText) findViewById(R.id.et_picture_code);
        mIvInputStatus = (ImageView) findViewById(R.id.iv_input_status);
        mIvPicture = (ImageView) findViewById(R.id.iv_picture);
        // Tapping the image loads a new code. Clearing the input runs its watcher, which sets
        // yzCode to false, so an answer checked against the old image cannot carry over.
        mIvPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPictureVerifyCode();
                mEtPictureCode.setText("");
                mIvInputStatus.setVisibility(View.GONE);
            }
        });
        mLlYz = (LinearLayout) findViewById(R.id.ll_yz);

        tv_title.setText("实名认证");
        iv_clear_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires the watcher; hiding the icon and recomputing here
                // gives the same end state.
                et_name.setText("");
                iv_clear_name.setVisibility(View.GONE);
                isCanClickNext();
            }
        });
        iv_clear_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_num.setText("");
                iv_clear_num.setVisibility(View.GONE);
                isCanClickNext();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_navigation_search_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuLayout.showLinelayout();
            }
        });
        // Decides from currentStep and the server's prefilled values whether to submit at once or
        // to require extra verification first.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = et_num.getText().toString().trim();
                String name = et_name.getText().toString().trim();

                // Step 1: submit directly when the server returned neither value, or when both
                // trimmed inputs equal it exactly. Otherwise load the verification ways and the
                // picture code, which moves the flow to step 2.
                if (currentStep == 1) {
                    if (TextUtils.isEmpty(cardName) && TextUtils.isEmpty(cardNum)) {
                        isYz = false;
                        openInitialize();
                    } else if (cardNum.equals(num) && cardName.equals(name)) {
                        isYz = false;
                        openInitialize();
                    } else {
                        userCenterGet();
                        // The request completes asynchronously, so this flag is set before any of
                        // its results are handled.
                        isYz = true;
                    }
                } else if (currentStep == 2) {
                    if (cardNum.equals(num) && cardName.equals(name)) {
                        isYz = false;
                        openInitialize();
                    } else {
                        isYz = true;
                        // With no way chosen yet, pressing next does nothing at all.
                        if (way != -1) {
                            if (TextUtils.isEmpty(mEtCode.getText().toString().trim()) || TextUtils.isEmpty(mEtPictureCode.getText().toString().trim()) || !yzCode) {
                                // A rejected or unchecked picture code takes precedence in the
                                // message over empty fields.
                                if (!yzCode) {
                                    ToastUtil.showShort(SesameCertificationActivity.this, "图形验证码错误");
                                } else {
                                    ToastUtil.showShort(SesameCertificationActivity.this, "必填项");
                                }
                            } else {
                                openInitialize();
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Loads the verification ways offered for AppId "19" into typeList. On success it also
     * requests a picture-code image, and that image's success moves currentStep to 2.
     */
    private void userCenterGet() {
        Map<String, String> params = new HashMap<>();
        params.put("AppId", "19");
        MyOkhttpGet.getInstance(context).requestGetByAsynWithForm(
                SesameCertificationActivity.this.context,
                UserBean.getSecuritToken(),
                UrlModel.BASE_URL_SECURITYVERIFY,
                UrlModel.USER_CENTER_GET,
                params,
                new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String result, String errorMsg, String data) {
                        dimissLoading();
                        if (result.equals("0")) {
                            requestPictureVerifyCode();
                            // typeList is replaced, not merged. The dialog builds its adapter from
                            // the current list each time it opens, so it shows the new entries.
                            typeList = GsonUtils.get().toList(data, UserCenterGetBean.class);
                        } else if (result.equals("4001")) {
                            // Same retry pattern, using argument 10 for this security-verify call.
                            TokenUtil.getChildToken(SesameCertificationActivity.this.context, 10, new MyOkhttpGet.ReqCallBack() {
                                @Override
                                public void onReqSuccess(String backCode, String backMsg, String result) {
                                    if (backCode.equals("0")) {
                                        userCenterGet();
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(SesameCertificationActivity.this.context, LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        intent.putExtra("type", 1);
                                        SesameCertificationActivity.this.context.startActivity(intent);
                                    }
                                }

                                @Override
                                public void onReqFailed(String errorMsg) {

                                }
                            });
                        } else {
                            ToastUtil.showToast(SesameCertificationActivity.this, errorMsg);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        dimissLoading();
                        ToastUtil.showShort(SesameCertificationActivity.this.context, errorMsg);
                    }
                });
    }

    /**
     * 获取图形验证码
     */
    private void requestPictureVerifyCode() {
        // Shows the loading indicator; the success callback and the failure callback both dismiss
        // it again at the end.
        showLoading();
        MyOkhttpGet.getInstance(context).requestGetByAsynWithString(SesameCertificationActivity.this.context, UserBean.getThirdBindToken(), UrlModel.BASE_URL_THIRDBIND, UrlModel.GRAPHIC_VERIFY_CODE_GET_VERIFY_CODE, "", new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String result, String errorMsg, String data) {
                if (result.equals("0")) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // The image arrives as a base64 string under VerifyCodeImag and is decoded
                        // by Base64Utils into the bitmap shown in mIvPicture.
                        String code = jsonObject.optString("VerifyCodeImag");
                        Bitmap bitmap = Base64Utils.base64ToBitmap(code);
                        mIvPicture.setImageBitmap(bitmap);
                        mLlYz.setVisibility(View.VISIBLE);
                        // Revealing the picture-code row advances the flow: only from now on does
                        // the next button take its step-2 branch. A JSON error leaves the step
                        // unchanged.
                        currentStep = 2;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (result.equals("4001")) {
                    TokenUtil.getChildToken(SesameCertificationActivity.this.context, 7, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String backCode, String backMsg, String result) {
                            if (backCode.equals("0")) {
                                requestPictureVerifyCode();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(SesameCertificationActivity.this.context, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", 1);
                                SesameCertificationActivity.this.context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {

                        }
                    });
                } else {
                    ToastUtil.showShort(SesameCertificationActivity.this.context, errorMsg);
                }
                dimissLoading();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showShort(SesameCertificationActivity.this.context, errorMsg);
                dimissLoading();
            }
        });
    }

    /**
     * 获取验证码
     */
    private void requestSendVerfiyCode() {
        // Asks the server to send a code by the chosen way. SendWay carries way as decimal text,
        // so 8 becomes "8".
        Map<String, String> params = new HashMap<>();
        params.put("Purpose", "实名认证");
        params.put("SendWay", way + "");
        MyOkhttpGet.getInstance(context).requestGetByAsynWithForm(SesameCertificationActivity.this.context, UserBean.getThirdBindToken(), UrlModel.BASE_URL_THIRDBIND, UrlModel.SEND_VERFIY_CODE_TO_BINDING_ID, params, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String result, String errorMsg, String data) {
                dimissLoading();
                if ("0".equals(result)) {
                    mTvBtnYzm.setClickable(false);
                    mTvBtnYzm.setTextColor(getResources().getColor(R.color.color_text_6));
                    // Pending ticks are removed before the first one is sent, so only one chain of
                    // ticks runs.
                    removeHandleMessage();
                    handler.sendEmptyMessage(GET_OLD_CODE);
                    ToastUtil.showShort(SesameCertificationActivity.this, "验证码已成功发送");
                } else if (result.equals("4001")) {
                    // On "4001" the send is repeated after a successful token call. Otherwise the
                    // button is re-enabled, either before opening LoginActivity or when the token
                    // call fails.
                    TokenUtil.getChildToken(SesameCertificationActivity.this.context, 7, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String backCode, String backMsg, String result) {
                            if (backCode.equals("0")) {
                                requestSendVerfiyCode();
                            } else {
                                mTvBtnYzm.setClickable(true);
                                Intent intent = new Intent();
                                intent.setClass(SesameCertificationActivity.this.context, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", 1);
                                SesameCertificationActivity.this.context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            mTvBtnYzm.setClickable(true);
                        }
                    });
                } else {
                    // A refused send makes the button tappable and link-coloured again so the user
                    // can retry.
                    ToastUtil.showShort(SesameCertificationActivity.this, errorMsg);
                    mTvBtnYzm.setClickable(true);
                    mTvBtnYzm.setTextColor(getResources().getColor(R.color.color_text_hyperlink));
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                dimissLoading();
                ToastUtil.showShort(SesameCertificationActivity.this.context, errorMsg);
                mTvBtnYzm.setClickable(true);
            }
        });
    }


    /**
     * Shows a bottom sheet listing typeList; pos is the index that was selected when it opened.
     * Confirming copies the chosen way into the form and reveals the code row.
     */
    private void showCustomerBottomDialog(final int pos) {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View dialogView = View.inflate(this, R.layout.dialog_customer_single_choice, null);
        TextView iv_cancel = (TextView) dialogView.findViewById(R.id.iv_cancel);
        TextView tv_sure = (TextView) dialogView.findViewById(R.id.tv_sure);
        TextView mTvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        mTvTitle.setText("验证方式");
        RecyclerView rv = (RecyclerView) dialogView.findViewById(R.id.rv_select_customer);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        final RenZhengTypeListAdapter adapter = new RenZhengTypeListAdapter(this, typeList);
        rv.setAdapter(adapter);

        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.color_common_plate);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        // Full width with a fixed height of 300 dp, converted to pixels by DensityUtil.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 300));
        dialog.show();
        //点击监听
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel undoes taps made in the sheet: only index pos stays flagged, so with pos
                // -1 every item is cleared.
                for (int i = 0; i < typeList.size(); i++) {
                    if (pos == i) {
                        typeList.get(i).setSelect(true);
                    } else {
                        typeList.get(i).setSelect(false);
                    }
                }
                dialog.dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < typeList.size(); i++) {
                    if (typeList.get(i).isSelect()) {
                        olderPos = i;
                    }
                }
                String s = "";
                // Takes the last item flagged as selected. With none ever picked, 确定 does nothing.
                if (olderPos == -1) {
                    return;
                }
                // Each handled way sets the hint, the label, and whether mView and the send-code
                // button appear. Payment password (2) needs no sent code, so both are hidden.
                way = typeList.get(olderPos).getWay();
                if (way == 1) {
                    // The remark returned with the way is appended after a space, giving "手机验证码 "
                    // followed by the remark.
                    s = "手机验证码 " + typeList.get(olderPos).getRemark();
                    mEtCode.setHint("请输入手机验证码");
                    mView.setVisibility(View.VISIBLE);
                    mTvBtnYzm.setVisibility(View.VISIBLE);
                    mTvSelectName.setText("手机验证码");
                } else if (way == 8) {
                    s = "邮箱验证码 " + typeList.get(olderPos).getRemark();
                    mEtCode.setHint("请输入邮箱验证码");
                    mView.setVisibility(View.VISIBLE);
                    mTvBtnYzm.setVisibility(View.VISIBLE);
                    mTvSelectName.setText("邮箱验证码");
                } else if (way == 2) {
                    s = "支付密码";
                    mEtCode.setHint("请输入支付密码");
                    mView.setVisibility(View.GONE);
                    mTvBtnYzm.setVisibility(View.GONE);
                    mTvSelectName.setText("支付密码");
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(s);
                //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                if (way == 1 || way == 8) {
                    // The way label is five characters, so span 0–5 colours it with color_text_3
                    // and the space plus remark use color_text_9. The payment-password text has
                    // only four characters, so it is set without spans and no span reaches past
                    // its end.
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                            getResources().getColor(R.color.color_text_3));
                    ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(
                            getResources().getColor(R.color.color_text_9));
                    builder.setSpan(foregroundColorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(foregroundColorSpan1, 5, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvSelectType.setText(builder);
                } else {
                    // For a way other than 1, 8 or 2, s is still empty, so the type label is
                    // cleared while the code row is still shown.
                    mTvSelectType.setText(s);
                }
                dialog.dismiss();
                mLlYzm.setVisibility(View.VISIBLE);
            }
        });


        // Item taps keep exactly one item flagged in the adapter's list and redraw it; the choice
        // only takes effect on confirm.
        adapter.setClickListener(new RenZhengTypeListAdapter.onItemListener() {
            @Override
            public void onItemClick(int pos) {
                List<UserCenterGetBean> list = adapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    if (pos == i) {
                        list.get(i).setSelect(true);
                    } else {
                        list.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Index of the last item found flagged in typeList; -1 until one is found. It is only ever
     * assigned, never set back to -1.
     */
    private int olderPos = -1;

    /**
     * Starts certification with the entered name and number, sent untrimmed, and adds the chosen
     * way and trimmed code only when isYz is true. A "0" result carries the certify id, which is
     * stored and passed to a second request; that request's "0" result is a URL opened in
     * CommonWebActivity.
     */
    private void openInitialize() {
        Map<String, String> params = new HashMap<>();
        params.put("CardNo", et_num.getText().toString());
        params.put("RealName", et_name.getText().toString());
        if (isYz) {
            params.put("VerifyWay", way + "");
            params.put("VerifyCode", mEtCode.getText().toString().trim());
        }
        // ReturnUrl, From and Source are the same fixed values on every call.
        params.put("ReturnUrl", "ddzh://face");
        params.put("From", "android");
        params.put("Source", "2");
        MyOkhttpGet.getInstance(context).requestGetByAsynWithForm(SesameCertificationActivity.this.context, UserBean.getNewUserToken(), UrlModel.BASE_URL_NEW_USER, UrlModel.ALIPAY_USER_CERTIFY_OPEN_INITIALIZE, params, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String result, String errorMsg, String data) {
                dimissLoading();
                if (result.equals("0")) {
                    // Kept in a static field, so it outlives this instance; onResume uses it to
                    // ask for the result when the screen comes back.
                    certifyId = data;
                    Map<String, String> params = new HashMap<>();
                    params.put("certifyId", data);
                    params.put("ReturnUrl", "ddzh://face");
                    params.put("From", "android");
                    // Second request: the certify id is exchanged for the page URL. A non-zero
                    // result only shows the message.
                    MyOkhttpGet.getInstance(SesameCertificationActivity.this.context).requestGetByAsynWithForm(SesameCertificationActivity.this.context, UserBean.getNewUserToken(), UrlModel.BASE_URL_NEW_USER, UrlModel.ALIPAY_USER_CERTIFY_OPEN_CERTIFY, params, new MyOkhttpGet.ReqCallBack<Object>() {
                        @Override
                        public void onReqSuccess(String result, String errorMsg, String data) {
                            dimissLoading();
                            if (result.equals("0")) {
                                Intent intent = new Intent();
                                intent.setClass(SesameCertificationActivity.this.context, CommonWebActivity.class);
                                intent.putExtra("url", data);
                                startActivity(intent);
                            } else {
                                ToastUtil.showShort(SesameCertificationActivity.this, errorMsg);
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            dimissLoading();
                            ToastUtil.showShort(SesameCertificationActivity.this.context, errorMsg);
                        }
                    });
                } else if (result.equals("4001")) {
                    // Same retry pattern as getUserInfo, with argument 3 as used by the other
                    // new-user-token calls.
                    TokenUtil.getChildToken(SesameCertificationActivity.this.context, 3, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String backCode, String backMsg, String result) {
                            if (backCode.equals("0")) {
                                openInitialize();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(SesameCertificationActivity.this.context, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", 1);
                                SesameCertificationActivity.this.context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {

                        }
                    });
                } else {
                    ToastUtil.showShort(SesameCertificationActivity.this, errorMsg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                dimissLoading();
                ToastUtil.showShort(SesameCertificationActivity.this.context, errorMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the activity is torn down, so no queued tick updates the
        // button afterwards.
        removeHandleMessage();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Every resume, including the first, runs openQuery, which sends nothing while certifyId
        // is empty.
        super.onResume();
        openQuery();
    }

    /**
     * Shared by all instances of this screen for the life of the process, and empty until an
     * initialize call succeeds.
     */
    private static String certifyId = "";

    /**
     * Only when a certify id exists does this ask the server for the certification result, sending
     * just from=android. Data "true" opens HaveAuthentictionActivity and closes this screen; any
     * other data leaves the screen open.
     */
    private void openQuery() {
        Map<String, String> params = new HashMap<>();
        params.put("from", "android");
        if (!TextUtils.isEmpty(certifyId)) {
            MyOkhttpGet.getInstance(context).requestGetByAsynWithForm(SesameCertificationActivity.this.context, UserBean.getNewUserToken(), UrlModel.BASE_URL_NEW_USER, UrlModel.ALIPAY_USER_CERTIFY_OPEN_QUERY, params, new MyOkhttpGet.ReqCallBack<Object>() {
                @Override
                public void onReqSuccess(String result, String errorMsg, String data) {
                    dimissLoading();
                    if (result.equals("0")) {
                        if (data.equals("true")) {
                            Intent intent = new Intent(SesameCertificationActivity.this, HaveAuthentictionActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else if (result.equals("4001")) {
                        // Same retry pattern, repeating the query after a successful token call or
                        // opening LoginActivity otherwise.
                        TokenUtil.getChildToken(SesameCertificationActivity.this.context, 3, new MyOkhttpGet.ReqCallBack() {
                            @Override
                            public void onReqSuccess(String backCode, String backMsg, String result) {
                                if (backCode.equals("0")) {
                                    openQuery();
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(SesameCertificationActivity.this.context, LoginActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    intent.putExtra("type", 1);
                                    SesameCertificationActivity.this.context.startActivity(intent);
                                }
                            }

                            @Override
                            public void onReqFailed(String errorMsg) {

                            }
                        });
                    } else {
                        ToastUtil.showToast(SesameCertificationActivity.this, errorMsg);
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    dimissLoading();
                    ToastUtil.showShort(SesameCertificationActivity.this.context, errorMsg);
                }
            });
        }
    }


}
