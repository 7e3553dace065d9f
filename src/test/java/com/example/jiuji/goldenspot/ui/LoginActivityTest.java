/*
 * Drives LoginActivity under Robolectric against the backend that Steps controls, covering four
 * paths: a registered phone logs in and goes home, a malformed phone is refused, an unregistered
 * phone is sent to registration, and a wrong password is rejected. Each test first creates its
 * account with Steps.signUp, so the steps that follow depend on that backend state. Steps.network
 * and Steps.answer change how the next calls behave. Screen.waitFor polls until an asynchronous
 * response has reached the UI, and SPUtils is read afterwards to see what a login stored or left
 * unstored.
 */
package com.example.jiuji.goldenspot.ui;

import com.example.jiuji.goldenspot.AppTest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.jiuji.goldenspot.MainActivity;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.Steps;
import com.example.jiuji.goldenspot.utils.SPUtils;

import host.Screen;
import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTest {

    @Test
    public void aKnownPhoneLogsInWithItsPasswordAndGoesHome() throws Exception {
        String phone = Steps.newPhone();
        Steps.signUp(phone, "abc123");
        // Steps.logIn returns the activity once login is done. The assertions below then read what
        // it saved in SPUtils: the phone, a non-empty session and the ttl, which is compared as
        // the string "7200000".
        LoginActivity login = Steps.logIn(phone, "abc123");
        SPUtils sp = SPUtils.getInstance(login);
        assertEquals(phone, sp.getPhoneForLogin());
        assertFalse(sp.getSession().isEmpty());
        assertEquals("7200000", sp.getTtl());

        // The login dialog shows, and the "please wait" ones are gone.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Every dialog shown so far is checked. Only the latest may still be showing, and each
        // earlier one must have been dismissed, so the equality is true == true for the latest and
        // false == false for the rest.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertEquals(shown == dialog, shown.isShowing());
        }
        // The latest dialog's register button leads home. The -1 default makes a missing
        // SelectIndex extra fail, because only the value 1 passes.
        dialog.findViewById(R.id.dialog_register).performClick();
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("SelectIndex", -1));
    }

    @Test
    public void aBadPhoneIsRefusedAnUnknownOneRegistersAndAWrongPasswordIsToldSo() throws Exception {
        String known = Steps.newPhone();
        Steps.signUp(known, "abc123");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.next_phoneNumber);

        // A ten-digit number is refused before anything starts: the toast appears and
        // getNextStartedActivity returns null.
        phone.setText("1234567890");
        login.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        String unknown = Steps.newPhone();
        phone.setText(unknown);
        login.findViewById(R.id.btn_next).performClick();
        // peekNextStartedActivity looks without consuming, so getNextStartedActivity on the next
        // line still returns the same intent.
        Screen.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent register = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // The unregistered number is passed on to RegisterActivity in the "phone" extra.
        assertEquals(unknown, register.getStringExtra("phone"));

        phone.setText(known);
        login.findViewById(R.id.btn_next).performClick();
        // For a registered number no activity starts. Instead the password section ll_login
        // becomes visible, and the test waits for it before typing.
        Screen.waitFor(() -> login.findViewById(R.id.ll_login).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.login_pswNumberr)).setText("abc999");
        login.findViewById(R.id.login_btn).performClick();
        // Both conditions are awaited together: the wrong-password toast and the dismissal of the
        // wait dialog.
        Screen.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing());
        // A rejected password must not save the phone to SPUtils.
        assertNotEquals(known, SPUtils.getInstance(login).getPhoneForLogin());
    }

    @Test
    public void aFailedCallOrAnErrorPageClosesTheWaitDialogAndSaysSo() throws Exception {
        String known = Steps.newPhone();
        Steps.signUp(known, "abc123");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.next_phoneNumber)).setText(known);
        // Each failure below is checked by Steps.toldAndNoWait with the toast text it expects. The
        // network is switched back on before the injected answers are used.
        Steps.network(false);
        login.findViewById(R.id.btn_next).performClick();
        Steps.toldAndNoWait("网络连接失败");
        Steps.network(true);
        // A btn_next click reaches both the "user/auth/pre" and "timestamp" paths, since a dropped
        // call on one and an error page on the other each make that click fail.
        Steps.answer(Steps.DROPPED, "user/auth/pre");
        login.findViewById(R.id.btn_next).performClick();
        Steps.toldAndNoWait("网络连接失败");
        Steps.answer(Steps.ERROR_PAGE, "timestamp");
        login.findViewById(R.id.btn_next).performClick();
        Steps.toldAndNoWait("数据解析失败");
        // A well-formed body with a non-success code shows the server's own msg as the toast, here
        // "服务繁忙".
        Steps.answer(new MockResponse().setBody("{\"code\":\"1004\",\"msg\":\"服务繁忙\"}"), "timestamp");
        login.findViewById(R.id.btn_next).performClick();
        Steps.toldAndNoWait("服务繁忙");

        // After Steps.answer(null) the same click gets through to the password step, which is then
        // awaited.
        Steps.answer(null);
        login.findViewById(R.id.btn_next).performClick();
        Screen.waitFor(() -> login.findViewById(R.id.ll_login).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.login_pswNumberr)).setText("abc123");
        // login_btn calls "user/auth". A dropped call and an error page on that path give the
        // network and parse toasts respectively.
        Steps.answer(Steps.DROPPED, "user/auth");
        login.findViewById(R.id.login_btn).performClick();
        Steps.toldAndNoWait("网络连接失败");
        Steps.answer(Steps.ERROR_PAGE, "user/auth");
        login.findViewById(R.id.login_btn).performClick();
        Steps.toldAndNoWait("数据解析失败");
        // After all these failures the phone is still not saved as logged in.
        assertNotEquals(known, SPUtils.getInstance(login).getPhoneForLogin());
    }
}
