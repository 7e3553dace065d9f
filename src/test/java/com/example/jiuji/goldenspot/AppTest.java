package com.example.jiuji.goldenspot;

import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.example.jiuji.goldenspot.dialogs.Dialogs;

import host.Screen;

import org.junit.After;
import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests. ButterKnife's click debounce is one static flag that a posted runnable sets
 * again; a test that ends right after a click drops that post, and every later click would be lost.
 */
public abstract class AppTest {

    @Before
    public void clicksAreLive() {
        // Set true before every test, so the first click of a test is not swallowed by a flag an
        // earlier test left false.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    // A test that takes the network away, or has the backend answer otherwise, gets them back here, whether it
    // passes or not.
    @After
    public void networkBack() {
        Steps.network(true);
        // answer(null) puts the backend's own dispatcher back, so no error page or dropped
        // connection reaches the next test.
        Steps.answer(null);
    }

    // The app keeps its "请稍候" dialog in a static field, and a login leaves it showing: close it while this
    // test's main looper still runs, or the next test's screens meet a dialog of a looper that is gone. Calls
    // still under way (a screen left before its page loaded) answer into this looper too, not the next test's.
    @After
    public void closeTheWaitDialog() {
        Screen.waitFor(Steps::callsReturned);
        Dialogs.dismis();
        // Runs what the dismissal and the returned calls posted to the main looper before this
        // test's looper is torn down.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
