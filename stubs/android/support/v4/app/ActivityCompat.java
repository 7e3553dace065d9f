/*
 * Stand-in for the Android support library's android.support.v4.app.ActivityCompat: asks the
 * framework activity for the permissions.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Calls the framework method with no API-level check, unlike the support library.
        activity.requestPermissions(permissions, requestCode);
    }
}
