package com.example.jiuji.goldenspot.EventContent;

/**
 * The current repayment shown on the home page. remaining_seconds is a String and is zero or negative once overdue.
 */
public class MainRepayment {

    /**
     * Parse this to a number before comparing it with zero.
     */
    private String remaining_seconds;

    public String getRemaining_seconds() {
        return remaining_seconds;
    }
}
