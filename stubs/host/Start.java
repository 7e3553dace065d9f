/*
 * Stand-in for the device that starts the app: the backend stand-in first, then MainActivity under
 * Robolectric (the app's host here), as its launcher icon would; prints what the screen shows.
 */
package host;

import android.app.Activity;

import backend.Backend;

import com.example.jiuji.goldenspot.MainActivity;
import com.example.jiuji.goldenspot.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.view.ViewGroup;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Start {

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        Backend.start();
        final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup banner = activity.findViewById(R.id.banner);
        Screen.waitFor(() -> banner.getChildCount() > 0);
        System.out.println("---- the screen ----");
        System.out.print(Screen.text(activity.getWindow().getDecorView()));
        System.out.println("banner pages: " + banner.getChildCount());
    }
}
