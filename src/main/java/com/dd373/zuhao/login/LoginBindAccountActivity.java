/*
 * Lets a user who arrived with third-party binding data either log into an existing account or
 * register a new one by phone, and binds those ids to it. Intent extras supply the way, binding
 * ids and display info, and text watchers enable the submit button for whichever of the two input
 * blocks is shown. Each submit may first ask the server whether a picture-code dialog or a slider
 * captcha is needed, then fetches an RSA public key so the password is encrypted before
 * bindAccount or logonByPhone posts it. The isHaveAccount and userType fields decide which host
 * and branch each callback takes, and a Handler counts down the resend label for the phone code.
 * On success the tokens are stored and the activity finishes with result 100, the same code it
 * passes up when a child screen returns 100.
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
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.login.bean.LoginGetVerifyConfigBean;
import com.dd373.zuhao.login.bean.LoginThirdBindAccountBean;
import com.dd373.zuhao.login.bean.LoginThirdRegAccountBean;
import com.dd373.zuhao.util.AppUtil;
import com.dd373.zuhao.util.Base64Utils;
import com.dd373.zuhao.util.GlideUtils;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBindAccountActivity extends BaseActivity {

    //Intent获取
    private String token = "";
    private String refreshToken = "";
    private String toUrl = "";
    private String validateRegCode = "";
    private String lockRemark = "";
    private String lockExpirationDate = "";
    /**
     * Holds the integer "Way" extra as text; a missing extra gives "0". It picks the header text
     * in initView and is sent as Way in both the bind and the register body.
     */
    private String way = "";
    /**
     * BindingID and UnionID come from the Intent and are sent unchanged in both bodies; the bind
     * body uses the keys BindingId/UnionId while the register body uses BindingID/UnionID.
     */
    private String bindingID = "";
    private String unionID = "";
    private String nickName = "";
    private String headImgUrl = "";
    /**
     * Sent as Purpose both when requesting the phone code and when registering, so the two
     * requests carry the same value.
     */
    private String defaultCode = "移动端_Android_绑定";
    private String picBase64;
    private boolean zuhaoSave = false;
    private boolean paySave = false;
    private boolean newUserSave = false;
    //布局
    private CircleImageView mIvHeader;
    private TextView mTvNick;
    private ImageView mIvBack;
    private TextView mTvTip;
    private TextView mTvHaveAccount;
    private TextView mTvNoAccount;
    private LinearLayout mLlAccount;
    private LinearLayout mLlNoCount;
    private LinearLayout mLlAddAccount;
    private TextView mTvHeader;
    private EditText mEtAccount;
    private ImageView mIvClearAccount;
    private EditText mEtPwd;
    private ImageView mIvSeePwd;
    private EditText mEtPhone;
    private ImageView mIvClearPhone;
    private EditText mEtInputCoed;
    private ImageView mIvClearCode;
    private TextView mTvGetCode;
    private EditText mEtSetPwd;
    private ImageView mIvSeeSetPwd;
    private EditText mEtExtension;
    private TextView mTvLogon;
    private TextView mTvLogonAgreement;
    //登录标志--用户选择
    private boolean isHaveAccount = true;

    //界面状态--用户不选
    private boolean isOpenPwd = false;        //两个密码是否可见
    private boolean isOpenSetPwd = false;

    //倒计时
    private MyDialog dialog;
    /**
     * Seconds left on the resend label. The handler shows the value and then decrements it;
     * removeHandleMessage and the phone watcher set it back to 60.
     */
    private int time = 60;
    /**
     * Guid of the latest picture code, replaced on every fetch in getVerifyCodeV and read at call
     * time by the dialog's check and confirm, so they send the guid of the last fetched image.
     */
    private String guid = "";
    /**
     * Set just before a flow starts: 0 by the get-code button, 1 by the login submit. It chooses
     * the host for picture-code requests and what the picture dialog and the slider do after a
     * pass.
     */
    private int userType = 0; //0无账号，1有账号
    private boolean isRight;
    @SuppressLint("HandlerLeak")
    private android.os.Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ticks are ignored while mTvGetCode is unset.
            if (mTvGetCode != null) {
                if (msg.what == 1) {
                    // Starting from 60, the first tick shows 60 and leaves 59; the sixtieth tick
                    // shows 1 and leaves 0, and the tick after that resets the label to the
                    // send-again text and time to 60.
                    if (time > 0) {
                        mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
                        handler.sendEmptyMessageDelayed(1, 1000);
                        mTvGetCode.setText(String.format(getResources().getString(R.string.login_code_send), time));
                        time = time - 1;
                    } else {
                        removeHandleMessage(getResources().getString(R.string.login_get_code_again));
                    }
                }
            }
        }
    };

    private ImageView ivLoginTip;
    /**
     * Agreement checkbox state, toggled by ivLoginTip. The submit button refuses to proceed while
     * it is false.
     */
    private boolean isAgree = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_bind_account);
        //接收数据
        token = getIntent().getStringExtra("Token");
        toUrl = getIntent().getStringExtra("ToUrl");
        validateRegCode = getIntent().getStringExtra("ValidateRegCode");
        lockRemark = getIntent().getStringExtra("LockRemark");
        lockExpirationDate = getIntent().getStringExtra("LockExpirationDate");
        // getIntExtra defaults to 0, so without the extra way is "0" and neither header branch in
        // initView matches.
        way = String.valueOf(getIntent().getIntExtra("Way", 0));
        bindingID = getIntent().getStringExtra("BindingID");
        unionID = getIntent().getStringExtra("UnionID");
        nickName = getIntent().getStringExtra("NickName");
        headImgUrl = getIntent().getStringExtra("HeadImgUrl");
        //初始化视图
        initView();
        initEvent();
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTvHeader = findViewById(R.id.tv_header);
        mIvHeader = findViewById(R.id.iv_header);
        mTvNick = findViewById(R.id.tv_nick);
        mTvTip = findViewById(R.id.tv_tip);
        mTvHaveAccount = findViewById(R.id.tv_have_account);
        mTvNoAccount = findViewById(R.id.tv_no_account);
        mLlAddAccount = findViewById(R.id.ll_add_account);
        mEtAccount = findViewById(R.id.et_account);
        mIvClearAccount = findViewById(R.id.iv_clear_account);
        mEtPwd = findViewById(R.id.et_pwd);
        mIvSeePwd = findViewById(R.id.iv_see_pwd);
        mLlAccount = findViewById(R.id.ll_account);
        mEtPhone = findViewById(R.id.et_phone);
        mIvClearPhone = findViewById(R.id.iv_clear_phone);
        mEtInputCoed = findViewById(R.id.et_input_coed);
        mIvClearCode = findViewById(R.id.iv_clear_code);
        mTvGetCode = findViewById(R.id.tv_get_code);
        mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
        mEtSetPwd = findViewById(R.id.et_set_pwd);
        mIvSeeSetPwd = findViewById(R.id.iv_see_set_pwd);
        mEtExtension = findViewById(R.id.et_extension);
        mLlNoCount = findViewById(R.id.ll_no_count);
        mTvLogon = findViewById(R.id.tv_logon);
        mTvLogonAgreement = findViewById(R.id.tv_logon_agreement);

        ivLoginTip = findViewById(R.id.iv_login_tip);

        //初始化头布局的文字
        if (way.equals("9")) {
            mTvHeader.setText(getResources().getString(R.string.login_we_chat_login_success));
            defaultCode = "移动端_Android_绑定";
        } else if (way.equals("10")) {
            mTvHeader.setText(getResources().getString(R.string.login_qq_login_success));
            defaultCode = "移动端_Android_绑定";
        }
        //初始化添加账号的
        mLlAddAccount.setVisibility(View.VISIBLE);
        //设置注册登录样式
        accountViewShow();
        //初始化头像和UserName
        mTvNick.setText(nickName);
        GlideUtils.setImage(context, mIvHeader, headImgUrl);
    }

    private void initEvent() {
        //返回，取消绑定
        mIvBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        //验证码发送
        mTvGetCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String phone = mEtPhone.getText().toString().trim();
                if (!StringUtil.isPhone(phone)) {
                    ToastUtil.showShort(context, getResources().getString(R.string.common_toast_right_phone));
                    return;
                }
                // userType 0 makes a passed picture or slider check send a phone code instead of
                // logging in.
                userType = 0;
                // The phone is passed as the account and the password is empty, because this path
                // ends in getVerifyCode, which takes no password.
                getThirdBindVerifyCodeConfig(phone, "");
            }
        });
        //登录或注册
        mTvLogon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isAgree) {
                    if (isHaveAccount) {
                        String account = mEtAccount.getText().toString().trim();
                        String pwd = mEtPwd.getText().toString().trim();
                        // Submit rules are stricter than the watcher that enables the button: here
                        // the account must be 6 to 100 characters, while the watcher accepts 4 or
                        // more, so a 4- or 5-character account enables the button but is rejected
                        // with a toast.
                        if (account.length() > 100 || account.length() < 6) {
                            ToastUtil.showShort(context, getResources().getString(R.string.common_toast_right_account));
                            return;
                        }
                        if (!StringUtil.isPwd(pwd)) {
                            ToastUtil.showShort(context, getResources().getString(R.string.common_toast_right_pwd));
                            return;
                        }
                        userType = 1;
                        // Login mode never sends a phone code; it goes straight to the config
                        // check, which may insert a picture or slider step before bindAccount.
                        getLoginVerifyCodeConfig(account, pwd);
                    } else {
                        String phone = mEtPhone.getText().toString().trim();
                        String code = mEtInputCoed.getText().toString().trim();
                        String setPwd = mEtSetPwd.getText().toString().trim();
                        if (!StringUtil.isPhone(phone)) {
                            ToastUtil.showShort(context, getResources().getString(R.string.common_toast_right_phone));
                            return;
                        }
                        // Only the length of the phone code is checked locally; its value is sent
                        // with the registration.
                        if (code.length() != 6) {
                            ToastUtil.showShort(context, getResources().getString(R.string.common_toast_right_code));
                            return;
                        }
                        if (!StringUtil.isPwd(setPwd)) {
                            ToastUtil.showShort(context, getResources().getString(R.string.common_toast_right_pwd));
                            return;
                        }
                        // Without a registration code, registration proceeds at once; with one,
                        // getRegCodeStatus must confirm it exists before the key is fetched. Both
                        // paths show loading here and leave dismissing it to the request
                        // callbacks.
                        if (TextUtils.isEmpty(mEtExtension.getText().toString().trim())) {
                            showLoading();
                            getPublicKey(true, phone, setPwd, code, "", "");
                        } else {
                            showLoading();
                            getRegCodeStatus(mEtExtension.getText().toString().trim(), phone, setPwd, code);
                        }
                    }
                } else {
                    ToastUtil.showShort(context, "请仔细阅读《服务协议》和《隐私政策》并同意后，才能注册/登录");
                }
            }
        });
        //清除输入
        mIvClearAccount.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mEtAccount.setText("");
            }
        });
        //清除输入
        mIvClearCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mEtInputCoed.setText("");
            }
        });
        //清除输入
        mIvClearPhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mEtPhone.setText("");
            }
        });
        //登录密码，可见不可见
        mIvSeePwd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isOpenPwd) {
                    // isOpenPwd is read before it is flipped below, so true means the password is
                    // showing and this branch masks it again.
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvSeePwd.setImageResource(R.mipmap.ic_login_pwd_close);
                } else {
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvSeePwd.setImageResource(R.mipmap.ic_login_pwd_open);
                }
                //设置光标
                mEtPwd.setSelection(mEtPwd.getText().toString().trim().length());
                isOpenPwd = !isOpenPwd;
            }
        });
        //注册密码，可见不可见
        mIvSeeSetPwd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isOpenSetPwd) {
                    mEtSetPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvSeeSetPwd.setImageResource(R.mipmap.ic_login_pwd_close);
                } else {
                    mEtSetPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvSeeSetPwd.setImageResource(R.mipmap.ic_login_pwd_open);
                }
                //设置光标
                mEtSetPwd.setSelection(mEtSetPwd.getText().toString().trim().length());
                isOpenSetPwd = !isOpenSetPwd;
            }
        });
        //我有账号
        mTvHaveAccount.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Only flips the mode; accountViewShow does the clearing and resets.
                isHaveAccount = true;
                accountViewShow();
            }
        });
        //我没有账号
        mTvNoAccount.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                isHaveAccount = false;
                accountViewShow();
            }
        });

        // Same two links as textClick, rebuilt from whatever agreement text accountViewShow has
        // just set.
        String agreementText = mTvLogonAgreement.getText().toString().trim();
        SpannableString spannableString = new SpannableString(agreementText);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_text_hyperlink));
                ds.setUnderlineText(false);//不显示下划线
            }

            @Override
            public void onClick(View widget) {
                AppUtil.intoService(context, 1, "");
            }
        }, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_text_hyperlink));
                ds.setUnderlineText(false);//不显示下划线
            }

            @Override
            public void onClick(View widget) {
                AppUtil.intoService(context, 2, "");
            }
        }, 13, agreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the text
        // only shows the link colour.
        mTvLogonAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvLogonAgreement.setText(spannableString);
        //账号添加监听器
        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String account = s.toString();
                //有账号的登录
                if (account.length() > 0) {
                    mIvClearAccount.setVisibility(View.VISIBLE);
                    String pwd = mEtPwd.getText().toString().trim();
                    // Login is enabled when the account has at least 4 characters and the password
                    // 6 to 20; for example "abcd" with "123456" enables it, but a 21-character
                    // password does not.
                    if (account.length() >= 4 && pwd.length() > 5 && pwd.length() < 21) {
                        mTvLogon.setEnabled(true);
                    } else {
                        mTvLogon.setEnabled(false);
                    }
                } else {
                    mIvClearAccount.setVisibility(View.GONE);
                }
            }
        });
        //有账号的密码
        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = s.toString();
                String account = mEtAccount.getText().toString().trim();
                // Same rule as the account watcher, so an edit in either field re-evaluates the
                // button.
                if (pwd.length() > 5 && pwd.length() < 21 && account.length() >= 4) {
                    mTvLogon.setEnabled(true);
                } else {
                    mTvLogon.setEnabled(false);
                }
            }
        });
        //没有账号的手机号
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                String mCode = mEtInputCoed.getText().toString().trim();
                String pwd = mEtSetPwd.getText().toString().trim();
                //输入验证码的输入框布局
                if (phone.length() > 0) {
                    mIvClearPhone.setVisibility(View.VISIBLE);
                    //手机号长度满足，可以获取验证码
                    if (phone.length() == 11) {
                        if (handler.hasMessages(1)) {
                            handler.removeMessages(1);
                        }
                        mTvGetCode.setClickable(true);
                        mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_hyperlink));
                        mTvGetCode.setText(getResources().getString(R.string.login_get_code));
                        time = 60;
                        // Submit also needs a 6-character code and a 6-to-20-character password,
                        // matching the other register watchers.
                        if (mCode.length() == 6 && pwd.length() > 5 && pwd.length() < 21) {
                            mTvLogon.setEnabled(true);
                        } else {
                            mTvLogon.setEnabled(false);
                        }
                    } else {
                        mTvLogon.setEnabled(false);
                        mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
                    }
                } else {
                    mIvClearPhone.setVisibility(View.GONE);
                }
            }
        });
        //没有账号的密码
        mEtSetPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = s.toString();
                String phone = mEtPhone.getText().toString().trim();
                String msg = mEtInputCoed.getText().toString().trim();
                // Every password edit re-checks all three register inputs: phone of 11, code of 6
                // and password of 6 to 20 characters.
                if (phone.length() == 11 && msg.length() == 6 && pwd.length() > 5 && pwd.length() < 21) {
                    mTvLogon.setEnabled(true);
                } else {
                    mTvLogon.setEnabled(false);
                }
            }
        });
        //没有账号的验证码
        mEtInputCoed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String msg = s.toString();
                String phone = mEtPhone.getText().toString().trim();
                String pwd = mEtSetPwd.getText().toString().trim();
                if (msg.length() > 0) {
                    mIvClearCode.setVisibility(View.VISIBLE);
                    if (phone.length() == 11 && msg.length() == 6 && pwd.length() > 5 && pwd.length() < 21) {
                        mTvLogon.setEnabled(true);
                    } else {
                        mTvLogon.setEnabled(false);
                    }
                } else {
                    mIvClearCode.setVisibility(View.GONE);
                }
            }
        });
        //默认是不可点击状态
        mTvGetCode.setClickable(false);
        // Flips isAgree and swaps the checkbox image to match.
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
    }

    /**
     * Rebuilds the two agreement links on the current text of mTvLogonAgreement. accountViewShow
     * calls it right after setting that mode's agreement string, because setText replaces any
     * earlier spans.
     */
    private void textClick() {
        // Offsets are counted in the trimmed text: 8 up to 12 opens page 1 and 13 to the end opens
        // page 2. Changing the string resource means moving these offsets, and a text shorter than
        // 13 characters makes setSpan throw IndexOutOfBoundsException.
        String agreementText = mTvLogonAgreement.getText().toString().trim();
        SpannableString spannableString = new SpannableString(agreementText);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_text_hyperlink));
                ds.setUnderlineText(false);//不显示下划线
            }

            @Override
            public void onClick(View widget) {
                // Page 1 and page 2 are the two targets passed to AppUtil.intoService; the third
                // argument is left empty.
                AppUtil.intoService(context, 1, "");
            }
        }, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_text_hyperlink));
                ds.setUnderlineText(false);//不显示下划线
            }

            @Override
            public void onClick(View widget) {
                AppUtil.intoService(context, 2, "");
            }
        }, 13, agreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvLogonAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvLogonAgreement.setText(spannableString);
    }

    /**
     * 获取图形验证码配置  无账号
     */
    public void getThirdBindVerifyCodeConfig(final String account, final String pwd) {
        //请求参数
        MyOkhttpGet.getInstance(context);
        // Asks the third-bind host whether a phone-code request needs a check. If one is needed,
        // Type 2 opens the picture-code dialog and any other type the slider. If none is needed,
        // getPublicKey(false) follows, which in register mode sends the code with TCodeType "0".
        MyOkhttpGet.requestGetByAsynWithString(context, UrlModel.BASE_URL_THIRDBIND, UrlModel.GET_GRAPHIC_VERIFY_CODE_CONFIG, "", new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String result, String message, String jsonObject) {
                dimissLoading();
                if (result.equals("0")) {
                    LoginGetVerifyConfigBean data = GsonUtils.get().toObject(jsonObject, LoginGetVerifyConfigBean.class);
                    // A non-"0" result shows the server message and stops the flow, leaving the
                    // get-code label as it was.
                    if (data.isIsNeedGraphicVerifyCode()) {
                        if (data.getType() == 2) {
                            //图形验证码
                            getVerifyCodeV(0, account, pwd);
                        } else {
                            //滑动验证
                            verifyDialog(data.getTCaptchaConfigAppId(), account, pwd);
                        }
                    } else {
                        showLoading();
                        getPublicKey(false, account, pwd, "", "", "");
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
     * 获取图形验证码配置  有账号
     */
    public void getLoginVerifyCodeConfig(final String account, final String pwd) {
        //请求参数
        MyOkhttpGet.getInstance(context);
        // Login-side config check on BASE_URL_LOGIN. Here Type 2 opens the slider and any other
        // type the picture dialog; with no check needed, the login goes through
        // getPublicKey(false) with an empty picture code, ticket and randstr.
        MyOkhttpGet.requestGetByAsynWithString(context, UrlModel.BASE_URL_LOGIN, UrlModel.GET_GRAPHIC_VERIFY_CODE_CONFIG_FOR_WEB, "", new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String result, String message, String jsonObject) {
                dimissLoading();
                if (result.equals("0")) {
                    LoginGetVerifyConfigBean data = GsonUtils.get().toObject(jsonObject, LoginGetVerifyConfigBean.class);
                    if (data.isIsNeedGraphicVerifyCode()) {
                        if (data.getType() == 2) {
                            //滑动验证
                            verifyDialog(data.getTCaptchaConfigAppId(), account, pwd);
                        } else {
                            //图形验证码
                            getVerifyCodeV(0, account, pwd);
                        }
                    } else {
                        showLoading();
                        getPublicKey(false, account, pwd, "", "", "");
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
     * 获取图形验证码
     */
    private void getVerifyCodeV(final int type, final String account, final String password) {
        // The host follows userType, the same rule isVerifyCodeRight uses, so a guid is always
        // checked on the host that issued it.
        String baseUrl = userType == 1 ? UrlModel.BASE_URL_LOGIN : UrlModel.BASE_URL_THIRDBIND;
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, baseUrl, UrlModel.GET_VERIFY_CODE_V2, "", new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String result, String message, String jsonObject) {
                dimissLoading();
                if (result.equals("0")) {
                    try {
                        JSONObject res = new JSONObject(jsonObject);
                        // The guid is stored before the dialog is shown or refreshed, so the check
                        // and confirm calls that follow send the guid of this image.
                        guid = res.optString("VerifyCodeGuid");
                        String verifyCodeImage = res.optString("VerifyCodeImag");
                        // Type 0 creates a new dialog. Any other value refreshes the open one: it
                        // clears the input, hides the status mark and disables confirm until a new
                        // 4-character entry passes the check.
                        if (type == 0) {
                            //刚开始进来获取验证码
                            showPictureVerifyDialog(verifyCodeImage, account, password);
                        } else {
                            // A refresh response that arrives with no dialog is dropped.
                            if (dialog == null) {
                                return;
                            } else {
                                //刷新图形验证码
                                dialog.setInputViewText("");
                                dialog.setInputViewStatusSrouce(false);
                                dialog.setPositiveButtonEnable(false);
                                Bitmap bitmap = Base64Utils.base64ToBitmap(verifyCodeImage);
                                dialog.setInputViewImage(bitmap);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed body is only printed: no dialog appears, and loading has
                        // already been dismissed.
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
     * 展示图形验证码dialog
     */
    private void showPictureVerifyDialog(final String imageBase64, final String account, final String pwd) {
        // The dialog is kept in the field so that later refresh and check callbacks can update it.
        Bitmap bitmap = Base64Utils.base64ToBitmap(imageBase64);
        dialog = new MyDialog(this);
        dialog.setTitle("图形验证码").
                setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The get-code label is disabled before the request; getVerifyCode re-enables it
                // on failure and starts the countdown on success.
                mTvGetCode.setClickable(false);
                mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_9));
                // userType 1 sends the typed picture code with the login through
                // getPublicKey(true); otherwise the typed code and the guid go with the phone-code
                // request as TCodeType "2".
                if (userType == 1) {
                    getPublicKey(true, account, pwd, dialog.getInputViewInput(), "", "");
                } else {
                    getVerifyCode(account, dialog.getInputViewInput(), "2", "", "", guid);
                }
            }
        }).setPositiveButtonBackGround(R.drawable.select_theme_bottom_right_button).setPositiveButtonEnable(false)
                .setPositiveButtonColor(R.color.color_common_plate).setCancelable(false).setInputView(new MyDialog.AddTextChangedListener() {
            @Override
            public void inputStr(String intputStr) {
                // Only a full 4-character entry is sent for checking, with isClear "false".
                // Shorter input hides the status mark and disables confirm, and confirm is enabled
                // only by a successful check.
                if (intputStr.length() == 4) {
                    isVerifyCodeRight(intputStr, guid, "false");
                } else {
                    dialog.setInputViewStatusSrouce(false);
                    dialog.setPositiveButtonEnable(false);
                }
            }
        }).setInputViewMaxLength(4).setInputViewImage(bitmap, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image requests a new one with type 1, which refreshes this dialog in
                // place.
                getVerifyCodeV(1, account, pwd);
            }
        }).builder().show();
    }

    /**
     * 判断图形验证码是否正确
     */

    public void isVerifyCodeRight(String code, String verifyCodeGuid, String isClear) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("verifyCodeGuid", verifyCodeGuid);
        params.put("isClear", isClear);
        String baseUrl = userType == 1 ? UrlModel.BASE_URL_LOGIN : UrlModel.BASE_URL_THIRDBIND;
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, baseUrl, UrlModel.IS_VERIFY_CODE_RIGHT_V2, params, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String result, String message, String jsonObject) {
                dimissLoading();
                // Any result other than "0" counts as wrong, showing the cross icon and keeping
                // confirm disabled; "0" shows the tick and enables confirm. In both cases the
                // status view is then made visible.
                boolean isRight = result.equals("0");
                if (dialog == null) {
                    return;
                } else {
                    if (!isRight) {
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
            public void onReqFailed(String errorMsg) {
                dimissLoading();
                ToastUtil.showShort(context, errorMsg);
            }
        });
    }

    /**
     * 滑动验证
     */
    private void verifyDialog(String appId, final String account, final String pwd) {
        // 构建配置项
        JSONObject config = new JSONObject();
        // The config object is serialized and handed to TCaptchaDialog as its last argument; a
        // failed put only prints.
        try {
            // 自定义数据
            config.put("data", 111);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 初始化验证码对话框
        TCaptchaDialog tCaptchaDialog = new TCaptchaDialog(context, appId, new TCaptchaVerifyListener() {
            @Override
            public void onVerifyCallback(JSONObject jsonObject) {
                // Loading is shown on every callback and dismissed at once unless ret is 0, so a
                // passed check keeps it up for the next request.
                showLoading();
                // 验证码验证结果回调
                int ret = jsonObject.optInt("ret");
                // On ret 0 the SDK's ticket and randstr carry the flow on: userType 1 logs in
                // through getPublicKey(true), and userType 0 requests the phone code with
                // TCodeType "1". Any other ret, -1001 included, only dismisses loading.
                if (ret == 0) {
                    if (userType == 1) {
                        getPublicKey(true, account, pwd, "", jsonObject.optString("ticket"), jsonObject.optString("randstr"));
                    } else if (userType == 0) {
                        getVerifyCode(account, "", "1", jsonObject.optString("ticket"), jsonObject.optString("randstr"), "");
                    }
                } else if (ret == -1001) {
                    dimissLoading();
                } else {
                    dimissLoading();
                }
            }
        }, config.toString());
        tCaptchaDialog.show();
    }

    /**
     * 注册登录样式
     */
    private void accountViewShow() {
        // Switching to login clears the register inputs and stops a running countdown, restoring
        // the get-code label; both password fields go back to masked with the closed-eye icon.
        if (isHaveAccount) {
            mTvHaveAccount.setSelected(true);
            mTvNoAccount.setSelected(false);
            mLlAccount.setVisibility(View.VISIBLE);
            mLlNoCount.setVisibility(View.GONE);
            mTvHaveAccount.setTextColor(getResources().getColor(R.color.color_common_plate));
            mTvNoAccount.setTextColor(getResources().getColor(R.color.color_select_button));
            mTvLogon.setText("登录并绑定");
            mEtInputCoed.setText("");
            mEtSetPwd.setText("");
            mEtExtension.setText("");
            mTvLogon.setEnabled(false);
            // removeHandleMessage is reached only when a tick is pending, so the label is reset
            // only when a countdown was running.
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
                removeHandleMessage(getResources().getString(R.string.login_get_code));
            }
            mEtSetPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvSeeSetPwd.setImageResource(R.mipmap.ic_login_pwd_close);
            isOpenSetPwd = false;
            //设置登录密码
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvSeePwd.setImageResource(R.mipmap.ic_login_pwd_close);
            isOpenPwd = false;
            // Each mode has its own agreement string, and textClick must follow setText because
            // replacing the text drops the previous spans.
            mTvLogonAgreement.setText(getResources().getText(R.string.login_agreement));
            textClick();
        } else {
            mTvHaveAccount.setSelected(false);
            mTvNoAccount.setSelected(true);
            mLlAccount.setVisibility(View.GONE);
            mLlNoCount.setVisibility(View.VISIBLE);
            mTvHaveAccount.setTextColor(getResources().getColor(R.color.color_select_button));
            mTvNoAccount.setTextColor(getResources().getColor(R.color.color_common_plate));
            mTvLogon.setText("注册并绑定");
            // Switching to register clears only the login password; the account text is kept.
            mEtPwd.setText("");
            // Submit stays disabled until a watcher sees valid input in the block now visible.
            mTvLogon.setEnabled(false);
            //设置密码
            mEtSetPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvSeeSetPwd.setImageResource(R.mipmap.ic_login_pwd_close);
            isOpenSetPwd = false;
            //设置登录密码
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvSeePwd.setImageResource(R.mipmap.ic_login_pwd_close);
            isOpenPwd = false;
            mTvLogonAgreement.setText(getResources().getText(R.string.login_and_logon_agreement));
            textClick();
        }
    }

    /**
     * 登录绑定接口
     */
    private void bindAccount(String account, String pwd, String publicKey, final String code, final String ticket, final String randstr, String reqCode, final String userType, final String guid) {
        // Builds the bind body with the password RSA-encrypted under publicKey. Code is the typed
        // picture code, ticket and randstr come from the slider, and the userType parameter (not
        // the field) fills GraphicVerifyCodeTypeForCommon; every caller passes reqCode "",
        // userType "2" and the guid field.
        showLoading();
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("UserName", account);
            jsObject.put("Password", RSA2Utils.encryptByPublicKey(pwd, publicKey));
            jsObject.put("ClientType", "5");
            jsObject.put("GraphicVerifyCode", code);
            jsObject.put("Ticket", ticket);
            jsObject.put("Randstr", randstr);
            jsObject.put("ToUrl", toUrl);
            jsObject.put("IsWap", "false");
            jsObject.put("Way", way);
            jsObject.put("BindingId", bindingID);
            jsObject.put("UnionId", unionID);
            jsObject.put("ClientId", reqCode);
            jsObject.put("GraphicVerifyCodeTypeForCommon", userType);
            jsObject.put("VerifyCodeGuid", guid);
        } catch (JSONException e) {
            // A JSONException only prints; the request is still sent with whatever keys were put
            // before it.
            e.printStackTrace();
        }
        // Status 0 stores both tokens, persists the refresh token and finishes with result 100.
        // 6012 shows the suspension dialog; 6013 and 6014 open a follow-up screen for a result,
        // whose result 100 closes this one through onActivityResult; any other status shows msg.
        MyOkhttp.Okhttp(context, UrlModel.BASE_URL_LOGIN + UrlModel.LOGIN_THIRD_BIND_ACCOUNT, jsObject, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String result, String status, String msg) {
                //解析json串
                LoginThirdBindAccountBean bean = GsonUtils.get().toObject(result, LoginThirdBindAccountBean.class);
                // The body is parsed before the status check because the 6012, 6013 and 6014
                // branches also read fields from it. Only the last branch shows the server message.
                dimissLoading();
                if (status.equals("0")) {
                    //存储
                    UserBean.setToken(bean.getToken());
                    UserBean.setRefreshToken(bean.getRefreshToken());
                    // saveTokenToSp reads the refresh token back from UserBean, so it must run
                    // after both setters.
                    saveTokenToSp();
                    // Result 100 is the same code that onActivityResult passes up from the child
                    // screens.
                    setResult(100);
                    finish();
                } else if ("6012".equals(status)) {
                    //账号被封停
                    sealUp(bean.getLockRemark(), bean.getLockExpirationDate());
                } else if ("6013".equals(status)) {
                    //账号未激活
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivationAccountActivity.class);
                    // The activation screen receives this response's ValidateRegCode and type
                    // true.
                    intent.putExtra("code", bean.getValidateRegCode());
                    intent.putExtra("type", true);
                    startActivityForResult(intent, 100);
                } else if ("6014".equals(status)) {
                    //跳转验证页面
                    Intent intent = new Intent();
                    intent.setClass(context, LoginVerifyActivity.class);
                    // The account extra carries AuthTwoPageCode, not the user name.
                    intent.putExtra("account", bean.getAuthTwoPageCode());
                    startActivityForResult(intent, 100);
                } else {
                    ToastUtil.showShort(context, msg);
                }
            }
        });
    }


    /**
     * 账号被封停
     */
    private void sealUp(String lockRemark, String lockExpirationDate) {
        // Shows the lock reason and release time from the bind response in a two-line message; the
        // dialog cannot be cancelled, and its button's own listener does nothing.
        new MyDialog(context)
                .setCancelable(false)
                .setTitle("您的账户已被系统封停!").setTitleStyleBold().setTitleColor(R.color.color_text_3)
                .setMessage(String.format("封停原因: %s\n解封时间: %s", lockRemark, lockExpirationDate)).setMessageColor(R.color.color_text_9)
                .setPositiveButton("确 定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setPositiveButtonColor(R.color.color_common_plate).setPositiveButtonBackGround(R.drawable.shape_theme_bottom_button_select).builder().show();
    }

    /**
     * 验证注册码
     */
    public void getRegCodeStatus(String number, final String phoneNum, final String pwdSet, final String inPutCode) {
        // Runs with loading already shown by the submit click. Only a true answer keeps it up,
        // passing on to getPublicKey, which shows it again.
        Map<String, String> params = new HashMap<>();
        params.put("number", number);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_TG, UrlModel.EXTENSION_USERCENTER_EXISTS_BY_NUMBER, params, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String result, String message, String jsonObject) {
                if ("0".equals(result)) {
                    // The data string is parsed with Boolean.parseBoolean, so anything but "true"
                    // (ignoring case) counts as false. In that case loading is hidden and the code
                    // is said not to exist.
                    boolean isRight = Boolean.parseBoolean(jsonObject);
                    if (isRight) {
                        getPublicKey(true, phoneNum, pwdSet, inPutCode, "", "");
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
     * 注册登录接口
     */
    private void logonByPhone(String phoneNo, String pwd, String inputCode, String publicKey) {
        showLoading();
        // The registration code is re-read from the field at send time rather than passed in, so
        // it is whatever text is present when the key response arrives.
        String extension = mEtExtension.getText().toString().trim();
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("ClientType", "5");
            jsObject.put("ToUrl", toUrl);
            jsObject.put("IsWap", "false");
            jsObject.put("PhoneNo", phoneNo);
            jsObject.put("Purpose", defaultCode);
            jsObject.put("VerfyCode", inputCode);
            // The password is encrypted with the key fetched just before; RedPacketId, ClientId
            // and RegByInviteId go as empty strings and IsAgree as the constant "true".
            jsObject.put("Password", RSA2Utils.encryptByPublicKey(pwd, publicKey));
            jsObject.put("RegCode", extension);
            jsObject.put("RedPacketId", "");
            jsObject.put("IsAgree", "true");
            jsObject.put("Way", way);
            jsObject.put("BindingID", bindingID);
            jsObject.put("UnionID", unionID);
            jsObject.put("ClientId", "");
            jsObject.put("RegByInviteId", "");
        } catch (JSONException e) {
            // A JSONException only prints, and the request is still sent with the keys already
            // added.
            e.printStackTrace();
        }
        // On status 0 the body is parsed, the tokens are stored and the activity finishes with
        // loading still up; otherwise msg is shown and loading dismissed.
        MyOkhttp.Okhttp(context, UrlModel.BASE_URL_LOGIN + UrlModel.REG_REG_BY_PHONE, jsObject, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String result, String status, String msg) {
                //解析json串
                if (status.equals("0")) {
                    LoginThirdRegAccountBean bean = GsonUtils.get().toObject(result, LoginThirdRegAccountBean.class);
                    UserBean.setToken(bean.getToken());
                    UserBean.setRefreshToken(bean.getRefreshToken());
                    saveTokenToSp();
                    setResult(100);
                    finish();
                } else {
                    ToastUtil.showShort(context, msg);
                    dimissLoading();
                }
            }
        });
    }

    /**
     * 获取验证码，注册用
     */
    private void getVerifyCode(final String phoneNum, final String code, final String userType, final String ticket, final String randstr, final String guid) {
        // TCodeType records which check was passed: "2" with the typed picture code and guid, "1"
        // with the slider ticket and randstr, and "0" when none was required. The fields that do
        // not apply go as empty strings.
        Map<String, String> params = new HashMap<>();
        params.put("Purpose", defaultCode);
        params.put("SendWay", "1");
        params.put("Address", phoneNum);
        params.put("GraphicCode", code);
        params.put("TCodeType", userType);
        params.put("TCodeTicket", ticket);
        params.put("TCodeRandstr", randstr);
        params.put("IsLimit", "false");
        params.put("VerifyCodeGuid", guid);
        MyOkhttpGet.getInstance(context);
        // The code is always requested from the third-bind host, whatever userType is.
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_THIRDBIND, UrlModel.VERIFY_SEND_VERIFY_CODE, params, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String result, String message, String jsonObject) {
                dimissLoading();
                if (result.equals("0")) {
                    mTvGetCode.setClickable(false);
                    mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_6));
                    // The first tick runs at once, showing 60 and starting the one-second
                    // countdown; the label stays unclickable until the countdown ends.
                    handler.sendEmptyMessage(1);
                    ToastUtil.showShort(context, "验证码已成功发送");
                } else {
                    ToastUtil.showShort(context, message);
                    // On failure the label is re-enabled so another code can be requested at once.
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
     * 获取密钥
     */
    private void getPublicKey(final boolean isRegister, final String account, final String pwdSet, final String inputCode, final String ticket, final String randstr) {

        // Fetches a fresh key on every submit, so nothing is cached. In login mode both isRegister
        // values lead to bindAccount with the same arguments. In register mode true registers
        // through logonByPhone and false sends the phone code.
        showLoading();
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, UrlModel.BASE_URL_LOGIN, UrlModel.LOGIN_GET_PWD_RSA_PUBLIC_KEY, "", new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String result, String message, String jsonObject) {
                // Loading is not dismissed on success because the next request shows and dismisses
                // it itself.
                if (result.equals("0")) {
                    try {
                        // optString gives "" when PublicKey is absent, and that empty key is still
                        // passed on.
                        String publick = new JSONObject(jsonObject).optString("PublicKey");
                        if (isRegister) {
                            // isHaveAccount is read when the response arrives, so the branch
                            // follows the mode on screen at that moment.
                            if (isHaveAccount) {
                                bindAccount(account, pwdSet, publick, inputCode, ticket, randstr, "", "2", guid);
                            } else {
                                logonByPhone(account, pwdSet, inputCode, publick);
                            }
                        } else {
                            if (isHaveAccount) {
                                bindAccount(account, pwdSet, publick, inputCode, ticket, randstr, "", "2", guid);
                            } else {
                                // Register mode with no check needed: account holds the phone, and
                                // a code is sent with TCodeType "0".
                                getVerifyCode(account, "", "0", "", "", "");
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed key response only dismisses loading and prints; no message
                        // is shown.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 100 from the activation or verify screen is passed up unchanged and this screen
        // closes, the same as on a direct bind success.
        if (resultCode == 100) {
            setResult(100);
            finish();
        }
    }

    /**
     * Stops the countdown, re-enables and recolours the get-code label with hintText, and resets
     * time to 60. The null checks make it do nothing before the handler or the label exist.
     */
    private void removeHandleMessage(String hintText) {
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
        mTvGetCode.setText(hintText);
        time = 60;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any pending tick so none runs after the activity is destroyed.
        removeHandleMessage(getResources().getString(R.string.login_get_code_again));
    }

    /**
     * Only the refresh token is written to shared preferences here, under the key "refresh_token".
     */
    private void saveTokenToSp() {
        //存储 refreshToken
        SharePrefrensUtils.put(context, "refresh_token", UserBean.getRefreshToken());
    }
}
