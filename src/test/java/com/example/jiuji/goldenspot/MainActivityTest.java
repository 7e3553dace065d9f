package com.example.jiuji.goldenspot;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.example.jiuji.goldenspot.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsSwitchAndTheOrdersTabNeedsALogin() {
        Steps.backend();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        int blue = activity.getResources().getColor(R.color.color_4d8ad2);
        int grey = activity.getResources().getColor(R.color.color_666666);
        TextView home = activity.findViewById(R.id.main_tv_sy);
        TextView mine = activity.findViewById(R.id.main_tv_mine);
        assertEquals(blue, home.getCurrentTextColor());
        assertTrue(activity.findViewById(R.id.banner).isShown());

        activity.findViewById(R.id.ll_mine).performClick();
        assertEquals(grey, home.getCurrentTextColor());
        assertEquals(blue, mine.getCurrentTextColor());
        assertTrue(activity.findViewById(R.id.mine_head_loginOrRegister).isShown());

        activity.findViewById(R.id.ll_dingdan).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("SelectIndex", 1));
        assertEquals(blue, home.getCurrentTextColor());
        assertEquals(grey, mine.getCurrentTextColor());
        assertTrue(!activity.findViewById(R.id.mine_head_loginOrRegister).isShown());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(!activity.isFinishing());
    }
}
