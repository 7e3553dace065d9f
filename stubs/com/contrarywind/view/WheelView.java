/*
 * Stand-in for Android-PickerView's com.contrarywind.view.WheelView: shows the current item of its
 * ArrayWheelAdapter as text. A drag up turns it to the next item and a drag down to the one
 * before (round past the ends only when cyclic); each such turn tells the OnItemSelectedListener.
 * setCurrentItem turns it without telling.
 */
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends TextView {

    private final int mTouchSlop;
    private ArrayWheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private boolean mCyclic = true;
    private int mCurrentItem;
    private float mDownY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    // Shows the new items from the first.
    public void setAdapter(ArrayWheelAdapter adapter) {
        mAdapter = adapter;
        setCurrentItem(0);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setCurrentItem(int currentItem) {
        mCurrentItem = currentItem;
        setText(mAdapter.getItemsCount() > 0 ? String.valueOf(mAdapter.getItem(currentItem)) : "");
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * One drag turns one item in this stub; the library's WheelView scrolls by flings across
     * several items and shows the neighbouring items too.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - mDownY;
            if (dy < -mTouchSlop) {
                turnTo(mCurrentItem + 1);
            } else if (dy > mTouchSlop) {
                turnTo(mCurrentItem - 1);
            }
        }
        return true;
    }

    private void turnTo(int index) {
        int count = mAdapter.getItemsCount();
        if (mCyclic) {
            index = (index + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        setCurrentItem(index);
        if (mListener != null) {
            mListener.onItemSelected(index);
        }
    }
}
