/*
 * Fetches one help article by id and shows its title, creation time and HTML body. HelpActivity
 * starts it through getDefaultJust with the article id and a titleType. onCreate binds views,
 * reads both extras, sets the header and requests the article. On a code of "0" the body goes
 * through getNewContent, which makes image sources absolute and forces a 5vw font size on
 * paragraphs and spans. setWebView then loads the result into the WebView as inline HTML.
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
import com.dd373.zuhao.my.view.MenuLayout;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.StringUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.stx.xhb.xbanner.OnDoubleClickListener;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 帮助详情
 */
public class HelpDetailActivity extends BaseActivity {
    private TextView tvTitle;
    private TextView tvDetailTitle;
    private ImageView ivMore;
    private View viewHeaderLine;
    private TextView tvTime;
    private WebView web;
    private ImageView ivBack;
    private MenuLayout menuLayout;
    /**
     * Article id taken from the "id" extra; it is sent as the only form parameter of the content
     * request.
     */
    private String id = "";
    private int titleType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_detail);
        AppManager.getAppManager().addFindPwdActivity(context);
        // Binding happens before the extras are read because the header is set right after, and
        // the request callback writes into tvDetailTitle, tvTime and web.
        initView();
        id = getIntent().getStringExtra("id");
        titleType = getIntent().getIntExtra("titleType", 0);
        tvTitle.setText(StringUtil.getDetailTitle(titleType));
        getCmsContent(id);
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvDetailTitle = findViewById(R.id.tv_detail_title);
        ivMore = findViewById(R.id.iv_more);
        viewHeaderLine = findViewById(R.id.view_header_line);
        tvTime = findViewById(R.id.tv_time);
        web = findViewById(R.id.web);
        menuLayout = findViewById(R.id.menu_layout);

        ivMore.setVisibility(View.VISIBLE);

        ivBack.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                HelpDetailActivity.this.finish();
            }
        });
        ivMore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                menuLayout.showLinelayout();
            }
        });
    }

    public static void getDefaultJust(Context context, String id, int titleType) {
        Intent intent = new Intent(context, HelpDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("titleType", titleType);
        context.startActivity(intent);
    }

    /**
     * Runs asynchronously; the callback fills the views only when code equals "0", and failures
     * leave the screen blank.
     */
    private void getCmsContent(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_CMS, UrlModel.CONTENT_GET_BY_ID, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String result) {
                if (code.equals("0")) {
                    CmsContentBean bean = GsonUtils.get().toObject(result, CmsContentBean.class);
                    tvDetailTitle.setText(bean.getTitle());
                    tvTime.setText(bean.getCreateTime());
                    // The HTML is rewritten before loading so that images and text fit the screen
                    // width.
                    setWebView(getNewContent(bean.getContent()));
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
            }
        });
    }

    /**
     * Configures the WebView each time content arrives and then loads the string directly; no URL
     * is fetched by the WebView for the page itself.
     */
    private void setWebView(String content) {
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setDisplayZoomControls(false);
        // Zoom options are set more than once and the last calls win, so built-in zoom is off,
        // zoom is unsupported and no zoom buttons show.
        web.getSettings().setBuiltInZoomControls(false);//隐藏缩放按钮
        web.getSettings().setSupportZoom(false);//是否支持缩放，默认为true
        web.getSettings().setDisplayZoomControls(false);

        web.setWebChromeClient(new WebChromeClient());
        web.setWebViewClient(new WebViewClient());
        web.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        web.getSettings().setDefaultTextEncodingName("UTF-8");
        web.getSettings().setBlockNetworkImage(false);
        // From API 21 mixed content is blocked by default, so it is allowed explicitly here; older
        // versions already allow it.
        if (Build.VERSION.SDK_INT >= 21) {
            // 5.0以上允许加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // With a null base URL relative paths have nothing to resolve against, which is why
        // getNewContent turns image sources into absolute URLs first.
        web.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    /**
     * Parses the HTML with Jsoup, edits img, p and span attributes in place and returns the whole
     * re-serialised document, including html, head and body wrappers.
     */
    public static String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        Elements elementsp = doc.getElementsByTag("p");
        Elements elementsSPAN = doc.getElementsByTag("span");
        if (elements.size() != 0) {
            for (Element element : elements) {
                String url = element.attr("src");
                // Any source starting with "http" (https too) is kept; "/upload/a.png" becomes
                // UrlModel.BASE_URL + "/upload/a.png". Each image also gets a full-width,
                // auto-height style.
                if (!url.startsWith("http")) {
                    url = UrlModel.BASE_URL + url;
                }
                element.attr("src", url);
                element.attr("style", "width:100%;height:auto;");
            }
        }
        if (elementsp.size() != 0) {
            for (Element element : elementsp) {
                // Replaces the whole style of every p, so any other declarations it had are
                // dropped.
                element.attr("style", "font-size:5vw;");
            }
        }
        if (elementsSPAN.size() != 0) {
            for (Element element : elementsSPAN) {
                String p = element.attr("style");
                // Example: "color:red;font-size:12px;" splits into ["color:red", "font-size:12px"]
                // because trailing empty parts are dropped. Only the first part containing
                // font-size is replaced, giving "color:red;font-size:5vw". A span with no style
                // yields [""] and ends up with an empty style attribute.
                String[] split = p.split(";");
                for (int i = 0; i < split.length; i++) {
                    String str = split[i];
                    if (str.contains("font-size")) {
                        str = "font-size:5vw";
                        split[i] = str;
                        break;
                    }
                }
                // Jsoup's own StringUtil is named in full because the app's StringUtil is already
                // imported.
                String join = org.jsoup.internal.StringUtil.join(split, ";");
                element.attr("style", join);
            }
        }
        return doc.toString();
    }
}
