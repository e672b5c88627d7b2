/*
 * Shows which recovery ways are bound to the account and opens FindPassWordCodeActivity for the
 * one the user picks. onCreate parses the "list" extra as a JSON array of entries with "way" and
 * "bindingId", and keeps the find-password code. initView makes the phone row visible for way 4
 * and the email row for way 5, remembering each bindingId. A click passes that way, the bindingId
 * as "account", and the code to the next screen.
 */
package com.dd373.zuhao.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.NoDoubleClickListener;

import org.json.JSONArray;
import org.json.JSONException;

public class FindPassWordSelectActivity extends BaseActivity {
    private ImageView mIvBack;
    private TextView mTvHeader;
    private LinearLayout mLlByPhone;
    private LinearLayout mLlByEmail;
    /**
     * One Intent is reused by both rows. Each click sets all three extras again, overwriting the
     * values from an earlier click.
     */
    private Intent intent = new Intent();
    private String code = "";
    /**
     * If the "list" extra cannot be parsed, the exception is printed and this empty array remains,
     * so the loop makes no row visible.
     */
    private JSONArray array = new JSONArray();
    private String account = "";
    private int accountWay = 0;
    private String email = "";
    private int emailWay = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // The success screen later calls finishFindPwdActivity on this same manager.
        AppManager.getAppManager().addFindPwdActivity(context);
        try {
            array = new JSONArray(getIntent().getStringExtra("list"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        code = getIntent().getStringExtra("findPwdWayCode");
        initView();
        initEvent();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvHeader = (TextView) findViewById(R.id.tv_header);
        mLlByPhone = (LinearLayout) findViewById(R.id.ll_by_phone);
        mLlByEmail = (LinearLayout) findViewById(R.id.ll_by_email);
        mTvHeader.setText(getResources().getString(R.string.forget_password_get));
        // Entries whose way is neither 4 nor 5 are ignored. If two entries share a way, the later
        // one's bindingId wins.
        for (int i = 0; i < array.length(); i++) {
            int way = array.optJSONObject(i).optInt("way");
            if (way == 4) {//手机
                accountWay = way;
                account = array.optJSONObject(i).optString("bindingId");
                mLlByPhone.setVisibility(View.VISIBLE);
            } else if (way == 5) {
                emailWay = way;
                email = array.optJSONObject(i).optString("bindingId");
                mLlByEmail.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initEvent() {
        mIvBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        mLlByPhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                intent.setClass(context, FindPassWordCodeActivity.class);
                intent.putExtra("type", accountWay);
                intent.putExtra("account", account);
                intent.putExtra("findPwdWayCode", code);
                startActivity(intent);
            }
        });
        mLlByEmail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                intent.setClass(context, FindPassWordCodeActivity.class);
                intent.putExtra("type", emailWay);
                intent.putExtra("account", email);
                intent.putExtra("findPwdWayCode", code);
                startActivity(intent);
            }
        });
    }
}
