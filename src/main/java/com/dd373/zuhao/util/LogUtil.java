/*
 * Passes each message to Android's debug-level log under the caller's tag.
 */
package com.dd373.zuhao.util;

import android.util.Log;

public class LogUtil {

    public static void showLog(String tag, String msg) {
        Log.d(tag, msg);
    }
}
