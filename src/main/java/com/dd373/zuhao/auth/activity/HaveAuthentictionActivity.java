/*
 * Shows the signed-in user's finished real-name certification: the real name, the card number and
 * a label for the certificate type. On creation the screen registers itself with AppManager, binds
 * its views and then requests the certificate status asynchronously. The success callback writes
 * straight into the bound text views. Code "4001" gets a child token through TokenUtil and then
 * repeats the request; if the token call fails, the app moves to LoginActivity. The back icon
 * finishes the screen and the menu icon opens the MenuLayout.
 */
package com.dd373.zuhao.auth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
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

public class HaveAuthentictionActivity extends BaseActivity {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvNavigationSearchMenu;
    private TextView mTvType;
    private TextView mTvRealName;
    private TextView mTvIdCard;
    private MenuLayout mMenuLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_have_authentiction);
        // Registers in the same AppManager group that RealNameAuthenticationActivity passes to
        // finishFindActivity in its onDestroy.
        AppManager.getAppManager().addFindPwdActivity(context);
        // Views must be bound before getData starts, because its callback writes to mTvRealName,
        // mTvIdCard and mTvType.
        initView();
        getData();
    }

    /**
     * Queries certificate status with the new-user token and an empty form. Code "0" fills the
     * three views. "4001" refreshes the token and repeats the whole request. Any other code shows
     * the message as a toast.
     */
    private void getData() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The shared client is fetched with the context before the static request call.
        // RealNameAuthenticationActivity uses the same pair.
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getNewUserToken(), UrlModel.BASE_URL_NEW_USER_NO_API, UrlModel.GET_CERTIFICATE_STATUS, hashMap, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String result) {
                dimissLoading();
                if (code.equals("0")) {
                    // On code "0" the result string is the JSON body of the certificate-status
                    // object.
                    final UserAutStateBean userAutStateBean = GsonUtils.get().toObject(result, UserAutStateBean.class);
                    mTvRealName.setText(userAutStateBean.getRealName());
                    mTvIdCard.setText(userAutStateBean.getCardNo());
                    // Type 1 gives the hand-held ID label and type 2 gives the Sesame label. Any
                    // other value, for example 0 or 3, falls to the bank-card label.
                    String type = "";
                    if (userAutStateBean.getCertificateType() == 1) {
                        type = "手持身份证认证";
                    } else if (userAutStateBean.getCertificateType() == 2) {
                        type = "芝麻认证";
                    } else {
                        type = "银行卡认证";
                    }
                    mTvType.setText(type);
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 3, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String result) {
                            if (code.equals("0")) {
                                // The retry is a full new request, so another "4001" triggers
                                // another token call. The loop ends only when the server returns a
                                // different code or the token call reports a non-"0" code.
                                getData();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                // REORDER_TO_FRONT brings an existing LoginActivity instance
                                // forward rather than stacking a second one.
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {

                        }
                    });
                } else {
                    // Codes other than "0" and "4001" are server-side refusals, so the server's
                    // own message is shown.
                    ToastUtil.showToast(HaveAuthentictionActivity.this, msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                dimissLoading();
                // Transport failures show the client's error text instead of a server message.
                ToastUtil.showShort(context, errorMsg);

            }
        });
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvNavigationSearchMenu = (ImageView) findViewById(R.id.iv_navigation_search_menu);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvRealName = (TextView) findViewById(R.id.tv_real_name);
        mTvIdCard = (TextView) findViewById(R.id.tv_id_card);
        mMenuLayout = (MenuLayout) findViewById(R.id.menu_layout);
        mIvNavigationSearchMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuLayout.showLinelayout();
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title is fixed here rather than in the layout, so it is the same for every launch.
        mTvTitle.setText("实名认证");
    }
}
