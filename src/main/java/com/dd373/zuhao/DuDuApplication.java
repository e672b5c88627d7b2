package com.dd373.zuhao;

import android.app.Application;
import android.content.Context;

import com.dd373.zuhao.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

/**
 * The app: its context for code without one, the sales channel and the QQ and WeChat APIs.
 */
public class DuDuApplication extends Application {
    private static Context context;
    /**
     * Sales channel of this build; "" for none.
     */
    public static String chanelName = "";
    public static Tencent tencent;
    public static IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        api = WXEntryActivity.initWeiXin(context, "YOUR_WX_APP_ID");
    }

    public static Context getContext() {
        return context;
    }
}
