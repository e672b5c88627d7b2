/*
 * Final screen of password recovery. On creation it calls finishFindPwdActivity on the manager
 * that the earlier steps registered with. It then stores the new tokens in UserBean and saves the
 * refresh token in shared preferences under "refresh_token". The two buttons set a click position
 * in UserBean before closing, while back only closes.
 */
package com.dd373.zuhao.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.SharePrefrensUtils;

public class FindPassWordSuccessActivity extends BaseActivity {
    private ImageView mIvBack;
    private TextView mTvToHome;
    private TextView mTvMyAccount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_success);
        AppManager.getAppManager().finishFindPwdActivity();
        // The token extras come from FindPassWordResetActivity's successful reset response.
        UserBean.setToken(getIntent().getStringExtra("token"));
        UserBean.setRefreshToken(getIntent().getStringExtra("refreshToken"));
        // The value is read back from UserBean after setRefreshToken, so the saved preference
        // matches what was just set.
        SharePrefrensUtils.put(context, "refresh_token", UserBean.getRefreshToken());
        initView();
        initEvent();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvToHome = (TextView) findViewById(R.id.tv_to_home);
        mTvMyAccount = (TextView) findViewById(R.id.tv_my_account);

    }

    private void initEvent() {
        mIvBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        mTvToHome.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Records position 0 before closing; the back button leaves the stored position
                // unchanged.
                UserBean.setClickPos(0);
                finish();
            }
        });
        mTvMyAccount.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Records position 3 instead.
                UserBean.setClickPos(3);
                finish();
            }
        });
    }
}
