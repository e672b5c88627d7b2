/*
 * Tells whether a package is installed by asking PackageManager for its info; three shortcuts
 * check fixed package names. It also launches a game's own launch intent, carrying QQ login extras
 * that the game reads.
 */
package com.dd373.zuhao.my.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Whether an app is installed, and starting a game app.
 */
public class JudgeApplicationIsExistUtils {

    public static boolean isPvpClientAvailable(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra info; NameNotFoundException is the only signal that the
            // package is absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isQQClientAvailable(Context context) {
        return isPvpClientAvailable(context, "com.tencent.mobileqq");
    }

    public static boolean isWeixinAvilible(Context context) {
        return isPvpClientAvailable(context, "com.tencent.mm");
    }

    public static boolean isWeiboIAvilible(Context context) {
        return isPvpClientAvailable(context, "com.sina.weibo");
    }

    /**
     * Starts the game app, handing it the QQ login of the rented account.
     */
    public static void startGame(Context context, String packageName, String payToken, String openId, String accessToken) {
        // The package must be installed and have a launcher activity, otherwise there is no intent
        // to fill; check with isPvpClientAvailable first.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        intent.putExtra("platform", "qq_m");
        intent.putExtra("openid", openId);
        intent.putExtra("access_token", accessToken);
        intent.putExtra("pay_token", payToken);
        // NEW_TASK lets the game start even when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
