/*
 * Pairs the status code and message with a MessageEvent holding the page's total and result rows.
 */
package com.example.jiuji.goldenspot.EventContent;

/**
 * Wraps one page of the message list.
 */
public class MessageEntity {

    private String code;
    private String msg;
    private MessageEvent data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public MessageEvent getData() {
        return data;
    }
}
