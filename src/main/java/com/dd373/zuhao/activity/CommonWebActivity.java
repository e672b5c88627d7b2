/*
 * Hosts a top-up or order-payment web page inside a WebView and routes navigation between that
 * page and native screens. onCreate reads the url, gameId and isShow extras, initView wires the
 * header and back controls, and initWebView configures the WebView, seeds session cookies through
 * syncCookie and loads the start page. The WebViewClient appends each navigated URL to loadUrls,
 * which onKeyDown walks backwards to rebuild back navigation by hand; matching URLs instead open
 * login, verification or payment-result screens, or hand off to other apps. Most exits call
 * refreshToken, and the page can push a new refresh token through the JavaScript bridge; both
 * paths persist it with saveTokenToSp.
 */
package com.dd373.zuhao.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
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
import com.dd373.zuhao.auth.activity.RealNameAuthenticationActivity;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.my.activity.PaySuccessActivity;
import com.dd373.zuhao.util.AppUtil;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.SharePrefrensUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttp;
import com.dd373.zuhao.view.MyWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完成充值、订单支付
 */
public class CommonWebActivity extends BaseActivity {

    /**
     * Request codes for the two file-picker flows; onActivityResult tells them apart from each
     * other and from the login request code 1000.
     */
    public final static int FILECHOOSER_RESULTCODE = 5173;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;
    private String url, gameId = "";
    /** The page that the web view is showing, as it started loading; read by the JavaScript bridge. */
    private volatile String pageUrl = "";
    private MyWebView mWeb;
    private CookieManager cookieManager;
    /**
     * Hand-kept navigation history: the start url plus every URL seen by shouldOverrideUrlLoading,
     * newest last, consumed by onKeyDown.
     */
    private List<String> loadUrls = new ArrayList<String>();
    private String cookie;
    /**
     * At most one pending picker callback per flow; each must be answered once, with null on
     * cancel, and is then cleared.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessage5;
    private TextView mTvTitle;
    private ImageView mIvBack;
    private RelativeLayout rlTitle;
    private TextView tvBack;
    private boolean isShowHeader = true;

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = 19)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_money_web);
        url = getIntent().getStringExtra("url");
        gameId = getIntent().getStringExtra("gameId");
        // The header defaults to hidden when the extra is absent, so the true initializer above is
        // always overwritten before initView reads it.
        isShowHeader = getIntent().getBooleanExtra("isShow", false);
        initView();
        initWebView();


    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void initWebView() {
        WebSettings webSettings = mWeb.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Appends "/rent" to the stock user agent, so the page can tell it runs inside this app.
        String ua = webSettings.getUserAgentString() + "/rent";//拼装UA；
        webSettings.setUserAgentString(ua);
        // Cookies must be in place before the first loadUrl, so the start page already receives
        // the refresh token.
        syncCookie(url);
        mWeb.setOnDrawListener(new MyWebView.OnDrawListener() {
            @Override
            public void onDrawCallBack() {
                // Runs on every draw, hiding the first element with class head-right-option; pages
                // without that element only raise an error inside the page script.
                mWeb.loadUrl("javascript:(function() {document.getElementsByClassName(\"head-right-option\")[0].style.display='none';})()");
            }
        });
        // The bridge is exposed to page scripts as window.android.
        mWeb.addJavascriptInterface(new AndroidtoJs(), "android");

        mWeb.setWebViewClient(new WebViewClient() {
            // Returning true means the app handled the URL and the WebView does not load it; false
            // lets the WebView load it itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String urlpath) {
                super.onPageFinished(view, urlpath);
                // The URL is recorded before any routing, so even URLs handed to other screens or
                // apps end up in the history that onKeyDown filters.
                loadUrls.add(urlpath);
                Uri parseUrl = Uri.parse(urlpath);
                String orderId = "";
                Log.e("=============>>>", urlpath);
                // Reaching the user-center index ends this flow: the token is refreshed and the
                // screen closes.
                if (urlpath.contains("//newuser.gamerent.example/m/usercenter/index.html")) {
                    refreshToken(UserBean.getRefreshToken());
                    finish();
                } else if (urlpath.contains("//newuser.gamerent.example/m/usercenter/id_verify.html")) {
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    finish();
                } else if (urlpath.contains("//login.gamerent.example/m/login.html")) {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);// 已存在的登录页移到前台
                    intent.putExtra("type", 1);
                    context.startActivityForResult(intent, 1000);
                } else if (parseUrl.getScheme().equals("ddrent") && parseUrl.getHost().equals("product")) {
                    // Without a "?" indexOf returns -1, so the whole URL is parsed as the query.
                    String urlString = urlpath.substring(urlpath.indexOf("?") + 1);
                    String[] arrayPath = urlString.split("&");
                    for (int i = 0; i < arrayPath.length; i++) {
                        if (arrayPath[i].contains("OrderId=")) {
                            orderId = arrayPath[i].substring(8, arrayPath[i].length());
                            break;
                        }
                    }
                    Intent intent = new Intent(context, PaySuccessActivity.class);
                    intent.putExtra("isRefresh", true);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("gameId", gameId);
                    startActivity(intent);
                    finish();
                    return true;
                } else if (urlpath.startsWith("https://render.alipay.com/")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlpath));
                    startActivity(intent);
                    finish();
                    return true;
                }

                // URLs ending in index.html are left to the WebView (false); all others are loaded
                // or dispatched here and answered with true.
                if (!urlpath.endsWith("index.html")) {
                    if (urlpath == null) {
                        return false;
                    }
                    try {
                        // This host gets its URL reloaded with an explicit Referer header set to
                        // the payment origin.
                        if (urlpath.contains("//wx.tenpay.com")) {
                            Map<String, String> extraHeaders = new HashMap<>();
                            extraHeaders.put("Referer", "https://newpay.gamerent.example/");
                            view.loadUrl(urlpath, extraHeaders);
                            return true;
                        } else if (!urlpath.startsWith("http")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlpath));
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) { // 防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                        return false;
                    }
                    // Ordinary http(s) URLs are loaded by hand, which is why the method returns
                    // true afterwards.
                    view.loadUrl(urlpath);
                } else {
                    return false;
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String startedUrl, Bitmap favicon) {
                super.onPageStarted(view, startedUrl, favicon);
                // Recorded for AndroidtoJs, whose bridge calls run off the UI thread, which is why
                // the field is volatile.
                pageUrl = startedUrl;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });
        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The header title follows the document title of each loaded page.
                mTvTitle.setText(title);
            }

            // 旧版WebView的文件选择回调
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // These overloads are not part of the public WebChromeClient API, so they carry no
                // @Override; older WebViews call them by name. Each one forwards to the
                // three-argument form.
                openFileChooser(uploadMsg, "*/*");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg, acceptType, null);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                // The requested acceptType and capture are ignored; every file type is offered.
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            //For Android 5.0+
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // A leftover callback is answered with null first, since the WebView waits for an
                // answer to each request before it opens another picker.
                if (mUploadMessage5 != null) {
                    mUploadMessage5.onReceiveValue(null);
                    mUploadMessage5 = null;
                }
                mUploadMessage5 = filePathCallback;
                // The WebView builds the picker intent from the page's file input attributes.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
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

    /**
     * Back handling replays loadUrls instead of the WebView history whenever the WebView can go
     * back; otherwise the back key refreshes the token and closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK && mWeb.canGoBack()) {
            //设置WebView跳转到上一链接。
            List<String> tempLoadUrls = new ArrayList<>();
            if (loadUrls.size() > 0) {//存在网页
                for (int i = 0; i < loadUrls.size(); i++) {
                    // Drops payment, app-scheme and phone entries so back never reopens them.
                    if (!loadUrls.get(i).startsWith("https://mclient.alipay.com") &&
                            !loadUrls.get(i).startsWith("weixin://") &&
                            !loadUrls.get(i).startsWith("alipays://") &&
                            !loadUrls.get(i).startsWith("tel://") &&
                            !loadUrls.get(i).contains("//wx.tenpay.com") &&
                            !loadUrls.get(i).startsWith("https://openapi.alipay.com") &&
                            !loadUrls.get(i).startsWith("mqqopensdkapi://")) {
                        tempLoadUrls.add(loadUrls.get(i));
                    }
                }
                // Nothing was filtered: with [A, B, C] back removes C and loads B; a single
                // remaining entry means the start page, so the screen closes.
                if (tempLoadUrls.size() == loadUrls.size()) {
                    loadUrls = new ArrayList<>();
                    loadUrls = tempLoadUrls;
                    if (loadUrls.size() > 1) {
                        loadUrls.remove(loadUrls.size() - 1);
                        String urlStr = loadUrls.get(loadUrls.size() - 1);
                        mWeb.loadUrl(urlStr);
                    } else if (loadUrls.size() == 1) {
                        refreshToken(UserBean.getRefreshToken());
                        finish();
                    }
                } else {
                    // Some entries were filtered: with two or more left the newest is removed and
                    // the previous one loaded; with exactly one, it is removed and loaded, so the
                    // next back finds an empty list and closes.
                    loadUrls = new ArrayList<>();
                    loadUrls = tempLoadUrls;
                    if (loadUrls.size() > 1) {
                        loadUrls.remove(loadUrls.size() - 1);
                        String urlStr = loadUrls.get(loadUrls.size() - 1);
                        mWeb.loadUrl(urlStr);
                    } else if (loadUrls.size() == 1) {
                        String url = loadUrls.get(loadUrls.size() - 1);
                        loadUrls.remove(loadUrls.size() - 1);
                        mWeb.loadUrl(url);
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
        // Reached only when the WebView cannot go back; super.onKeyDown still runs after finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            refreshToken(UserBean.getRefreshToken());
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        mWeb = (MyWebView) findViewById(R.id.web);
        tvBack = (TextView) findViewById(R.id.tv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                refreshToken(UserBean.getRefreshToken());
                finish();
            }
        });
        // Exactly one back control is shown: the header's back icon when the header is visible,
        // otherwise the standalone back text.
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
                // For one specific channel name the back text always closes the screen; other
                // channels first step back through the WebView's own history.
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
     * Clears every stored cookie, then sets only refreshToken and tokenClientType for url, so a
     * previous session's cookies cannot reach the page.
     */
    private void syncCookie(String url) {
        CookieSyncManager.createInstance(this);
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        //清理cookie防止冲突
        cookieManager.removeAllCookie();
        cookieManager.setCookie(url, "refreshToken=" + UserBean.getRefreshToken());
        cookieManager.setCookie(url, "tokenClientType=5");
        cookie = cookieManager.getCookie(url);
        // flush writes cookies to disk on API 21 and up; older versions need CookieSyncManager,
        // created at the top of this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Persists the in-memory refresh token to shared preferences under refresh_token.
     */
    private void saveTokenToSp() {
        SharePrefrensUtils.put(context, "refresh_token", UserBean.getRefreshToken());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearCook();//退出清空所有缓存
    }

    //清空缓存
    private void clearCook() {
        // Stops the page, clears its history and cache and blanks it, then drops the reference so
        // later calls here do nothing.
        if (mWeb != null) {
            mWeb.stopLoading();
            mWeb.setWebViewClient(null);
            mWeb.clearHistory();
            mWeb.clearCache(true);
            mWeb.loadUrl("about:blank");
            mWeb = null;
        }
    }

    //手机相册调用回调手机图片
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) {
                return;
            }
            // A cancelled pick or missing data yields null, which still answers the callback.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessage5) {
                return;
            }
            // parseResult turns the result into a Uri array, or null on cancel.
            mUploadMessage5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            mUploadMessage5 = null;
        }
        // Result of the login screen opened from shouldOverrideUrlLoading; code 100 re-seeds the
        // cookies with the new token and reloads the start page.
        if (requestCode == 1000) {
            if (resultCode == 100) {
                syncCookie(url);
                mWeb.loadUrl(url);
            } else {
                finish();
            }

        }
    }

    private class AndroidtoJs {
        @JavascriptInterface
        public void sendRefreshToken(String RefreshToken) {
            // A token from the page is accepted only when AppUtil.isOwnPage approves the page now
            // loaded against the start url.
            if (AppUtil.isOwnPage(pageUrl, url)) {
                UserBean.setRefreshToken(RefreshToken);
                saveTokenToSp();
            }
        }
    }

    //刷新token
    private void refreshToken(String RefreshToken) {
        // The request body carries the current refresh token, ClientType 5 and RefreshTokenType 1;
        // a JSONException here is only logged, and the request is sent regardless.
        final JSONObject p1 = new JSONObject();
        try {
            p1.put("RefreshToken", RefreshToken);
            p1.put("ClientType", "5");
            p1.put("RefreshTokenType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyOkhttp.Okhttp(context, UrlModel.BASE_URL_LOGIN + UrlModel.LOGIN_REFRESH_TOKEN, p1, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String result, String code, String errorNotice) {
                // Only code "0" updates the tokens; on other codes the stored tokens stay
                // unchanged.
                if (code.equals("0")) {
                    try {
                        JSONObject jsonobject = new JSONObject(result);
                        // optString yields an empty string for a missing field, and that empty
                        // value is stored and persisted as it is.
                        UserBean.setToken(jsonobject.optString("Token"));
                        UserBean.setRefreshToken(jsonobject.optString("RefreshToken"));
                        saveTokenToSp();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
