/*
 * Pairs the status code and message with a UserInfoEvent payload holding the user's profile
 * fields.
 */
package com.example.jiuji.goldenspot.EventContent;

/**
 * Wraps the user profile response.
 */
public class UserInfoEntity {

    private String code;
    private String msg;
    private UserInfoEvent data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserInfoEvent getData() {
        return data;
    }
}
