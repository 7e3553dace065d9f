/*
 * Validates phone numbers with a regex that must match the whole string.
 */
package com.example.jiuji.goldenspot.utils;

/**
 * 工具类
 */
public class MyTools {

    //手机号校验：11 位，1 开头，第二位 3-9
    public static boolean isMobileNO(String mobiles) {
        return mobiles.matches("1[3-9]\\d{9}");
    }
}
