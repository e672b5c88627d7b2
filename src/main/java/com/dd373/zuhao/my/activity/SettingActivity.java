/*
 * Settings screen that shows the app version and the local cache size, clears the cache, opens two
 * service pages and logs the user out. On creation it asks the login service whether the stored
 * refresh token is still logged in, and the exit button is shown only when that answer is yes.
 * Logging out clears UserBean and the stored token, then returns result 1002 to the caller. The
 * screen is registered with AppManager in the same way as the payment result screen.
 */
package com.dd373.zuhao.my.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.my.utils.CleanMessageUtil;
import com.dd373.zuhao.my.view.MenuLayout;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.AppUtil;
import com.dd373.zuhao.util.SharePrefrensUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.jhonjson.dialoglib.mydialog.MyDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBackBlack;
    private ImageView mIvBuyMuneBlack;
    private TextView mTvEdition;
    private TextView mTvCacheSize;
    private RelativeLayout mRlCleanCache;
    private Button mBtnExit;
    private RelativeLayout rlPersonal, rlService;
    private boolean isExit = false;
    private MenuLayout mMenuLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        AppManager.getAppManager().addFindPwdActivity(context);
        initView();
        isLogin();
    }

    /**
     * Sends the refresh token saved under "refresh_token", or an empty string if none was saved,
     * to the login check. When the request fails, the exit button keeps the visibility set by the
     * layout.
     */
    private void isLogin() {
        Map<String, String> map = new HashMap<>();
        map.put("RefreshToken", (String) SharePrefrensUtils.get(context, "refresh_token", ""));
        map.put("ClientType", "5");
        map.put("RefreshTokenType", "1");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_LOGIN, UrlModel.LOGIN_IS_LOGIN_BY_REFRESH_TOKEN, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String body) {
                if (code.equals("0")) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // A body without an IsLogin field counts as false and hides the exit
                        // button. A body that isn't valid JSON is only logged and leaves the
                        // visibility unchanged.
                        if (jsonObject.optBoolean("IsLogin")) {
                            mBtnExit.setVisibility(View.VISIBLE);
                        } else {
                            mBtnExit.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    mBtnExit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReqFailed(String msg) {

            }
        });
    }

    private void initView() {
        mIvBackBlack = findViewById(R.id.iv_back_black);
        mIvBuyMuneBlack = findViewById(R.id.iv_buy_mune_black);
        mTvEdition = findViewById(R.id.tv_edition);
        mTvCacheSize = findViewById(R.id.tv_cache_size);
        mRlCleanCache = findViewById(R.id.rl_clean_cache);
        mBtnExit = findViewById(R.id.btn_exit);
        rlPersonal = findViewById(R.id.rl_personal);
        rlService = findViewById(R.id.rl_service);

        mBtnExit.setOnClickListener(this);
        mIvBackBlack.setOnClickListener(this);
        mIvBuyMuneBlack.setOnClickListener(this);
        mRlCleanCache.setOnClickListener(this);
        rlService.setOnClickListener(this);
        rlPersonal.setOnClickListener(this);
        mMenuLayout = findViewById(R.id.menu_layout);
        try {
            // Reading the cache size can throw. The exception is caught so the screen still opens,
            // and the label keeps its layout text.
            mTvCacheSize.setText(CleanMessageUtil.getTotalCacheSize(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvEdition.setText("V" + getVersionName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                exitDialog();
                break;
            case R.id.iv_back_black:
                finish();
                break;
            case R.id.iv_buy_mune_black:
                mMenuLayout.showLinelayout();
                break;
            case R.id.rl_clean_cache:
                CleanCacheDialog();
                break;
            // Both rows open the same service page, with type 2 for the personal entry and type 1
            // for the service entry.
            case R.id.rl_personal:
                AppUtil.intoService(context, 2, "");
                break;
            case R.id.rl_service:
                AppUtil.intoService(context, 1, "");
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation in a dialog that cannot be dismissed without choosing a button. On
     * confirm, all cache is cleared and the label is set to "0M" without measuring it again.
     */
    private void CleanCacheDialog() {
        new MyDialog(context).setCancelable(false)
                .setTitle("您确定要清除本地缓存吗？")
                .setTitleStyleBold()
                .setTitleColor(R.color.color_text_3)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CleanMessageUtil.clearAllCache(context);
                        mTvCacheSize.setText("0M");
                    }
                })
                .setPositiveButtonColor(R.color.color_common_plate)
                .setPositiveButtonBackGround(R.drawable.shape_theme_bottom_right_button_select)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setNegativeButtonBackGround(R.drawable.shape_theme_bottom_left_button_white)
                .builder().show();
    }

    /**
     * On confirm, clears the in-memory user data, stores an empty refresh token and resets
     * "is_frist_in" to false. It then sets result 1002 before finishing, so the calling screen
     * receives that result.
     */
    private void exitDialog() {
        new MyDialog(context).setCancelable(false)
                .setTitle("您确定要退出登录吗？")
                .setTitleStyleBold()
                .setTitleColor(R.color.color_text_3)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isExit = true;
                        UserBean.clearAll();
                        // An empty stored token means the next login check sends an empty
                        // RefreshToken.
                        SharePrefrensUtils.put(context, "refresh_token", "");
                        SharePrefrensUtils.put(context, "is_frist_in", false);
                        setResult(1002);
                        finish();
                    }
                })
                .setPositiveButtonColor(R.color.color_common_plate)
                .setPositiveButtonBackGround(R.drawable.shape_theme_bottom_right_button_select)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setNegativeButtonBackGround(R.drawable.shape_theme_bottom_left_button_white)
                .builder().show();
    }
}
