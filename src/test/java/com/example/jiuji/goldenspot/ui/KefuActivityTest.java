/*
 * Robolectric test of the customer-service screen opened from the home page. Its list shows the
 * service phones the backend returns. Tapping a row asks for confirmation in a dialog: cancel
 * starts nothing, and confirm starts a call intent to that row's number. Built again with a canned
 * refusal, the screen shows the refusal message, and the test waits for the request's thread to
 * finish.
 */
package com.example.jiuji.goldenspot.ui;

import com.example.jiuji.goldenspot.AppTest;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.example.jiuji.goldenspot.MainActivity;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.Steps;

import host.Screen;
import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KefuActivityTest extends AppTest {

    @Test
    public void listsTheServicePhonesAndDialsOneAfterItsConfirm() {
        // The backend must be running before MainActivity is built so the home screen's startup
        // requests are answered.
        Steps.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fragment_main_imgKefu).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        final KefuActivity kefu = Robolectric.buildActivity(KefuActivity.class, open).setup().get();
        // The screen's rows sit in the first child of kefu_recycleView, which is why getChildAt(0)
        // is taken before counting rows.
        final ViewGroup rows = (ViewGroup) ((ViewGroup) kefu.findViewById(R.id.kefu_recycleView)).getChildAt(0);
        // The rows come from a backend request, so the list fills in asynchronously.
        Screen.waitFor(() -> rows.getChildCount() > 0);
        assertEquals(3, rows.getChildCount());
        // The second row shows the name and number on one line and the hours on the next.
        assertEquals("售后部:400-000-0002\n工作日 9:00-18:00，订单与回收问题\n", Screen.text(rows.getChildAt(1)));

        shadowOf(kefu).clearNextStartedActivities(); // the home screen's permission requests
        rows.getChildAt(1).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("呼叫\n400-000-0002\n取消\n确定\n", Screen.text(ask.getWindow().getDecorView()));
        // Cancel closes the dialog, and no call intent is started.
        ask.findViewById(R.id.bt_cancel).performClick();
        assertNull(shadowOf(kefu).getNextStartedActivity());

        rows.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        // Confirm starts ACTION_CALL with the row's number as a tel: URI.
        Intent call = shadowOf(kefu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0002", call.getDataString());

        // A refusal is shown as its message, and the call's thread is let go.
        Steps.answer(new MockResponse().setBody("{\"code\":\"1004\",\"msg\":\"服务繁忙\"}"), "ui_config");
        // Built from the same intent as before, so only the canned answer differs.
        Robolectric.buildActivity(KefuActivity.class, open).setup();
        Screen.waitFor(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // The test ends only when every backend call has returned, so no request is still in
        // flight.
        Screen.waitFor(Steps::callsReturned);
    }
}
