/*
 * Reports whether a string, once trimmed, starts and ends with braces or with brackets; null or
 * empty input gives false, and the content is never parsed.
 */
package com.dd373.zuhao.my.utils;

import android.text.TextUtils;

public class StringIsJsonUtil {
    /**
     * 判断字符串是否是JSON字符串
     * */
    public static boolean getJSONType(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }

        source = source.trim();
        if (source.startsWith("{") && source.endsWith("}")
                || source.startsWith("[") && source.endsWith("]")) {
            return true;
        }

        return false;
    }
}
