package com.example.jiuji.goldenspot.EventContent;

/**
 * Wraps the login response. data holds the session and its ttl.
 */
public class LoginEntity {

    private String code;
    private String msg;
    /**
     * This class only holds the session; storing it is left to the callers.
     */
    private LoginEvent data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LoginEvent getData() {
        return data;
    }
}
