/*
 * Robolectric tests of resetting a password from LoginActivity's forgot-password link. open signs
 * a phone up, enters it on the login screen, follows the link and waits until ForgetPswActivity
 * has fetched a new captcha. It leaves the screen in the forget field, which type writes into. One
 * test solves the captcha, sends the SMS code, sets a new password and logs in with it. The other
 * is refused for a wrong captcha, for unequal passwords, for a wrong SMS code and for an error
 * page.
 */
package com.example.jiuji.goldenspot.ui;

import com.example.jiuji.goldenspot.AppTest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.Steps;

import backend.Backend;
import host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPswActivityTest extends AppTest {

    /**
     * Set by open and read by type, so open must run first in each test.
     */
    private ForgetPswActivity forget;

    // A signed-up phone on LoginActivity's password panel taps 忘记密码; the screen loads its captcha.
    private void open(String phone) throws Exception {
        Steps.signUp(phone, "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.next_phoneNumber)).setText(phone);
        login.findViewById(R.id.btn_next).performClick();
        // The password panel, with its forgot-password link, shows only after the backend answers
        // for the entered phone.
        Screen.waitFor(() -> login.findViewById(R.id.ll_login).getVisibility() == View.VISIBLE);
        login.findViewById(R.id.tv_login_wangjiPsw).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        Backend backend = Steps.backend();
        // The token from before the screen opens lets the wait below tell the screen's own captcha
        // from an earlier one.
        String before = backend.lastCaptchaToken();
        forget = Robolectric.buildActivity(ForgetPswActivity.class, intent).setup().get();
        // The token must be non-null and different from the one before, meaning the new screen
        // fetched a captcha of its own.
        Screen.waitFor(() -> backend.lastCaptchaToken() != null && !backend.lastCaptchaToken().equals(before));
        // The phone is carried over from the login screen through the intent.
        assertEquals(phone, ((EditText) forget.findViewById(R.id.forgetPsw_phone)).getText().toString());
    }

    private void type(int id, String text) {
        ((EditText) forget.findViewById(id)).setText(text);
    }

    @Test
    public void captchaThenSmsCodeThenANewPasswordThatLogsIn() throws Exception {
        String phone = Steps.newPhone();
        open(phone);
        // The backend's answer for the most recent token is exactly what the screen was shown, so
        // this captcha passes.
        type(R.id.forgetPsw_et_yzm, Steps.backend().captchaText(Steps.backend().lastCaptchaToken()));
        forget.findViewById(R.id.frgetPsw_recevice_yzm).performClick();
        // The receive button being disabled marks the SMS code as sent and its countdown as
        // started.
        Screen.waitFor(() -> !forget.findViewById(R.id.frgetPsw_recevice_yzm).isEnabled());
        Screen.waitFor(Steps::callsReturned);

        // The code the backend issued for this phone.
        type(R.id.forgetPsw_phone_yzm, Steps.backend().smsCode(phone));
        type(R.id.forgetPsw_New_psw, "xyz789");
        type(R.id.forgetPsw_again_New_psw, "xyz789");
        forget.findViewById(R.id.forgetPsw_btn_submit).performClick();
        // Success finishes the screen, and the toast is read after that.
        Screen.waitFor(forget::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        Screen.waitFor(Steps::callsReturned);

        // Logging in with the new password proves the reset reached the backend.
        Steps.logIn(phone, "xyz789");
    }

    @Test
    public void aWrongCaptchaUnequalPasswordsOrAWrongCodeAreRefused() throws Exception {
        open(Steps.newPhone());
        // A fixed answer that the test expects the backend to refuse.
        type(R.id.forgetPsw_et_yzm, "0000");
        forget.findViewById(R.id.frgetPsw_recevice_yzm).performClick();
        Screen.waitFor(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        Screen.waitFor(Steps::callsReturned);

        type(R.id.forgetPsw_phone_yzm, "123456");
        type(R.id.forgetPsw_New_psw, "xyz789");
        type(R.id.forgetPsw_again_New_psw, "xyz780");
        forget.findViewById(R.id.forgetPsw_btn_submit).performClick();
        // Unequal passwords are caught before any request, so the toast is already there.
        assertEquals("两次密码输入不一致，请检查输入", ShadowToast.getTextOfLatestToast());
        type(R.id.forgetPsw_again_New_psw, "xyz789");
        forget.findViewById(R.id.forgetPsw_btn_submit).performClick();
        // With the passwords matching, the request goes out and the backend rejects the made-up
        // code.
        Screen.waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        Screen.waitFor(Steps::callsReturned);
        // A refused code leaves the screen open for another try.
        assertFalse(forget.isFinishing());

        // Answers the SMS request with an error page; the screen reports that parsing failed.
        Steps.answer(Steps.ERROR_PAGE, "sms/code");
        forget.findViewById(R.id.frgetPsw_recevice_yzm).performClick();
        Screen.waitFor(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
