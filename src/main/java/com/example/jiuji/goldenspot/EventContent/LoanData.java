package com.example.jiuji.goldenspot.EventContent;

/**
 * The loan amounts. Both are Strings and are parsed as doubles before display.
 */
public class LoanData {

    /**
     * Double.parseDouble throws on null or on non-numeric text such as "abc".
     */
    private String prepaid;
    private String price;

    public String getPrepaid() {
        return prepaid;
    }

    public String getPrice() {
        return price;
    }
}
