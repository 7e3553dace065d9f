package com.example.jiuji.goldenspot.EventContent;

/**
 * Holds only code and msg of the register response. Callers read nothing else.
 */
public class RegisterEntity {

    /**
     * code is a String; compare it as text rather than as a number.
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
