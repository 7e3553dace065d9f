/*
 * Groups an order, its log list, a screenshots object and a button type String into one holder
 * with plain accessors. Each field is null until its setter runs.
 */
package com.example.jiuji.goldenspot.EventContent;

import java.util.List;

public class OrderDetailContent {

    private String button_type;
    private OrderDetailOrder order;
    /**
     * Stored by reference, so changes a caller makes to the list it passed in show through getLog.
     */
    private List<OrderDetailLog> log;

    private OrderDetailScreenshots screenshots;

    public OrderDetailScreenshots getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(OrderDetailScreenshots screenshots) {
        this.screenshots = screenshots;
    }

    public String getButton_type() {
        return button_type;
    }

    public void setButton_type(String button_type) {
        this.button_type = button_type;
    }

    public OrderDetailOrder getOrder() {
        return order;
    }

    public void setOrder(OrderDetailOrder order) {
        this.order = order;
    }

    public List<OrderDetailLog> getLog() {
        return log;
    }

    public void setLog(List<OrderDetailLog> log) {
        this.log = log;
    }
}
