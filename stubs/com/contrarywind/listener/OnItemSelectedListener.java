/*
 * Stand-in for Android-PickerView's com.contrarywind.listener.OnItemSelectedListener: told the
 * index a WheelView was turned to.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
