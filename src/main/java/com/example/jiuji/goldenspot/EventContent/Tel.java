/*
 * Holds one contact entry: department, phone number and remark, all as Strings with getters only.
 */
package com.example.jiuji.goldenspot.EventContent;

/**
 * One service phone entry.
 */
public class Tel {

    private String department;
    private String tel;
    private String remark;

    public String getDepartment() {
        return department;
    }

    public String getTel() {
        return tel;
    }

    public String getRemark() {
        return remark;
    }
}
