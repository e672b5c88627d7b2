package com.dd373.zuhao.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Conversions between Date, epoch milliseconds and formatted text, plus a duration formatter.
 * Formatting and parsing use the default locale and time zone.
 */
public class DateUtil {
    /**
     * 将Date类型转为格式化后的String类型
     *
     * @param date    Date
     * @param pattern pattern
     * @return String
     */
    public static String dateToString(Date date, String pattern) {
        // A new SimpleDateFormat per call, because instances are not thread-safe and must not be
        // shared.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(date);
    }


    /**
     * 将Long类型转为String
     *
     * @param time    long
     * @param pattern pattern
     * @return str
     * @throws ParseException ParseException
     */
    public static String longToString(long time, String pattern) throws ParseException {
        return dateToString(longToDate(time, pattern), pattern);
    }

    /**
     * 将String转为Date
     *
     * @param dateStr dateStr
     * @param pattern String
     * @return Date
     * @throws ParseException ParseException
     */
    public static Date stringToDate(String dateStr, String pattern) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.parse(dateStr);
    }

    /**
     * 将Long类型转为Date类型
     *
     * @param time    long
     * @param pattern pattern
     * @return Date
     * @throws ParseException ParseException
     */
    public static Date longToDate(long time, String pattern) throws ParseException {
        // The format-then-parse round trip drops whatever the pattern cannot show. With
        // "yyyy-MM-dd", any time of day becomes midnight of that day.
        return stringToDate(dateToString(new Date(time), pattern), pattern);
    }

    /**
     * 将String类型转为Long类型
     *
     * @param dateStr dateStr
     * @param pattern pattern
     * @return Long
     * @throws ParseException ParseException
     */
    public static long stringToLong(String dateStr, String pattern) throws ParseException {
        Date date = stringToDate(dateStr, pattern);
        if (date == null) {
            return 0;
        }
        return dateToLong(date);
    }

    /**
     * 将Date类型转为Long类型
     *
     * @param date Date
     * @return Long
     */
    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * 将毫秒时长格式化为 HH:mm:ss
     *
     * @param serverTime 时长（毫秒）
     * @return 剩余时间
     */
    public static String getCountTimeByLong(long serverTime) {
        // Example: 3,725,000 ms is 3725 s, giving "01:02:05". Hours are not wrapped at 24, so
        // 90,000,000 ms gives "25:00:00".
        int second = (int) (serverTime / 1000);
        int hour;
        int minute;

        if (3600 <= second) {
            hour = second / 3600;
            second = second - hour * 3600;
        } else {
            hour = 0;
        }
        if (60 <= second) {
            minute = second / 60;
            second = second - minute * 60;
        } else {
            minute = 0;
        }
        // A negative duration leaves hour and minute at 0 and is clamped here, giving "00:00:00".
        if (second < 0) {
            second = 0;
        }
        StringBuilder sb = new StringBuilder();
        if (hour < 10) {
            sb.append("0").append(hour).append(":");
        } else {
            sb.append(hour).append(":");
        }

        if (minute < 10) {
            sb.append("0").append(minute).append(":");
        } else {
            sb.append(minute).append(":");
        }
        if (second < 10) {
            sb.append("0").append(second);
        } else {
            sb.append(second);
        }
        return sb.toString();
    }
}
