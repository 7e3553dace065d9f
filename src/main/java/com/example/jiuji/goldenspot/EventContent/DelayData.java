/*
 * Holds eight String values, each behind a plain getter and setter pair with no parsing, checks or
 * side effects. Every field starts as null and stays null until its setter is called, so readers
 * must handle null as well as text that may not be numeric.
 */
package com.example.jiuji.goldenspot.EventContent;

public class DelayData {

    private String period;
    private String repayment_id;
    private String settle_amount;
    private String poundage;
    private String overdue_fee;
    private String interest;
    private String prepaid;
    /**
     * Kept as its own field; no setter here derives it from the other values or keeps it in step
     * with them.
     */
    private String total;


    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getRepayment_id() {
        return repayment_id;
    }

    public void setRepayment_id(String repayment_id) {
        this.repayment_id = repayment_id;
    }

    public String getSettle_amount() {
        return settle_amount;
    }

    public void setSettle_amount(String settle_amount) {
        this.settle_amount = settle_amount;
    }

    public String getPoundage() {
        return poundage;
    }

    public void setPoundage(String poundage) {
        this.poundage = poundage;
    }

    public String getOverdue_fee() {
        return overdue_fee;
    }

    public void setOverdue_fee(String overdue_fee) {
        this.overdue_fee = overdue_fee;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getPrepaid() {
        return prepaid;
    }

    public void setPrepaid(String prepaid) {
        this.prepaid = prepaid;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
