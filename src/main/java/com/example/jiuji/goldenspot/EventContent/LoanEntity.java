/*
 * Holds code, msg and a LoanData payload, each exposed by a getter with no setter.
 */
package com.example.jiuji.goldenspot.EventContent;

/**
 * Wraps the loan amount response.
 */
public class LoanEntity {

    private String code;
    private String msg;
    private LoanData data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LoanData getData() {
        return data;
    }
}
