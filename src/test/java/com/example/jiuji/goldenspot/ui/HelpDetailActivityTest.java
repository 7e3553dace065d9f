package com.example.jiuji.goldenspot.ui;

import com.example.jiuji.goldenspot.AppTest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.adapters.HelpCenterAdapter;

import host.Screen;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Nothing in the app makes a HelpCenterAdapter (the help centre is a web page): the adapter is shown here
// in a list of its own, and its row's click opens the detail.
@RunWith(RobolectricTestRunner.class)
public class HelpDetailActivityTest extends AppTest {

    @Test
    public void showsTheTitleContentAndTimeOfTheTappedRow() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host, null);
        list.setAdapter(new HelpCenterAdapter(host, Arrays.asList("如何借款", "如何还款")));
        // The list's first child holds the rows; the second row is 如何还款, the second item given.
        ViewGroup rows = (ViewGroup) list.getChildAt(0);
        rows.getChildAt(1).performClick();

        HelpDetailActivity detail = Robolectric.buildActivity(HelpDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        String row = Screen.text(rows.getChildAt(1));
        // A row reads title, then time, then content; the detail must show the same text under its
        // 帮助详情 header.
        assertTrue(row.startsWith("如何还款\n2018-03-05 15:32\n紧急通知"));
        assertEquals("帮助详情\n" + row, Screen.text(detail.getWindow().getDecorView()));
        // Back closes the detail.
        detail.findViewById(R.id.helpDetail_img_back).performClick();
        Screen.waitFor(detail::isFinishing);
    }
}
