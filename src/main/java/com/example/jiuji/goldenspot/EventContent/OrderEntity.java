package com.example.jiuji.goldenspot.EventContent;

/**
 * Wraps one page of the order list.
 */
public class OrderEntity {

    private String code;
    private String msg;
    /**
     * Check that data is non-null before reading total or result.
     */
    private OrderEvent data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public OrderEvent getData() {
        return data;
    }
}
