/*
 * Shows a web page in a configured web view, with a refresh-token cookie set for the starting url,
 * and lets the page call back through a JavaScript bridge named "android". The intent supplies the
 * starting url, a game id and whether to show the title bar. onCreate finds the views before it
 * configures the web view, because initWebView uses them. Each navigation the client intercepts is
 * appended to loadUrls, and the back key walks that list instead of the web view's own history.
 * Exits through the back key and back buttons first send a token refresh request, whose reply
 * updates UserBean and shared preferences.
 */
package com.dd373.zuhao.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.DuDuApplication;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.my.utils.JudgeApplicationIsExistUtils;
import com.dd373.zuhao.util.AppUtil;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.SharePrefrensUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttp;
import com.dd373.zuhao.view.MyWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyWebActivity extends BaseActivity {

    private RelativeLayout rlTitle;
    private MyWebView mWeb;
    private String url;
    /** The page that the web view is showing, as it started loading; read by the JavaScript bridge. */
    private volatile String pageUrl = "";
    /**
     * cookie holds the string read back for url at the end of syncCookie. gameId comes from the
     * intent, but TencentCaptchaCallBack takes its own gameId argument, which shadows this field.
     */
    private String cookie, gameId = "";
    private CookieManager cookieManager;
    private TextView mTvTitle;
    private ImageView mIvBack;
    /**
     * Request code that tells onActivityResult to answer the single-uri callback;
     * FILECHOOSER_RESULTCODE_FOR_ANDROID_5 selects the array callback.
     */
    public static final int FILECHOOSER_RESULTCODE = 5173;
    /**
     * Pending callback from the single-uri chooser path, held until onActivityResult answers it
     * and clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;
    /**
     * Pending callback from onShowFileChooser; a leftover one is answered with null before a new
     * one replaces it.
     */
    private ValueCallback<Uri[]> mUploadMessage5;
    /**
     * Urls in load order: the starting url, then each url routed through shouldOverrideUrlLoading.
     * onKeyDown treats the last entry as the current page.
     */
    private List<String> loadUrls = new ArrayList<>();
    private TextView tvBack;
    private boolean isShowHeader = true;

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_money_web);
        url = getIntent().getStringExtra("url");
        gameId = getIntent().getStringExtra("gameId");
        // The extra defaults to false when absent, and it overrides the field's initial true
        // before initView reads it.
        isShowHeader = getIntent().getBooleanExtra("isShow", false);
        // initView must run first, because initWebView uses the mWeb and mTvTitle it finds.
        initView();
        initWebView();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void initWebView() {
        WebSettings webSettings = mWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //是否可访问本地文件
        webSettings.setAllowFileAccess(true);
        //是否允许通过js打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        //默认编码
        webSettings.setDefaultTextEncodingName("utf-8");
        String ua = webSettings.getUserAgentString();
        // Pages served here see the platform's user agent with "/rent" appended.
        webSettings.setUserAgentString(ua + "/rent");

        // Cookies are written before the first loadUrl below, so that first request already
        // carries them.
        syncCookie(url);
        // Each time MyWebView reports a draw, injected script hides the page's first element with
        // class head-right-option, so the hiding is applied again after the page changes.
        mWeb.setOnDrawListener(new MyWebView.OnDrawListener() {
            @Override
            public void onDrawCallBack() {
                mWeb.loadUrl("javascript:" +
                        "(function() {" +
                        "document.getElementsByClassName(\"head-right-option\")[0].style.display='none';" +
                        "})()");
            }
        });
        // Page script reaches AndroidtoJs as window.android. Its methods run on a web view thread
        // rather than the UI thread, which is why pageUrl is volatile.
        mWeb.addJavascriptInterface(new AndroidtoJs(), "android");
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.onPageFinished(view, url);
                loadUrls.add(url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap favicon) {
                super.onPageStarted(webView, s, favicon);
                // Recorded when loading starts, so the bridge checks the page now loading rather
                // than one that finished earlier.
                pageUrl = s;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
            }
        });
        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // Page titles replace the header text, which is only visible when isShowHeader put
                // rlTitle on screen.
                mTvTitle.setText(s);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                openFileChooser(valueCallback, "*/*");
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback, acceptType, null);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mUploadMessage = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // The acceptType and capture arguments are ignored, so the chooser offers files of
                // any type.
                intent.setType("*/*");
                VerifyWebActivity.this.startActivityForResult(
                        Intent.createChooser(intent, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            // For Android 5.0+
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A callback left from an earlier chooser is answered with null, so that request
                // completes before the new callback is stored.
                if (mUploadMessage5 != null) {
                    mUploadMessage5.onReceiveValue(null);
                    mUploadMessage5 = null;
                }
                mUploadMessage5 = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                try {
                    VerifyWebActivity.this.startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                } catch (ActivityNotFoundException e) {
                    mUploadMessage5 = null;
                    return false;
                }
                return true;
            }
        });
        mWeb.loadUrl(url);
        loadUrls.add(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the web view has history, back walks loadUrls instead. Entries matching the listed
        // payment, app-scheme and tel patterns are dropped first. Example: [A, B, C] with nothing
        // dropped removes C and loads B.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && mWeb.canGoBack()) { //表示按返回键
            List<String> list = new ArrayList<>();
            if (loadUrls.size() > 0) {
                for (int i = 0; i < loadUrls.size(); i++) {
                    if (loadUrls.get(i).startsWith("https://mclient.alipay.com") ||
                            loadUrls.get(i).startsWith("weixin://") ||
                            loadUrls.get(i).startsWith("alipays://") ||
                            loadUrls.get(i).startsWith("tel://") ||
                            loadUrls.get(i).contains("//wx.tenpay.com") ||
                            loadUrls.get(i).startsWith("https://openapi.alipay.com") ||
                            loadUrls.get(i).startsWith("mqqopensdkapi://")) {
                    } else {
                        list.add(loadUrls.get(i));
                    }
                }
                // Equal sizes mean nothing was dropped. A single remaining url is then the
                // starting page, so the activity refreshes the token and exits instead of
                // reloading it.
                if (list.size() == loadUrls.size()) {
                    loadUrls = new ArrayList<>();
                    loadUrls = list;
                    if (loadUrls.size() > 1) {
                        loadUrls.remove(loadUrls.size() - 1);
                        String loadUrl = loadUrls.get(loadUrls.size() - 1);
                        mWeb.loadUrl(loadUrl);
                    } else if (loadUrls.size() == 1) {
                        refreshToken(UserBean.getRefreshToken());
                        finish();
                    }
                } else {
                    loadUrls = new ArrayList<>();
                    loadUrls = list;
                    if (loadUrls.size() > 1) {
                        loadUrls.remove(loadUrls.size() - 1);
                        String loadUrl = loadUrls.get(loadUrls.size() - 1);
                        mWeb.loadUrl(loadUrl);
                    } else if (loadUrls.size() == 1) {
                        String loadUrl = loadUrls.get(loadUrls.size() - 1);
                        loadUrls.remove(loadUrls.size() - 1);
                        mWeb.loadUrl(loadUrl);
                    } else {
                        refreshToken(UserBean.getRefreshToken());
                        finish();
                    }
                }
            } else {
                refreshToken(UserBean.getRefreshToken());
                finish();
            }
            return true;
        }
        // Back with no history to return to refreshes the token and finishes, and the key event is
        // still passed on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            refreshToken(UserBean.getRefreshToken());
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        rlTitle = findViewById(R.id.rl_title);
        mWeb = findViewById(R.id.web);
        tvBack = findViewById(R.id.tv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mIvBack = findViewById(R.id.iv_back);
        // The header's back icon always exits with a token refresh; it never navigates the page.
        mIvBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                refreshToken(UserBean.getRefreshToken());
                finish();
            }
        });
        // Only one of the two back controls is shown: the title bar with its icon when
        // isShowHeader is set, otherwise the standalone tvBack text.
        if (isShowHeader) {
            rlTitle.setVisibility(View.VISIBLE);
            tvBack.setVisibility(View.GONE);
        } else {
            rlTitle.setVisibility(View.GONE);
            tvBack.setVisibility(View.VISIBLE);
        }
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For the one channel name tested here, the back text exits at once. For other
                // channels it first steps back through the web view's own history.
                if (DuDuApplication.chanelName.equals("huawei")) {
                    refreshToken(UserBean.getRefreshToken());
                    finish();
                } else {
                    if (mWeb.canGoBack()) {
                        mWeb.goBack();
                    } else {
                        refreshToken(UserBean.getRefreshToken());
                        finish();
                    }
                }
            }
        });

    }

    /**
     * Removes every cookie in the web view store, then sets refreshToken from UserBean and
     * tokenClientType=5 for url. Flush on 5.0 and later, or sync on older versions, persists the
     * change.
     */
    private void syncCookie(String url) {
        CookieSyncManager.createInstance(this);
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();//移除
        cookieManager.setCookie(url, "refreshToken" + "=" + UserBean.getRefreshToken());

        cookieManager.setCookie(url, "tokenClientType" + "=" + "5");

        cookie = cookieManager.getCookie(url);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            //cookie有更新之后进行同步
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Saves the current refresh token under "refresh_token". Both the bridge and the refresh reply
     * call this after they change UserBean.
     */
    private void saveTokenToSp() {
        SharePrefrensUtils.put(context, "refresh_token", UserBean.getRefreshToken());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearCook();
    }

    /**
     * Stops loading and detaches the client so no further urls reach loadUrls, then clears history
     * and cache and shows a blank page. Setting mWeb to null makes a second call skip all of this.
     */
    private void clearCook() {
        if (mWeb != null) {
            mWeb.stopLoading();//停止加载
            mWeb.setWebViewClient(null);
            mWeb.clearHistory();//清除历史记录
            mWeb.clearCache(true);//清除缓存
            mWeb.loadUrl("about:blank");
            mWeb = null;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The single-uri path passes null when the user cancels or no data comes back. The array
        // path lets FileChooserParams.parseResult build the result. Each callback is cleared once
        // answered, so it cannot be answered twice.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessage5) return;
            mUploadMessage5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            mUploadMessage5 = null;
        }
        // Checked apart from the chooser codes. Result 100 reloads the starting url, and any other
        // result for request 1000 finishes the activity.
        if (requestCode == 1000) {
            if (resultCode == 100) {
                mWeb.loadUrl(url);
            } else {
                finish();
            }
        }
    }

    /**
     * Methods callable from page script. Each one acts only when pageUrl passes AppUtil.isOwnPage
     * against the starting url; otherwise the call does nothing.
     */
    private class AndroidtoJs {
        // 提供给js的方法
        @JavascriptInterface
        public void sendRefreshToken(String refreshToken) {
            if (AppUtil.isOwnPage(pageUrl, url)) {
                // Takes the token the page supplies and saves it in UserBean and shared
                // preferences.
                UserBean.setRefreshToken(refreshToken);
                saveTokenToSp();
            }
        }

        @JavascriptInterface
        public void TencentCaptchaCallBack(String randStr, String ticket,
                                           String code, String gameId) {
            if (AppUtil.isOwnPage(pageUrl, url)) {
                // Passes the page's randStr, ticket, code and gameId to startGame, then closes
                // this screen.
                JudgeApplicationIsExistUtils.startGame(context, randStr, gameId, ticket, code);
                finish();
            }
        }

        @JavascriptInterface
        public void errorCallBack(String msg, String code, String errorMsg) {
            if (AppUtil.isOwnPage(pageUrl, url)) {
                // Returns result code 1001 to the caller. The page's msg argument goes under
                // "errorMsg" and its errorMsg argument under "msg".
                Intent intent = new Intent();
                intent.putExtra("code", code);
                intent.putExtra("errorMsg", msg);
                intent.putExtra("msg", errorMsg);
                setResult(1001, intent);
                finish();
            }
        }
    }

    /**
     * Posts {"RefreshToken": token} to the login refresh endpoint. Callers usually call finish
     * right after this, so the reply is handled by the callback below.
     */
    private void refreshToken(String refreshToken) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("RefreshToken", refreshToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyOkhttp.Okhttp(context, UrlModel.BASE_URL_LOGIN + UrlModel.LOGIN_REFRESH_TOKEN,
                jsonObject, new MyOkhttp.CallBack() {
                    @Override
                    public void onRequestComplete(String result, String code, String msg) {
                        // On code "0", the reply's Token and RefreshToken replace UserBean's
                        // values and the refresh token is saved. optString stores an empty string
                        // when a key is missing. Other codes change nothing.
                        if (code.equals("0")) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(result);
                                UserBean.setToken(jsonObject.optString("Token"));
                                UserBean.setRefreshToken(jsonObject.optString("RefreshToken"));
                                saveTokenToSp();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
