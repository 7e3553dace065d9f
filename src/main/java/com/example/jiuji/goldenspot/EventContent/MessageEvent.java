package com.example.jiuji.goldenspot.EventContent;

import java.util.List;

/**
 * One page of messages. total is the overall count as a String.
 */
public class MessageEvent {

    /**
     * Parse total before comparing it with result.size() to decide whether more pages exist.
     */
    private String total;
    private List<MsgResult> result;

    public String getTotal() {
        return total;
    }

    public List<MsgResult> getResult() {
        return result;
    }
}
