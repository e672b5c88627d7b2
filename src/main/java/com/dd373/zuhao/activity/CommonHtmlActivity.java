/*
 * Shows one CMS article in a WebView, optionally with an order menu and a back path to the order
 * detail screen. Callers start it through getDefaultJust, which packs id, title, menu and orderId
 * into intent extras. onCreate reads them, binds the views, then fetches the article
 * asynchronously by that id. A successful response sets the title bar from the article and hands
 * its HTML to setWebView. getNewContent is a static helper that rewrites article HTML for phones:
 * absolute image sources, full-width images and 5vw text.
 */
package com.dd373.zuhao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.home.bean.CmsContentBean;
import com.dd373.zuhao.my.activity.OrderDetailActivity;
import com.dd373.zuhao.my.view.MenuLayout;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.jsoup.Jsoup;
import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CommonHtmlActivity extends BaseActivity {
    private String id = "";
    private String title = "";
    private String orderId = "";
    private ImageView ivBack;
    private TextView tvTitle;
    private WebView web;
    private MenuLayout menuLayout;
    private ImageView ivMore;
    private int menu = 0;
    public JSONArray childArray = new JSONArray();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_html);
        AppManager.getAppManager().addFindPwdActivity(context);
        // Extras may be absent: the title-only launcher sets no orderId and the order launcher
        // sets no title, so those fields can end up null, while menu falls back to 0.
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        orderId = getIntent().getStringExtra("orderId");
        menu = getIntent().getIntExtra("menu", 0);
        initView();
        getCmsContent(id);
    }

    /**
     * Launches for plain reading: menu stays 0, so the more button is hidden and back simply
     * closes the page.
     */
    public static void getDefaultJust(Context context, String id, String title) {
        Intent intent = new Intent(context, CommonHtmlActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Launches from an order flow: menu 1 shows the more button, and any nonzero menu makes back
     * open OrderDetailActivity for orderId.
     */
    public static void getDefaultJust(Context context, String id, int menu, String orderId) {
        Intent intent = new Intent(context, CommonHtmlActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("menu", menu);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    private void getCmsContent(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // getInstance is called first and its return value is discarded; the request itself goes
        // through the static method.
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_CMS, UrlModel.CONTENT_GET_BY_NO, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                //更新视图ui
                if (code.equals("0")) {
                    // Reached only for code "0"; other codes and onReqFailed change nothing on
                    // screen.
                    CmsContentBean bean = GsonUtils.get().toObject(data, CmsContentBean.class);
                    tvTitle.setText(bean.getTitle());
                    setWebView(bean.getContent());
                }
            }

            @Override
            public void onReqFailed(String msg) {
            }
        });
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivMore = (ImageView) findViewById(R.id.iv_more);
        menuLayout = (MenuLayout) findViewById(R.id.menu_layout);
        web = (WebView) findViewById(R.id.web);
        ivBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // For an order launch, opens the order detail as a buy with the pay flag (request
                // code 101). finish() runs in both branches, so this page always closes.
                if (menu != 0){
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("type", "buy");
                    intent.putExtra("orderId",orderId);
                    intent.putExtra("pay", "pay");
                    startActivityForResult(intent, 101);
                }
                finish();
            }
        });
        // Only menu 1 shows the more button; other nonzero values still reroute back but keep it
        // hidden.
        if (menu == 1){
            ivMore.setVisibility(View.VISIBLE);
        }else {
            ivMore.setVisibility(View.GONE);
        }
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuLayout.showLinelayout();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setWebView(String content) {
        // The later calls switch zoom off again, so the final state is no zoom and no zoom
        // controls.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setDisplayZoomControls(false);
        web.getSettings().setBuiltInZoomControls(false);
        web.getSettings().setSupportZoom(false);
        web.getSettings().setDisplayZoomControls(false);
        web.setWebChromeClient(new WebChromeClient());
        web.setWebViewClient(new WebViewClient());
        web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        web.getSettings().setDefaultTextEncodingName("UTF-8");
        web.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from Lollipop (API 21), hence the guard; the setting
        // lets http resources load inside the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The content is loaded exactly as received, without going through getNewContent, and with
        // a null base URL.
        web.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    //img 添加https:
    //p 设置 font-size:5vw;
    //span 修改 font-size:为5vw
    public static String getNewContent(String html) {
        // Jsoup.parse wraps a fragment in a full html/head/body document, and doc.toString()
        // returns that whole document rather than just the fragment.
        Document doc = Jsoup.parse(html);
        Elements imgElements = doc.getElementsByTag("img");
        Elements pElements = doc.getElementsByTag("p");
        Elements spElements = doc.getElementsByTag("span");
        if (imgElements.size() != 0) {
            for (Element element : imgElements) {
                String src = element.attr("src");
                if (!src.regionMatches(true, 0, "http:", 0, 5)
                        && !src.regionMatches(true, 0, "https:", 0, 6)
                        && !src.regionMatches(true, 0, "data:", 0, 5)) {
                    element.attr("src", "https:" + src);
                }
                // Replaces any existing inline style so the image spans the page width and keeps
                // its aspect ratio.
                element.attr("style", "width:100%;height:auto;");
            }
        }

        if (pElements.size() != 0) {
            for (Element element : pElements) {
                // Overwrites the paragraph's whole style, dropping any other declarations it had.
                element.attr("style", "font-size:5vw;");
            }
        }

        if (spElements.size() != 0) {
            for (Element element : spElements) {
                String style = element.attr("style");
                // Only the first declaration containing font-size is replaced:
                // "color:red;font-size:12px" becomes "color:red;font-size:5vw". A span without
                // font-size keeps its declarations, minus any trailing semicolon that split drops.
                String[] spStyle = style.split(";");
                for (int i=0;i < spStyle.length;i++){
                    if (spStyle[i].contains("font-size")){
                        spStyle[i] = "font-size:5vw";
                        break;
                    }
                }
                style = StringUtil.join(spStyle, ";");
                element.attr("style", style);
            }
        }

        html = doc.toString();
        return html;
    }
}
