/*
 * Runs the splash screen's startup sequence. On first launch it shows an agreement panel with two
 * tappable links. Once the user agrees, or on later launches, it checks permissions, fetches the
 * app settings and offers an update dialog when the server's version code is newer than the
 * installed one. After that step, checkUpdata starts a skip countdown and routes to the guide
 * screen, straight to MainActivity, or through a login check and token refresh when a refresh
 * token is stored. The flags isCheck, isUpdate and isJump carry state between the asynchronous
 * callbacks, the permission result and onRestart, and an EventBus message of type 101 can resume
 * the sequence.
 */
package com.dd373.zuhao.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.MainActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.EventUpdataMessage;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.home.bean.AppSettingBean;
import com.dd373.zuhao.update.ApkUtil;
import com.dd373.zuhao.update.AppUpdateConfig;
import com.dd373.zuhao.update.UpdateDialog;
import com.dd373.zuhao.util.AppUtil;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.SharePrefrensUtils;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttp;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends BaseActivity {

    private TextView tv;
    /**
     * Refresh token read from shared preferences in onCreate; when it is empty, checkUpdata skips
     * the login check and goes to the guide or main screen.
     */
    private String refreshToken = "";
    /**
     * Six service entries, each with an empty childToken, filled by initChild at indexes 0 to 5.
     */
    private JSONArray childArray = new JSONArray();
    /**
     * Seconds shown on the skip button; handler message 1 counts it down and nothing resets it, so
     * it reaches 0 only once.
     */
    private int time = 5;
    //是否开启权限检查，同意协议后才开启，回到页面时据此重新检查
    private boolean isCheck = false;
    /**
     * Set when the user taps update in the dialog, so that the permission result downloads the APK
     * instead of fetching the settings again.
     */
    private boolean isUpdate = false;
    /**
     * Download URL kept by updateApp so onRequestPermissionsResult can start the download after
     * the permission is granted.
     */
    private String apkPath = "";
    private LinearLayout llTip;
    private TextView tvTip;
    private TextView tvAgreement;
    private TextView tvDisAgreement;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != tv) {
                switch (msg.what) {
                    case 1:
                        if (time > 0) {
                            tv.setText(String.format("跳过 %02d", time));
                            handler.sendEmptyMessageDelayed(1, 1000);
                            time--;
                        } else {
                            tv.setText(String.format("跳过"));
                        }
                        break;
                    case 3:
                        llTip.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        EventBus.getDefault().register(this);
        tv = findViewById(R.id.tv);
        llTip = findViewById(R.id.ll_tip);
        tvTip = findViewById(R.id.tv_tip);
        tvAgreement = findViewById(R.id.tv_agreement);
        tvDisAgreement = findViewById(R.id.tv_dis_agreement);

        refreshToken = (String) SharePrefrensUtils.get(context, "refresh_token", "");
        // Skipping leaves right away, and removing the pending message 1 stops the countdown from
        // changing the text afterwards.
        tv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                jumpIntoMain();
                handler.removeMessages(1);
            }
        });
        // Agreeing hides the panel and sets isCheck before starting the permission check, so that
        // onRestart repeats the check if the user comes back before the settings fetch has
        // started.
        tvAgreement.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                llTip.setVisibility(View.GONE);
                isCheck = true;
                chargeLocPer();
            }
        });
        // Declining closes the activity without storing anything.
        tvDisAgreement.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        // The links are placed by fixed character offsets into the tip text (79 to 85 and 86 to
        // 92, end exclusive), so changing the text resource requires moving these ranges; setSpan
        // throws if a range runs past the text length.
        String tipStr = tvTip.getText().toString().trim();
        SpannableString spannableString = new SpannableString(tipStr);
        // Both spans draw in the hyperlink colour resource without an underline and differ only in
        // the argument they pass to AppUtil.intoService.
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_text_hyperlink));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                AppUtil.intoService(context, 1, "");
            }
        };
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_text_hyperlink));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                AppUtil.intoService(context, 2, "");
            }
        };

        spannableString.setSpan(span1, 79, 85, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span2, 86, 92, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps inside the TextView to the spans' onClick.
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvTip.setText(spannableString);
        // 读取SharedPreferences中是否第一次进入
        boolean isFirstIn = (boolean) SharePrefrensUtils.get(context, "is_frist_in", true);
        // The flag defaults to true when nothing is stored; in this class it is only read, here
        // and in checkUpdata, where it chooses the guide screen.
        if (isFirstIn) {
            // 延迟500毫秒显示协议提示
            handler.sendEmptyMessageDelayed(3, 500);
        } else {
            // Later launches skip the panel and go straight to the permission check.
            isCheck = true;
            chargeLocPer();
        }
    }

    /**
     * Writes by index, so calling it again replaces the same slots rather than growing the array;
     * a JSONException only prints its trace.
     */
    private void initChild() {
        try {
            JSONObject object = new JSONObject();
            object.put("ServiceType", "rent.platform.example");
            object.put("childToken", "");
            JSONObject object2 = new JSONObject();
            object2.put("ServiceType", "newuser.platform.example");
            object2.put("childToken", "");
            JSONObject object3 = new JSONObject();
            object3.put("ServiceType", "newpay.platform.example");
            object3.put("childToken", "");
            JSONObject object4 = new JSONObject();
            object4.put("ServiceType", "hb.platform.example");
            object4.put("childToken", "");
            JSONObject object5 = new JSONObject();
            object5.put("ServiceType", "consult.platform.example");
            object5.put("childToken", "");
            JSONObject object6 = new JSONObject();
            object6.put("ServiceType", "thirdbind.platform.example");
            object6.put("childToken", "");
            childArray.put(0, object);
            childArray.put(1, object2);
            childArray.put(2, object3);
            childArray.put(3, object4);
            childArray.put(3, object4);
            childArray.put(4, object5);
            childArray.put(5, object6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the login service whether the stored refresh token is still logged in. True leads to
     * refreshToken, while false, a non-"0" code or a failed request all go to jumpIntoMain, which
     * also clears the stored token.
     */
    private void isLogin() {
        Map<String, String> param = new HashMap<>();
        param.put("RefreshToken", refreshToken);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_LOGIN, UrlModel.LOGIN_IS_LOGIN_BY_REFRESH_TOKEN, param, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String reStr) {
                if (code.equals("0")) {
                    try {
                        JSONObject jsonObject = new JSONObject(reStr);
                        boolean isLogin = jsonObject.optBoolean("IsLogin");
                        if (isLogin) {
                            refreshToken(refreshToken);
                        } else {
                            jumpIntoMain();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    jumpIntoMain();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                jumpIntoMain();
            }
        });
    }

    /**
     * Posts the stored refresh token to get a new token pair. On code "0" both tokens go into
     * UserBean, the new refresh token is saved to preferences and MainActivity starts; any other
     * code goes through jumpIntoMain.
     */
    private void refreshToken(String refreshToken) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("RefreshToken", refreshToken);
            jsonObject.put("ClientType", "5");
            jsonObject.put("RefreshTokenType", "1");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyOkhttp.Okhttp(context, UrlModel.BASE_URL_LOGIN + UrlModel.LOGIN_REFRESH_TOKEN, jsonObject,
                new MyOkhttp.CallBack() {
                    @Override
                    public void onRequestComplete(String result, String code, String msg) {
                        if (code.equals("0")) {
                            try {
                                JSONObject re = new JSONObject(result);
                                UserBean.setToken(re.optString("Token"));
                                UserBean.setRefreshToken(re.optString("RefreshToken"));
                                saveTokenToSp();
                                finish();
                                Intent intent = new Intent();
                                intent.setClass(context, MainActivity.class);
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            jumpIntoMain();
                        }
                    }
                });

    }

    private void saveTokenToSp() {
        SharePrefrensUtils.put(context, "refresh_token", UserBean.getRefreshToken());
    }

    //是否跳转到了主页面
    private boolean isJump = false;

    /**
     * Marks the jump so that a later checkUpdata starts no second login check, and clears the
     * stored refresh token, so the next launch treats the user as logged out.
     */
    private void jumpIntoMain() {
        isJump = true;
        SharePrefrensUtils.put(context, "refresh_token", "");
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    //检查权限后获取版本信息
    private void chargeLocPer() {
        // From API 23 on a runtime permission check is made. When checkPermission returns
        // false, the flow continues from onRequestPermissionsResult or onRestart.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkPermission(0, true)) {
                getVersionCodes();
            }
        } else {
            // Below API 23 permissions are granted at install time, so the settings are fetched
            // directly.
            getVersionCodes();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 124 is handled here; denials are counted by asking checkSelfPermission
        // for each requested permission rather than by reading grantResults.
        if (requestCode == 124) {
            if (grantResults.length == 0) {
                return;
            }
            int denyNum = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    denyNum++;
                }
            }
            // After an update tap, any denial shows a toast and continues startup without
            // updating, and with all permissions granted the stored apkPath is downloaded. Outside
            // the update flow the settings are fetched whatever was denied.
            if (isUpdate) {
                if (denyNum > 0) {
                    ToastUtil.showShort(context, "您拒绝了应用存储权限,可能会导致您无法更新应用,请前往设置-应用权限打开相应权限");
                    checkUpdata();
                } else {
                    downLoadApk(apkPath);
                }
            } else {
                getVersionCodes();
            }
        } else {
            // Any other request code calls checkPermission again, with false as its second
            // argument.
            checkPermission(0, false);
        }
    }

    /**
     * Continues startup after the update step by showing the skip button and starting its
     * countdown. With no stored refresh token it opens GuidActivity on first launch and
     * MainActivity otherwise. With a token, and only if no jump to MainActivity has happened yet,
     * it fills childArray and checks the login.
     */
    private void checkUpdata() {
        tv.setVisibility(View.VISIBLE);
        tv.setText(String.format("跳过 %02d", time));
        handler.sendEmptyMessageDelayed(1, 1000);
        if (TextUtils.isEmpty(refreshToken)) {
            boolean isFirstIn = (boolean) SharePrefrensUtils.get(context, "is_frist_in", true);
            if (isFirstIn) {
                Intent intent = new Intent();
                intent.setClass(context, GuidActivity.class);
                startActivity(intent);
                finish();
            } else {
                jumpIntoMain();
            }
        } else if (!isJump) {
            initChild();
            isLogin();
        }
    }

    private void getVersionCodes() {
        // 版本信息只获取一次，之后回到页面时不再重新检查
        isCheck = false;
        MyOkhttpGet.getInstance(context);
        // Fetches the app settings; a failed request or a non-"0" code falls through to
        // checkUpdata, so startup continues without an update.
        MyOkhttpGet.requestGetByAsynWithString(context, UrlModel.BASE_URL_ZUHAO,
                UrlModel.CONFIG_MANAGE_GET_APP_SETING, "", new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String code, String msg, String result) {
                        if (code.equals("0")) {
                            AppSettingBean appSettingBean =
                                    GsonUtils.get().toObject(result, AppSettingBean.class);
                            boolean isForce = appSettingBean.isAppForceUpdate();
                            String path = appSettingBean.getAppDownloadUrl();
                            // A relative download path is joined to BASE_URL, so "/a.apk" becomes
                            // BASE_URL + "/a.apk"; absolute URLs and null are kept as they are.
                            if (path != null && !path.startsWith("http")) {
                                path = UrlModel.BASE_URL + path;
                            }
                            String explain = appSettingBean.getAppExplain();
                            int verCode = appSettingBean.getAppVersionCode();
                            String verName = appSettingBean.getAppVersion();
                            // Only a strictly higher server version code opens the dialog, such as
                            // 12 against an installed 11; an equal or lower code continues
                            // startup.
                            if (verCode > ApkUtil.getVersionCode(context)) {
                                updateApp(isForce, path, verCode, explain, verName);
                            } else {
                                checkUpdata();
                            }
                        } else {
                            checkUpdata();
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        checkUpdata();
                    }
                });

    }

    /**
     * Stores the URL in apkPath and fills AppUpdateConfig before showing the dialog; type is the
     * server version code, compared again here with the installed one.
     */
    private void updateApp(final boolean isForce, final String path, int type, String explain, String ver) {
        AppUpdateConfig config = AppUpdateConfig.getInstance(this);
        apkPath = path;
        config.setForcedUpgrade(isForce).setAppDownloadUrl(path).setAppExplain(explain)
                .setApkVersionName(ver);
        if (type > ApkUtil.getVersionCode(context)) {
            final UpdateDialog updateDialog = new UpdateDialog(context);
            updateDialog.show();
            updateDialog.setOnClickListener(new UpdateDialog.OnClickListener() {
                @Override
                public void cancelClick() {
                    updateDialog.dismiss();
                    // Cancelling a forced update closes this screen; cancelling an optional one
                    // continues startup.
                    if (isForce) {
                        finish();
                    } else {
                        checkUpdata();
                    }
                }

                @Override
                public void updateClick() {
                    updateDialog.dismiss();
                    // isUpdate is set before the permission check so that, if a permission result
                    // arrives, onRequestPermissionsResult downloads apkPath.
                    isUpdate = true;
                    if (checkPermission(0,
                            false)) {
                        downLoadApk(path);
                    }
                }
            });

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs only while isCheck is still set, that is, after the agreement was accepted but
        // before getVersionCodes has run, because getVersionCodes clears the flag.
        if (isCheck) {
            if (checkPermission(0, true)) {
                getVersionCodes();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so that the bus keeps no reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventUpdataMessage msg) {
        // Type 101 resumes startup through checkUpdata on the main thread; all other types are
        // ignored.
        if (msg.getType() == 101) {
            checkUpdata();
        }
    }

}
