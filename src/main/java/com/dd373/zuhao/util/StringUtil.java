package com.dd373.zuhao.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringUtil {

    /**
     * The value of one query parameter of an app link, e.g. "ddrent://game?gameId=1" gives "1" for
     * "gameId".
     */
    public static String getIsNghValue(String url, String name) {
        return Uri.parse(url).getQueryParameter(name);
    }

    /**
     * True for a link of another scheme than http(s) that an app on the device can open.
     */
    public static boolean isSpecialUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() != null && !uri.getScheme().startsWith("http")
                && new Intent(Intent.ACTION_VIEW, uri).resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Header of the article list: 1 notices, 2 help centre.
     */
    public static String getTitle(int titleType) {
        return titleType == 1 ? "公告" : "帮助中心";
    }

    public static String getDetailTitle(int titleType) {
        return titleType == 1 ? "公告详情" : "帮助详情";
    }

    /**
     * CMS category of the article list: 54 notices, 55 help centre.
     */
    public static String getCategoryNum(int titleType) {
        return titleType == 1 ? "54" : "55";
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhone(String phone) {
        return phone.matches("^1\\d{10}$");
    }

    /**
     * A password of 6 to 20 characters.
     */
    public static boolean isPwd(String pwd) {
        return pwd.length() >= 6 && pwd.length() <= 20;
    }

    public static boolean isNumeric(String str) {
        return str != null && str.matches("\\d+");
    }

    public static String phoneHidden(String phone) {
        return hide(phone, 3, 4);
    }

    public static String emailHidden(String email) {
        int at = email.indexOf("@");
        return at < 0 ? hide(email, 1, 0) : hide(email.substring(0, at), 1, 0) + email.substring(at);
    }

    public static String nameHidden(String name) {
        return hide(name, 1, 0);
    }

    public static String IdCardHidden(String idCard) {
        return hide(idCard, 4, 4);
    }

    public static String qqHidden(String qq) {
        return hide(qq, 2, 2);
    }

    /**
     * Keeps front characters at the start and end at the end and masks the rest with "*".
     */
    private static String hide(String str, int front, int end) {
        if (str == null || str.length() <= front + end) {
            return str;
        }
        StringBuilder builder = new StringBuilder(str.substring(0, front));
        for (int i = front; i < str.length() - end; i++) {
            builder.append("*");
        }
        return builder.append(str.substring(str.length() - end)).toString();
    }

    public static double doubleSaveTwo(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * A number without trailing zeros, e.g. "10.0" gives "10" and "9.50" gives "9.5".
     */
    public static String doubleToString(String value) {
        return new BigDecimal(value).stripTrailingZeros().toPlainString();
    }

    /**
     * value written in the given radix, e.g. (2, 5) gives "101".
     */
    public static String binaryChange(int radix, int value) {
        return Integer.toString(value, radix);
    }

    public static String reverseString(String str) {
        return new StringBuilder(str).reverse().toString();
    }

    /**
     * The text of an HTML fragment: scripts, styles and tags removed.
     */
    public static String removeJsLabel(String html) {
        return html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "").replaceAll("<[^>]+>", "");
    }

    /**
     * The number in a form value that also carries its unit, e.g. "30天" gives "30".
     */
    public static String replaceText(String value) {
        return value == null ? "" : value.replaceAll("[^0-9.]", "");
    }
}
