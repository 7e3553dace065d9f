package com.example.jiuji.goldenspot.EventContent;

/**
 * The order part of an order detail. repayment_id and remaining_seconds are read only when button_type is "1".
 */
public class OrderDetailOrder {

    private String created_at;
    private String amount;
    private String actual_amount;
    private String period;
    private String repayment_id;
    /**
     * remaining_seconds is text; parse it to a number before any countdown arithmetic, e.g. "3600"
     * is one hour.
     */
    private String remaining_seconds;

    public String getCreated_at() {
        return created_at;
    }

    public String getAmount() {
        return amount;
    }

    public String getActual_amount() {
        return actual_amount;
    }

    public String getPeriod() {
        return period;
    }

    public String getRepayment_id() {
        return repayment_id;
    }

    public String getRemaining_seconds() {
        return remaining_seconds;
    }
}
