package com.dd373.zuhao.my.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtil {

    /**
     * value rounded half up to scale decimals, e.g. (12.345, 2) gives "12.35" and (3, 2) "3.00".
     */
    public static String saveTwoNum(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String roundByScale(double value, int scale) {
        return saveTwoNum(value, scale);
    }
}
