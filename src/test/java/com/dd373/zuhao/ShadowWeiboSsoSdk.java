package com.dd373.zuhao;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Weibo SDK's device sign-in part (WeiboSsoSdk, which IWBAPI.registerApp starts in
 * ShopDetailActivity) loads an Android native library and posts to Weibo's servers. Under Robolectric,
 * the app's host here, it does neither: no library is loaded, no thread started. The rest of the served
 * SDK runs as it is. Set for every run (tests and the start) in robolectric.properties.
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
