package com.example.jiuji.goldenspot.EventContent;

/**
 * Wraps the repayment or extension amounts of one order.
 */
public class DelayEntity {

    /**
     * code and msg are Strings, so compare code as text, for example "0".equals(code).
     */
    private String code;
    private String msg;
    private DelayData data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DelayData getData() {
        return data;
    }
}
