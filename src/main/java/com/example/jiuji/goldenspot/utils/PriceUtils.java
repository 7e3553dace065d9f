/*
 * BigDecimal.valueOf uses the double's shortest text, so 2.005 becomes "2.01" and 0.1 becomes
 * "0.10".
 */
package com.example.jiuji.goldenspot.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额格式化
 */
public class PriceUtils {

    //保留两位小数，四舍五入，例如 1000 -> "1000.00"
    public static String doubleToString(double price) {
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
