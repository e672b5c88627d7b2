/*
 * Lets the user choose a real-name certification method and, in query mode, first checks whether
 * the user is already certified. The intent extra "type" is read once in onCreate, and only the
 * value 1 triggers getAuth. When getAuth reads the exact state text "已认证", it replaces this screen
 * with HaveAuthentictionActivity. Code "4001" gets a child token and retries, and if that token
 * call fails the app moves to LoginActivity. The Sesame and bank rows each open their own
 * certification screen and finish this one. onDestroy hands the context back to AppManager,
 * pairing with the registration in onCreate.
 */
package com.dd373.zuhao.auth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.UserAutStateBean;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.my.view.MenuLayout;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.dd373.zuhao.util.okUtil.TokenUtil;

import java.util.HashMap;

public class RealNameAuthenticationActivity extends BaseActivity {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvNavigationSearchMenu;
    private MenuLayout mMenuLayout;
    private ImageView mIvBank;
    private RelativeLayout mRlBank;
    private ImageView mIvIdCard;
    private RelativeLayout mRlIdCard;
    private ImageView mIvSesame;
    private RelativeLayout mRlSesame;
    private int type = 0;//0：认证；1；查询

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_authentication);
        AppManager.getAppManager().addFindPwdActivity(context);
        // A missing extra defaults to 0, so the chooser is shown without any status request.
        type = getIntent().getIntExtra("type", 0);
        // initView runs before getAuth so the views exist whatever the callback later does with
        // the screen.
        initView();
        if (type == 1) {
            getAuth();
        }
    }

    private void getAuth() {
        // The loading indicator is dismissed in both callbacks, so every outcome of the request
        // hides it.
        showLoading();
        HashMap<String, String> hashMap = new HashMap<>();
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getNewUserToken(), UrlModel.BASE_URL_NEW_USER_NO_API, UrlModel.GET_CERTIFICATE_STATUS, hashMap, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String result) {
                dimissLoading();
                if (code.equals("0")) {
                    final UserAutStateBean userAutStateBean = GsonUtils.get().toObject(result, UserAutStateBean.class);
                    // A code "0" reply with an empty state, or with any state other than the exact
                    // certified text, leaves the chooser on screen.
                    if (!TextUtils.isEmpty(userAutStateBean.getState())) {
                        if (userAutStateBean.getState().equals("已认证")) {
                            Intent intent = new Intent();
                            intent.setClass(context, HaveAuthentictionActivity.class);
                            startActivity(intent);
                            // Finishing removes the chooser from the back stack, so going back
                            // from the certified screen skips it.
                            finish();
                        }
                    }
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 3, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String result) {
                            if (code.equals("0")) {
                                // Repeats the whole status query with the refreshed token,
                                // including showing the loading indicator again.
                                getAuth();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                // Brings an existing LoginActivity forward instead of creating a
                                // second one.
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {

                        }
                    });
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                dimissLoading();
                ToastUtil.showShort(context, errorMsg);

            }
        });
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvNavigationSearchMenu = (ImageView) findViewById(R.id.iv_navigation_search_menu);
        mIvBank = (ImageView) findViewById(R.id.iv_bank);
        mRlBank = (RelativeLayout) findViewById(R.id.rl_bank);
        mIvIdCard = (ImageView) findViewById(R.id.iv_id_card);
        mRlIdCard = (RelativeLayout) findViewById(R.id.rl_id_card);
        mIvSesame = (ImageView) findViewById(R.id.iv_sesame);
        mRlSesame = (RelativeLayout) findViewById(R.id.rl_sesame);
        mMenuLayout = (MenuLayout) findViewById(R.id.menu_layout);
        mIvNavigationSearchMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuLayout.showLinelayout();
            }
        });
        // Each method row starts its own certification screen and finishes the chooser, so going
        // back from that screen does not return here.
        mRlSesame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RealNameAuthenticationActivity.this, SesameCertificationActivity.class);
                startActivity(intent);
                finish();
            }
        });
        mRlBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RealNameAuthenticationActivity.this, BankCardAuthenticationActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // The title stays the same in both choose and query mode.
        mTvTitle.setText("实名认证");
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown and passes this context to AppManager's
        // finishFindActivity, matching the addFindPwdActivity call in onCreate.
        AppManager.getAppManager().finishFindActivity(context);
    }
}
