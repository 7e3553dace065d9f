/*
 * Describes the bound card by number, bank code and name, a rebind flag and a MyCardStyle for
 * drawing it.
 */
package com.example.jiuji.goldenspot.EventContent;

/**
 * The bound bank card. rebind is the only boolean.
 */
public class MyCardEvent {

    private String card_no;
    private String bank_code;
    private String bank_name;
    private boolean rebind;
    private MyCardStyle style;

    public String getCard_no() {
        return card_no;
    }

    public String getBank_code() {
        return bank_code;
    }

    public String getBank_name() {
        return bank_name;
    }

    /**
     * A primitive boolean, so it is never null and stays false unless set.
     */
    public boolean isRebind() {
        return rebind;
    }

    public MyCardStyle getStyle() {
        return style;
    }
}
