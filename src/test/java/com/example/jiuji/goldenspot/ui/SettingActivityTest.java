/*
 * Covers the settings reached from the mine tab of MainActivity: changing the password on
 * ChangeActivity, the about screen, and logging out, after which a fresh login with the new
 * password must succeed. The second test checks that a password change is refused in three cases:
 * a mismatched confirmation, a wrong old password, and an expired login. tap() idles the main
 * looper after each click, next() takes the class of the next started activity, and change() fills
 * in and submits a new ChangeActivity.
 */
package com.example.jiuji.goldenspot.ui;

import com.example.jiuji.goldenspot.AppTest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jiuji.goldenspot.MainActivity;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.Steps;
import com.example.jiuji.goldenspot.utils.SPUtils;

import host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AppTest {

    // A tap, then the main looper runs: ButterKnife's listeners take no second tap until it has.
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * This consumes the started intent, so a second call sees the activity started after it. If
     * none was started, the getComponent call fails on null.
     */
    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static ChangeActivity change(String old, String pw, String again) {
        // Each call makes a new change screen. It is returned so the caller can wait on it
        // finishing or on its toasts.
        ChangeActivity change = Robolectric.buildActivity(ChangeActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.changePsw_old)).setText(old);
        ((EditText) change.findViewById(R.id.changePsw_new)).setText(pw);
        ((EditText) change.findViewById(R.id.changePsw_newAgain)).setText(again);
        tap(change.findViewById(R.id.changPsw_btnSubmit));
        return change;
    }

    @Test
    public void fromTheMineTabChangeThePasswordSeeAboutAndLogOut() throws Exception {
        String phone = Steps.loggedIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tap(main.findViewById(R.id.ll_mine));
        // The mine tab greets the logged-in user by phone number.
        assertEquals("亲爱的，" + phone, ((TextView) main.findViewById(R.id.mine_head_loginOrRegister)).getText());
        tap(main.findViewById(R.id.rl_mine_setting));
        assertEquals(SettingActivity.class.getName(), next(main));

        // The settings screen is built directly here, since next(main) above only checks which
        // activity was started.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting.findViewById(R.id.setting_ll_changePsw));
        assertEquals(ChangeActivity.class.getName(), next(setting));
        ChangeActivity change = change("abc123", "new456", "new456");
        // The change screen finishes itself once the backend accepts the new password.
        Screen.waitFor(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        Screen.waitFor(Steps::callsReturned);
        tap(setting.findViewById(R.id.setting_ll_guanyu));
        assertEquals(GuanyuActivity.class.getName(), next(setting));

        tap(setting.findViewById(R.id.setting_btn_exit));
        Screen.waitFor(setting::isFinishing);
        Intent mine = shadowOf(setting).getNextStartedActivity();
        // Logging out finishes the settings screen and starts MainActivity with SelectIndex 3.
        assertEquals(3, mine.getIntExtra("SelectIndex", -1));
        SPUtils sp = SPUtils.getInstance(setting);
        // The stored login flag is cleared on logout.
        assertFalse(sp.getIsLogin());
        controller.newIntent(mine); // MainActivity is singleTask; a new mine tab shows
        String shown = Screen.text(main.getWindow().getDecorView());
        // The window's whole text must offer 注册/登录 and must no longer show the phone.
        assertTrue(shown.contains("注册/登录") && !shown.contains(phone));

        // Logging in with new456 shows that the backend kept the changed password.
        Steps.logIn(phone, "new456");
    }

    @Test
    public void aPasswordChangeNeedsMatchingNewOnesTheOldOneAndALiveLogin() throws Exception {
        Steps.loggedIn();
        change("abc123", "new456", "new457");
        // This is checked straight after the tap with no wait, so the mismatch is refused without
        // waiting for any reply.
        assertEquals("新密码和确认密码不一致", ShadowToast.getTextOfLatestToast());
        ChangeActivity change = change("abc999", "new456", "new456");
        // A wrong old password is refused by the backend, so this toast is waited for, and the
        // screen must stay open afterwards.
        Screen.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        Screen.waitFor(Steps::callsReturned);
        assertFalse(change.isFinishing());

        // With the stored login timestamp set to "0", the next submit is refused at once with the
        // expired-login message.
        SPUtils.getInstance(change).putLoginWebTimeStamp("0");
        change("abc123", "new456", "new456");
        assertEquals("登录信息已经失效,请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
