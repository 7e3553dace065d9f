/*
 * Drives the registration screen under Robolectric against the in-memory Backend returned by
 * Steps.backend(), and reads each outcome from the latest toast and from the next started
 * activity. Every test first goes through open(), which builds the screen for a phone and waits
 * until the backend has made that screen's captcha. The first test reads the captcha text and the
 * SMS code back from the backend, registers, and then logs in. The second walks through each
 * refusal in turn, and the third makes calls fail through Steps.answer and Steps.network.
 */
package com.example.jiuji.goldenspot.ui;

import com.example.jiuji.goldenspot.AppTest;
import android.content.Intent;
import android.widget.EditText;

import com.example.jiuji.goldenspot.MainActivity;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.Steps;
import com.example.jiuji.goldenspot.utils.SPUtils;

import backend.Backend;
import host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends AppTest {

    private RegisterActivity register;

    // RegisterActivity as LoginActivity opens it for an unknown phone, once its captcha image is loaded.
    private void open(String phone) {
        Backend backend = Steps.backend();
        // The backend keeps one lastCaptchaToken for every screen, so the token left by an earlier
        // screen is noted first. Waiting for a non-null token that differs from it means this
        // screen's own captcha request has been answered, and captchaText() then gives the text of
        // the image the screen shows.
        String before = backend.lastCaptchaToken();
        register = Robolectric.buildActivity(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RegisterActivity.class).putExtra("phone", phone)).setup().get();
        Screen.waitFor(() -> backend.lastCaptchaToken() != null && !backend.lastCaptchaToken().equals(before));
    }

    private void type(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        register.findViewById(id).performClick();
    }

    @Test
    public void captchaThenSmsCodeThenRegisterLeadsToLogin() throws Exception {
        String phone = Steps.newPhone();
        open(phone);
        // Backend.sms compares this text with the typed one ignoring case, and drops the captcha
        // once a code is sent, so each captcha serves one send.
        type(R.id.register_tv_yzm, Steps.backend().captchaText(Steps.backend().lastCaptchaToken()));
        tap(R.id.register_recevice_yzm);
        // The tap has gone through once the send button is disabled, and the toast is the
        // backend's success message for sms/code.
        Screen.waitFor(() -> !register.findViewById(R.id.register_recevice_yzm).isEnabled());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        Screen.waitFor(Steps::callsReturned);

        // smsCode() gives the six-digit code the backend holds for this phone. Registering
        // consumes it, so it works for one registration only.
        type(R.id.register_phone_yzm, Steps.backend().smsCode(phone));
        type(R.id.register_psw, "abc123");
        tap(R.id.register_btn_submit);
        // peek leaves the intent in place so that getNextStartedActivity below can still take it
        // and check it.
        Screen.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        Screen.waitFor(Steps::callsReturned);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        Steps.logIn(phone, "abc123"); // its login dialog shows only on success
    }

    @Test
    public void theCodeNeedsTheCaptchaAndRegisteringTheCodeThePasswordRuleAndTheAgreement() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get(); // stores the agreement's address
        // The agreement link tapped at the end opens the address MainActivity saves here, so the
        // test waits until that address is no longer empty.
        Screen.waitFor(() -> !SPUtils.getInstance(main).getSaveRegisterXieyi().isEmpty());
        shadowOf(main).clearNextStartedActivities(); // its permission request
        open(Steps.newPhone());
        tap(R.id.register_recevice_yzm);
        // With the captcha field empty, the screen refuses before any call, so the toast is
        // checked at once. The backend's answer below needs a wait.
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());
        // 0000 can never match, because the backend draws captcha text only from the digits 2 to 9
        // and letters, with no 0.
        type(R.id.register_tv_yzm, "0000");
        tap(R.id.register_recevice_yzm);
        Screen.waitFor(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        Screen.waitFor(Steps::callsReturned);

        type(R.id.register_phone_yzm, "123456");
        // abc12 has five characters, one under the 6–16 rule, and is refused without a call.
        type(R.id.register_psw, "abc12");
        tap(R.id.register_btn_submit);
        assertEquals("请输入6-16位登录密码", ShadowToast.getTextOfLatestToast());
        type(R.id.register_psw, "abc123");
        // The agreement starts accepted: this tap unticks it, and the second tap below ticks it
        // again.
        tap(R.id.register_icon_dui);
        tap(R.id.register_btn_submit);
        assertEquals("请详细阅读协议，并同意", ShadowToast.getTextOfLatestToast());
        tap(R.id.register_icon_dui);
        tap(R.id.register_btn_submit);
        // No SMS code was sent for this phone, because its captcha was wrong, so the backend
        // refuses 123456 whatever it is. The wait also needs the wait dialog to be closed.
        Screen.waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing());
        Screen.waitFor(Steps::callsReturned);
        // A refused registration starts no activity.
        assertNull(shadowOf(register).peekNextStartedActivity());

        tap(R.id.regiser_tv_xieyi);
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(JsAndAndroid.class.getName(), agreement.getComponent().getClassName());
        assertEquals("https://api-server.example/page/register_agreement", agreement.getStringExtra("url"));
    }

    @Test
    public void anErrorPageOrAFailedCallIsToldAndTheWaitDialogGoes() throws Exception {
        open(Steps.newPhone());
        // Any captcha text will do here; it only lets the screen send the request.
        type(R.id.register_tv_yzm, "0000");
        // This is set before the tap, so the sms/code reply the screen gets is Steps.ERROR_PAGE.
        // The expected toast is the screen's message for a reply it cannot parse.
        Steps.answer(Steps.ERROR_PAGE, "sms/code");
        tap(R.id.register_recevice_yzm);
        Screen.waitFor(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));

        type(R.id.register_phone_yzm, "123456");
        type(R.id.register_psw, "abc123");
        Steps.network(false);
        tap(R.id.register_btn_submit);
        // Each failed submit must be reported through Steps.toldAndNoWait, and neither of them
        // starts an activity.
        Steps.toldAndNoWait("网络连接失败");
        Steps.network(true);
        Steps.answer(Steps.ERROR_PAGE, "user/auth");
        tap(R.id.register_btn_submit);
        Steps.toldAndNoWait("数据解析失败");
        assertNull(shadowOf(register).peekNextStartedActivity());
    }
}
