/*
 * Stand-in for the Android support library's android.support.v7.app.AppCompatActivity: a
 * FragmentActivity with nothing of AppCompat's own.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
