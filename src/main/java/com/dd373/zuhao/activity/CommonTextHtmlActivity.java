/*
 * Fetches a CMS article by id and shows it in a WebView after rewriting its HTML for phone
 * screens. onCreate reads the id extra, binds the back button, title and WebView, and starts the
 * asynchronous request. On a success code the title bar takes the article title, and setWebView
 * loads the content after passing it through getNewContent. Back only closes the page.
 */
package com.dd373.zuhao.activity;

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

public class CommonTextHtmlActivity extends BaseActivity {
    private String id = "";
    private ImageView ivBack;
    private TextView tvTitle;
    private WebView web;
    public JSONArray childArray = new JSONArray();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_text_html);
        // There is no default here, so without an id extra the request map gets a null value.
        id = getIntent().getStringExtra("id");
        initView();
        getCmsContent(id);
    }

    private void getCmsContent(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // The returned instance is discarded; the static call below sends the request.
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_CMS, UrlModel.CONTENT_GET_BY_ID, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                //更新视图ui
                if (code.equals("0")) {
                    // Runs only when code is "0"; other codes and onReqFailed leave the page
                    // empty.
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
        web = (WebView) findViewById(R.id.web);
        ivBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setWebView(String content) {
        web.getSettings().setJavaScriptEnabled(true);
        // Built-in zoom stays on with the on-screen buttons hidden, so pinch zoom still works
        // here.
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setDisplayZoomControls(false);
        web.setWebChromeClient(new WebChromeClient());
        web.setWebViewClient(new WebViewClient());
        web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        web.getSettings().setDefaultTextEncodingName("UTF-8");
        web.getSettings().setBlockNetworkImage(false);
        // Guarded because setMixedContentMode only exists from API 21; it lets http resources load
        // in the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // With a null base URL the page has no scheme to inherit, which is why protocol-relative
        // image sources are rewritten to https before loading.
        web.loadDataWithBaseURL(null, getNewContent(content), "text/html", "UTF-8", null);
    }

    //img 添加https:
    //p 设置 font-size:5vw;
    //span 修改 font-size:为5vw
    public static String getNewContent(String html) {
        // Parsing yields a full html/head/body document, and that whole document is what gets
        // returned and loaded.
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
                // Any earlier inline style on the image is discarded in favour of full width and
                // automatic height.
                element.attr("style", "width:100%;height:auto;");
            }
        }

        if (pElements.size() != 0) {
            for (Element element : pElements) {
                // A paragraph styled "text-align:center" ends up with just "font-size:5vw;", since
                // the whole attribute is replaced.
                element.attr("style", "font-size:5vw;");
            }
        }

        if (spElements.size() != 0) {
            for (Element element : spElements) {
                String style = element.attr("style");
                // For "font-size: 14px;font-weight:bold" the first entry is swapped, giving
                // "font-size:5vw;font-weight:bold"; the break means later font-size entries stay
                // as they were.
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
