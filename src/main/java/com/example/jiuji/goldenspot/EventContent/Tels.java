package com.example.jiuji.goldenspot.EventContent;

import java.util.List;

/**
 * Holds the list of service phone entries.
 */
public class Tels {

    private List<Tel> tel;

    /**
     * Returns the list itself, so changes made by callers affect this object.
     */
    public List<Tel> getTel() {
        return tel;
    }
}
