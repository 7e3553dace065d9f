/*
 * Pairs the status code and message with a MyCardEvent describing the card number, bank and style.
 */
package com.example.jiuji.goldenspot.EventContent;

/**
 * Wraps the bound bank card response.
 */
public class MyCardEntity {

    private String code;
    private String msg;
    private MyCardEvent data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public MyCardEvent getData() {
        return data;
    }
}
