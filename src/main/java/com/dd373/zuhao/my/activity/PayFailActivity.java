/*
 * Shows the failure message passed as the "msg" extra and offers two ways on. Continue-buying
 * calls AppManager's finishFindPwdActivity and sets UserBean's click position to 1. When a gameId
 * extra is present, it first posts an EventMessage(1, gameId) on the default EventBus and then
 * finishes this screen. The shop-list button opens MyBuyShopActivity without finishing this
 * screen.
 */
package com.dd373.zuhao.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.EventMessage;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.NoDoubleClickListener;

import org.greenrobot.eventbus.EventBus;

public class PayFailActivity extends BaseActivity {

    private TextView mTvMessage;
    private Button mBtnContinueBuy;
    private Button mBtnShopList;
    /**
     * Read from the "gameId" extra. A null or empty value takes the branch that posts no event.
     */
    private String gameId="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_fail);
        AppManager.getAppManager().addFindPwdActivity(context);
        initView();

    }

    private void initView() {
        gameId=getIntent().getStringExtra("gameId");
        String msg=getIntent().getStringExtra("msg");
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        mBtnContinueBuy = (Button) findViewById(R.id.btn_continue_buy);
        mBtnShopList = (Button) findViewById(R.id.btn_shop_list);
        mTvMessage.setText(msg);
        mBtnContinueBuy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // TextUtils.isEmpty treats a missing extra (null) the same as an empty string.
                if(TextUtils.isEmpty(gameId)){
                    AppManager.getAppManager().finishFindPwdActivity();
                    UserBean.setClickPos(1);

                }else{
                    // 通知选中该游戏，再关闭相关页面
                    EventMessage event = new EventMessage(1,gameId);
                    // Posted before the finish calls that follow.
                    EventBus.getDefault().post(event);
                    AppManager.getAppManager().finishFindPwdActivity();
                    UserBean.setClickPos(1);
                    finish();

                }

            }
        });
        mBtnShopList.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
               startActivity(new Intent(context,MyBuyShopActivity.class));
            }
        });

    }



}
