/*
 * Hosts one YuGeFragment in the container view and passes activity results on to it. On creation
 * the activity registers itself with AppManager and then swaps a new fragment into the container.
 * Results from activities started later arrive here first and go to whichever fragment sits in
 * that container.
 */
package com.dd373.zuhao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.fragment.YuGeFragment;
import com.dd373.zuhao.util.AppManager;

public class ChatActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        AppManager.getAppManager().addFindPwdActivity(context);
        // replace() runs on every onCreate, so a recreated activity also gets a new fragment.
        // commitAllowingStateLoss lets the transaction go through even after state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container,new YuGeFragment()).commitAllowingStateLoss();
    }

    /**
     * The picture picker answers the activity; YuGeFragment sends the picked image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs a fragment in the container, because the call is made on it directly.
        getSupportFragmentManager().findFragmentById(R.id.container).onActivityResult(requestCode, resultCode, data);
    }

}
