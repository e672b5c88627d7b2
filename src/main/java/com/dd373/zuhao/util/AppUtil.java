package com.dd373.zuhao.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dd373.zuhao.activity.CommonHtmlActivity;
import com.dd373.zuhao.activity.CommonWebActivity;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.my.utils.JudgeApplicationIsExistUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

public class AppUtil {
    /**
     * Number of the CMS article on getting into a rented game, shown by intoHtml.
     */
    public static final String LOGIN_GAME_HELP_NO = "1001";

    /**
     * versionName of the app; "" when it can't be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Whether the page at pageUrl may use a web screen's JavaScript bridge: it lies on the host of
     * the page that the app opened there, or on one of the app's own hosts.
     */
    public static boolean isOwnPage(String pageUrl, String openedUrl) {
        String host = Uri.parse(pageUrl).getHost();
        return host != null && (host.equals(Uri.parse(openedUrl).getHost()) || host.endsWith(".gamerent.example"));
    }

    /**
     * Opens the service agreement (type 1) or the privacy policy (type 2): their address comes
     * from the public config (www_mobilepro, www_privacypolicy) and shows in CommonWebActivity.
     */
    public static void intoService(final Context context, int type, String title) {
        Map<String, String> map = new HashMap<>();
        map.put("pubConfigKeys", type == 1 ? "www_mobilepro" : "www_privacypolicy");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_STA_INFO, UrlModel.DD_CONFIG_GET_PUB_CONFIG, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String desc, String result) {
                if ("0".equals(code)) {
                    try {
                        JSONArray array = new JSONArray(result);
                        if (array.length() > 0) {
                            String url = array.optJSONObject(0).optString("ApollValue");
                            if (!url.contains("http")) {
                                url = UrlModel.BASE_URL + url;
                            }
                            Intent intent = new Intent(context, CommonWebActivity.class);
                            intent.putExtra("url", url);
                            context.startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showShort(context, desc);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showShort(context, errorMsg);
            }
        });
    }

    /**
     * Opens the help article on getting into the game; menu and orderId as in
     * CommonHtmlActivity.getDefaultJust.
     */
    public static void intoHtml(Context context, int menu, String orderId) {
        CommonHtmlActivity.getDefaultJust(context, LOGIN_GAME_HELP_NO, menu, orderId);
    }

    public static boolean isQQClientAvailable(Context context) {
        return JudgeApplicationIsExistUtils.isQQClientAvailable(context);
    }

    public static boolean isWeiXinClientAvailable(Context context) {
        return JudgeApplicationIsExistUtils.isWeixinAvilible(context);
    }
}
