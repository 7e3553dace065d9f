package com.example.jiuji.goldenspot.EventContent;

/**
 * Holds only code and msg of the SMS code response.
 */
public class SmsEntity {

    /**
     * code is a String; compare it as text, e.g. "0".equals(code).
     */
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
