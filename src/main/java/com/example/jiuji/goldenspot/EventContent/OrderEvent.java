package com.example.jiuji.goldenspot.EventContent;

import java.util.List;

/**
 * One page of orders. total is the overall count as a String.
 */
public class OrderEvent {

    private String total;
    /**
     * result holds this page only, so its size can be below total.
     */
    private List<OrderResule> result;

    public String getTotal() {
        return total;
    }

    public List<OrderResule> getResult() {
        return result;
    }
}
