package com.example.jiuji.goldenspot.EventContent;

/**
 * One log entry of an order. created_at is "yyyy-MM-dd HH:mm:ss".
 */
public class OrderDetailLog {

    private String title;
    private String subtitle;
    /**
     * created_at is stored as text; use SimpleDateFormat("yyyy-MM-dd HH:mm:ss") if a Date is
     * needed.
     */
    private String created_at;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCreated_at() {
        return created_at;
    }
}
