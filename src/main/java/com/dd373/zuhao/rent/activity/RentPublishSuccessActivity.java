/*
 * Offers two exits: view the shop whose id arrived in the launching intent, or go back to
 * RentHistoryActivity to publish again. onCreate calls AppManager's finishFindPwdActivity, reads
 * shopId, and then binds the two buttons. Either button finishes this screen after starting the
 * next one.
 */
package com.dd373.zuhao.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.my.activity.ShopDetailActivity;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.NoDoubleClickListener;

public class RentPublishSuccessActivity extends BaseActivity {

    private TextView mTvLookAtShop;
    private TextView mTvPublishContinue;
    /**
     * Overwritten in onCreate with the "shopId" extra, which is null when the launching intent
     * omits it.
     */
    private String shopId="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_publish_success);
        AppManager.getAppManager().finishFindPwdActivity();
        shopId=getIntent().getStringExtra("shopId");
        shopId=getIntent().getStringExtra("shopId");
        initView();
        initEvent();
    }

    private void initView(){
        mTvPublishContinue = findViewById(R.id.tv_publish_continue);
        mTvLookAtShop = findViewById(R.id.tv_look_at_shop);
    }
    private void initEvent(){
        mTvLookAtShop.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Finishes any live RentHistoryActivity through its static reference so it is not
                // left below the shop page. ShopDetailActivity receives the shop id and a
                // "fabuinto" value of "200".
                if (RentHistoryActivity.hisActivity!=null) {
                    RentHistoryActivity.hisActivity.finish();
                }
                Intent intent=new Intent();
                intent.setClass(context,ShopDetailActivity.class);
                intent.putExtra("shopId",shopId);
                intent.putExtra("fabuinto","200");
                startActivity(intent);
                finish();
            }
        });
        mTvPublishContinue.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, RentHistoryActivity.class);
                // REORDER_TO_FRONT brings an existing RentHistoryActivity in this task forward
                // instead of stacking a new one, and its onResume then reloads the history list.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            }
        });
    }
}
