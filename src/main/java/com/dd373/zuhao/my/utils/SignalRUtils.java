package com.dd373.zuhao.my.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dd373.zuhao.entity.NegotiateBean;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Client side of a SignalR 2 hub over a WebSocket, for the two chat servers: negotiate (a
 * NegotiateBean with the connection token), connect the socket, then start. Invocations go out
 * through the socket as {H, M, A, I} JSON; the server sends {"M":[{H, M, A}]} calls, {"I", "R"}
 * results and "{}" keep-alives.
 */
public class SignalRUtils {

    public interface HubListener {
        /**
         * The hub is started; invocations may be sent through webSocket. Runs on the main thread.
         */
        void onStart(WebSocket webSocket);

        /**
         * One frame from the server, on the main thread.
         */
        void onMessage(String text);
    }

    /**
     * negotiateUrl ends in /negotiate, startUrl is the /start address with its transport query.
     * The token goes with every step of the connection.
     */
    public static void connect(final Context context, final String negotiateUrl, final String startUrl, String hub, String token, final HubListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final String query = "clientProtocol=1.5&connectionData=" + Uri.encode("[{\"name\":\"" + hub + "\"}]") + "&token=" + Uri.encode(token);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsyn(context, negotiateUrl + "?" + query, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String cookies, String body) {
                NegotiateBean bean = GsonUtils.get().toObject(body, NegotiateBean.class);
                final String params = query + "&connectionToken=" + Uri.encode(bean.getConnectionToken());
                Request request = new Request.Builder().url(negotiateUrl.replace("negotiate", "connect") + "?transport=webSockets&" + params).build();
                MyOkhttpGet.mOkHttpClient.newWebSocket(request, new WebSocketListener() {
                    @Override
                    public void onOpen(final WebSocket webSocket, Response response) {
                        MyOkhttpGet.requestGetByAsyn(context, startUrl + "&" + params, new MyOkhttpGet.ReqCallBack<Object>() {
                            @Override
                            public void onReqSuccess(String code, String cookies, String body) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onStart(webSocket);
                                    }
                                });
                            }

                            @Override
                            public void onReqFailed(String errorMsg) {
                                webSocket.close(1000, null);
                            }
                        });
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, final String text) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onMessage(text);
                            }
                        });
                    }
                });
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showShort(context, errorMsg);
            }
        });
    }
}
