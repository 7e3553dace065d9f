/*
 * Pairs the status code and message with an OrderDetailContent payload describing one order.
 */
package com.example.jiuji.goldenspot.EventContent;

/**
 * Wraps the order detail response.
 */
public class OrderDetailEntity {

    private String code;
    private String msg;
    private OrderDetailContent data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public OrderDetailContent getData() {
        return data;
    }
}
