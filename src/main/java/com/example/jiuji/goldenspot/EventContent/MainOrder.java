package com.example.jiuji.goldenspot.EventContent;

/**
 * The current order shown on the home page. amount and period are Strings.
 */
public class MainOrder {

    /**
     * id, amount and period are text; parse amount before any arithmetic, e.g. "1000".
     */
    private String id;
    private String amount;
    private String period;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getPeriod() {
        return period;
    }
}
