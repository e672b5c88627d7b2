package com.dd373.zuhao.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.my.utils.JudgeApplicationIsExistUtils;
import com.dd373.zuhao.util.NoDoubleClickListener;

import org.json.JSONObject;

/**
 * desc：QQ网页登录游戏账号
 * Loads the QQ authorisation page, fills in the rented account, and catches the redirect to
 * auth://www.qq.com: with an access_token the game is started with it; otherwise the error goes
 * back to the order screen as result 10001 with code, msg and errorMsg.
 */
public class LoginWebViewActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private WebView mWeb;
    private String url;
    private String account;
    private String pwd;
    private String packageName;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_web_view);
        // The caller supplies the page to load, the account and password to fill in, and the
        // package of the game to start.
        url = getIntent().getStringExtra("url");
        account = getIntent().getStringExtra("account");
        pwd = getIntent().getStringExtra("pwd");
        packageName = getIntent().getStringExtra("packageName");
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mWeb = findViewById(R.id.web);
        mIvBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        WebSettings webSettings = mWeb.getSettings();
        // JavaScript must be on, or the javascript: URL in fillAccount would not run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("auth://")) {
                    loginBack(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mTvTitle.setText(view.getTitle());
                // This runs after every finished page, so a login form reached by navigating is
                // filled again.
                fillAccount();
            }
        });
        mWeb.loadUrl(url);
    }

    /**
     * 填入账号密码
     */
    private void fillAccount() {
        // With no account there is nothing to fill, and the page is left for the user.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        // JSONObject.quote turns the account and password into JavaScript string literals, so
        // quotes or backslashes in them cannot break the script. The first text-like input gets
        // the account and the first password input gets the password. Any input that is missing is
        // skipped.
        mWeb.loadUrl("javascript:(function() {"
                + "var u = document.querySelector('input[type=text],input[type=tel],input[type=number],input[type=email]');"
                + "var p = document.querySelector('input[type=password]');"
                + "if (u) { u.value = " + JSONObject.quote(account) + "; }"
                + "if (p) { p.value = " + JSONObject.quote(pwd) + "; }"
                + "})()");
    }

    /**
     * 授权回调：auth://www.qq.com?#access_token=…&openid=…&pay_token=… 或 error=…&error_description=…
     */
    private void loginBack(String backUrl) {
        int start = backUrl.indexOf('#') >= 0 ? backUrl.indexOf('#') : backUrl.indexOf('?');
        Uri uri = Uri.parse("auth://www.qq.com?" + backUrl.substring(start + 1));
        String accessToken = uri.getQueryParameter("access_token");
        // A non-empty access_token means success: the game gets it together with pay_token and
        // openid.
        if (!TextUtils.isEmpty(accessToken)) {
            JudgeApplicationIsExistUtils.startGame(context, packageName, uri.getQueryParameter("pay_token"),
                    uri.getQueryParameter("openid"), accessToken);
        } else {
            String msg = uri.getQueryParameter("error_description");
            Intent intent = new Intent();
            intent.putExtra("code", uri.getQueryParameter("error"));
            intent.putExtra("msg", msg);
            // error_description is sent under both msg and errorMsg.
            intent.putExtra("errorMsg", msg);
            // Only the error path sets a result; on success the caller receives Android's default
            // RESULT_CANCELED.
            setResult(10001, intent);
        }
        finish();
    }
}
