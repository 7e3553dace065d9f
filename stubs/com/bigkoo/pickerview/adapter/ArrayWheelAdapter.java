/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.adapter.ArrayWheelAdapter: the items of
 * a WheelView, read from the given list each time (so later changes to the list show).
 */
package com.bigkoo.pickerview.adapter;

import java.util.List;

public class ArrayWheelAdapter<T> {

    private final List<T> mItems;

    public ArrayWheelAdapter(List<T> items) {
        mItems = items;
    }

    public int getItemsCount() {
        return mItems.size();
    }

    /**
     * An index out of range throws here, unlike the library's adapter, which returns an empty
     * string.
     */
    public Object getItem(int index) {
        return mItems.get(index);
    }
}
