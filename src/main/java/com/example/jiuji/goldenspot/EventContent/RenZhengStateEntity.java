package com.example.jiuji.goldenspot.EventContent;

/**
 * Wraps the certification state response. code is compared with "0" as a String.
 */
public class RenZhengStateEntity {

    private String code;
    private String msg;
    /**
     * Use "0".equals(code) so that a null code does not throw.
     */
    private RenZhengStateEvent data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public RenZhengStateEvent getData() {
        return data;
    }
}
