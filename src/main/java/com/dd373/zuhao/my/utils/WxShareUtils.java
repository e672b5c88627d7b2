package com.dd373.zuhao.my.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.dd373.zuhao.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareUtils {

    /**
     * Sends a web-page link card to WeChat. isFriends true targets a chat session, and false
     * targets the Timeline.
     */
    public static void shareWeb(Context context,String appId, String webpageUrl,String title,String description ,Bitmap bitmap,boolean isFriends) {
        IWXAPI api= WXAPIFactory.createWXAPI(context, appId);
        // When WeChat is not installed, only a toast is shown and no request is sent. The toast goes
        // through the main thread, as the callers share from a worker thread.
        if (!api.isWXAppInstalled()){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShort(context,"您还没有安装微信");
                }
            });
            return;
        }

        // 初始化一个 WXWebpageObject 并填充网址
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象，填写标题、描述
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(bitmap);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // WeChat echoes transaction back in its response. Every share here uses the same value.
        req.transaction = "webpage";
        req.message = msg;
        // 调用api接口，发送数据到微信
        if (isFriends){
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }
}
