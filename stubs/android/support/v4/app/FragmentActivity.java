/*
 * Stand-in for the Android support library's android.support.v4.app.FragmentActivity: an
 * Activity whose support FragmentManager works on the activity's framework FragmentManager.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    private FragmentManager mFragmentManager;

    // Always the same manager for this activity.
    public FragmentManager getSupportFragmentManager() {
        if (mFragmentManager == null) {
            // Wraps the framework manager, so both managers see the same fragments, unlike the
            // support library.
            mFragmentManager = new FragmentManager(getFragmentManager());
        }
        return mFragmentManager;
    }
}
