package com.dd373.zuhao.my.activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Weibo SDK's device sign-in part (WeiboSsoSdk, which IWBAPI.registerApp starts) loads an Android
 * native library and posts to Weibo's servers; on the JVM it does neither: no library is loaded and
 * no thread is started. The rest of the served SDK runs as it is.
 */
@Implements(className = "com.weibo.ssosdk.WeiboSsoSdk", isInAndroidSdk = false)
public class ShadowWeiboSsoSdk {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected void visitorLogin(com.weibo.ssosdk.VisitorLoginListener listener) {
    }
}
