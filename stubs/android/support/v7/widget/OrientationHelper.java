/*
 * Stand-in for the Android support library's android.support.v7.widget.OrientationHelper: only
 * its orientation constant.
 */
package android.support.v7.widget;

import android.widget.LinearLayout;

public abstract class OrientationHelper {

    public static final int VERTICAL = LinearLayout.VERTICAL;
}
