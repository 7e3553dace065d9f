package com.example.jiuji.goldenspot.EventContent;

/**
 * Wraps the pre-login check response. data says whether the phone goes on to login or register.
 */
public class IsOlderEntity {

    private String code;
    private String msg;
    /**
     * Check that data is non-null before calling getAction(); this class sets no default.
     */
    private IsOlderEvent data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public IsOlderEvent getData() {
        return data;
    }
}
