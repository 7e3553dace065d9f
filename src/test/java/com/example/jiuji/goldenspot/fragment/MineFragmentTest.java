/*
 * Robolectric tests of MainActivity's mine tab. When logged in, the header greets the saved phone
 * and each row starts its own screen. When the saved login time is a full ttl old, the login is
 * cleared, the header shows the login prompt, and the header image and every row start
 * LoginActivity instead. Steps sets the login state before mineTab builds the activity, so that
 * state is what the tab reads when it first draws. opens reports which activity class a single
 * click started.
 */
package com.example.jiuji.goldenspot.fragment;

import com.example.jiuji.goldenspot.AppTest;
import android.app.Activity;

import com.example.jiuji.goldenspot.MainActivity;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.Steps;
import com.example.jiuji.goldenspot.ui.IdearActivity;
import com.example.jiuji.goldenspot.ui.LoginActivity;
import com.example.jiuji.goldenspot.ui.MyCardActivity;
import com.example.jiuji.goldenspot.ui.RenzhengCenterActivity;
import com.example.jiuji.goldenspot.ui.SettingActivity;
import com.example.jiuji.goldenspot.utils.SPUtils;

import host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends AppTest {

    /**
     * Rows in top-to-bottom order; the first test pairs each index with the screen at the same
     * index in its screens array.
     */
    private static final int[] ROWS = {R.id.rl_mine_care, R.id.rl_mine_center, R.id.rl_mine_idears,
            R.id.rl_mine_setting};

    @Test
    public void showsThePhoneAndEachRowOpensItsScreen() throws Exception {
        String phone = Steps.loggedIn();
        MainActivity main = mineTab();
        // Screen.text is trimmed, so stray spacing around the header text does not break the
        // comparison.
        assertEquals("亲爱的，" + phone, Screen.text(main.findViewById(R.id.mine_head_loginOrRegister)).trim());
        Class<?>[] screens = {MyCardActivity.class, RenzhengCenterActivity.class, IdearActivity.class,
                SettingActivity.class};
        for (int i = 0; i < ROWS.length; i++) {
            assertEquals(screens[i].getName(), opens(main, ROWS[i]));
        }
    }

    @Test
    public void aLoginOlderThanItsTtlIsClearedAndEveryRowAsksForALogin() throws Exception {
        Steps.loggedIn();
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        // Backdates the login by exactly getTtl(), which is subtracted from currentTimeMillis and
        // must therefore parse as a decimal long in milliseconds. For example, with now = 5000 and
        // a ttl of 1000, the stored stamp is 4000.
        sp.putLoginWebTimeStamp(String.valueOf(System.currentTimeMillis() - Long.parseLong(sp.getTtl())));
        MainActivity main = mineTab();
        assertEquals("注册/登录", Screen.text(main.findViewById(R.id.mine_head_loginOrRegister)).trim());
        // The expired login is cleared from the preferences as well as from the header: the flag
        // is false and the session is empty.
        assertFalse(sp.getIsLogin());
        assertEquals("", sp.getSession());
        assertEquals(LoginActivity.class.getName(), opens(main, R.id.mine_head_img));
        for (int id : ROWS) {
            assertEquals(LoginActivity.class.getName(), opens(main, id));
        }
    }

    private static MainActivity mineTab() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_mine).performClick();
        return main;
    }

    // The screen a click on the view starts.
    private static String opens(Activity activity, int id) {
        // Earlier starts, from setup or from a previous row, are dropped, so the next started
        // activity can only come from this click.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(id).performClick();
        // If the click started nothing, getNextStartedActivity returns null and the chained call
        // throws, failing the test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
