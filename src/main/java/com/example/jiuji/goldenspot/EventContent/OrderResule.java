/*
 * Describes one order row: id, creation time, requested and actual amounts, period and a status
 * label, each read through a getter.
 */
package com.example.jiuji.goldenspot.EventContent;

/**
 * One row of the order list. Every value is a String.
 */
public class OrderResule {

    private String order_id;
    private String created_at;
    private String amount;
    private String actual_amount;
    private String period;
    /**
     * The status is held only as display text; there is no status code field here to map from.
     */
    private String status_text;

    public String getOrder_id() {
        return order_id;
    }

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

    public String getStatus_text() {
        return status_text;
    }
}
