// Stand-in for the QQ open SDK (com.tencent.tauth), written from the app's calls; no QQ service behind it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * QQ login and share entry. No QQ app or SDK is in this build, so login and share answer at once
 * through the listener's onError, as when QQ is not installed.
 */
public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "未安装QQ"));
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-1, "未安装QQ"));
    }

    /**
     * Hands a QQ activity result to the listener; as QQ is never started, there is none to hand.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
