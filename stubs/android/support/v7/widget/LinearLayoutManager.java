/*
 * Stand-in for the Android support library's android.support.v7.widget.LinearLayoutManager:
 * stands a RecyclerView's rows one below the other (VERTICAL) or side by side.
 */
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = OrientationHelper.VERTICAL;

    private int mOrientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        // Takes any value, while the support library throws for one that is neither HORIZONTAL nor
        // VERTICAL.
        mOrientation = orientation;
        if (mRecyclerView != null) {
            layoutRows(mRecyclerView.mRows);
        }
    }

    @Override
    void layoutRows(LinearLayout rows) {
        rows.setOrientation(mOrientation);
    }
}
