package com.example.jiuji.goldenspot.EventContent;

/**
 * Holds the payment page url.
 */
public class PaymentWayData {

    private String url;

    /**
     * There is no check here; a null url passes straight through to the caller.
     */
    public String getUrl() {
        return url;
    }
}
