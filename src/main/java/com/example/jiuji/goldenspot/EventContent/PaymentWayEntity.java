/*
 * Pairs the status code and message with a PaymentWayData that carries the payment page url.
 */
package com.example.jiuji.goldenspot.EventContent;

/**
 * Wraps the payment gateway response.
 */
public class PaymentWayEntity {

    private String code;
    private String msg;
    private PaymentWayData data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public PaymentWayData getData() {
        return data;
    }
}
