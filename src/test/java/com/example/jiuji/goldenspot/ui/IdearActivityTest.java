/*
 * Robolectric test of the feedback screen. Empty text is refused on the device with one toast.
 * Whitespace-only text reaches the backend and comes back with the same toast, asynchronously. A
 * real text is accepted, and the screen finishes with a thank-you toast.
 */
package com.example.jiuji.goldenspot.ui;

import com.example.jiuji.goldenspot.AppTest;
import android.widget.EditText;

import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.Steps;

import host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class IdearActivityTest extends AppTest {

    @Test
    public void refusesAnEmptyTextHereAndABlankOneAtTheBackendThenSendsAText() throws Exception {
        Steps.loggedIn();
        IdearActivity idear = Robolectric.buildActivity(IdearActivity.class).setup().get();
        // Counting from this baseline shows exactly one new toast per refusal, even if earlier
        // code showed toasts with the same text.
        int toasts = ShadowToast.shownToastCount();
        idear.findViewById(R.id.idear_btn_submit).performClick();
        // The empty check is synchronous: the toast is counted straight after the click.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) idear.findViewById(R.id.idear_et_content)).setText("   ");
        // Lets the main looper run once so the second click is not swallowed by the click
        // debounce.
        Screen.waitFor(() -> true);
        idear.findViewById(R.id.idear_btn_submit).performClick();
        // The blank text is sent, and the backend's refusal arrives later, as the second toast.
        Screen.waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // A refusal keeps the screen open.
        assertFalse(idear.isFinishing());

        ((EditText) idear.findViewById(R.id.idear_et_content)).setText("还款日能提醒一下吗");
        idear.findViewById(R.id.idear_btn_submit).performClick();
        // Acceptance finishes the screen.
        Screen.waitFor(idear::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
