/*
 * Robolectric test of binding a bank card from the certification centre. The Intent that
 * RenzhengCenterActivity starts is reused to build BankCardActivity several times. It is used once
 * against a canned error page, then for a form that is refused for a missing card number, a
 * missing area, a card the backend rejects and a dropped network, and finally accepted. open waits
 * for the profile and area data to load. pickArea and drag turn the address picker's three wheels
 * one item each. fill strings those steps together for tests elsewhere in the package.
 */
package com.example.jiuji.goldenspot.ui;

import com.example.jiuji.goldenspot.AppTest;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.Steps;

import host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BankCardActivityTest extends AppTest {

    @Test
    public void refusesNoCardNoAreaOrABadCardThenBindsAndReturnsToTheCentre() throws Exception {
        String phone = Steps.loggedIn();
        // The phone must be certified with a name and ID number before the card screen can show
        // them; both reappear in the form text checked later.
        Steps.backend().certify(phone, "王小明", "110101199001011234");
        RenzhengCenterActivity centre = Robolectric.buildActivity(RenzhengCenterActivity.class).setup().get();
        centre.findViewById(R.id.renzheng_ll_bankCard).performClick();
        // The intent the centre starts is kept so every BankCardActivity below is built exactly as
        // the centre would open it.
        Intent intent = shadowOf(centre).getNextStartedActivity();
        // The matching backend request answers with Steps.ERROR_PAGE, so this first screen can
        // only report that parsing failed.
        Steps.answer(Steps.ERROR_PAGE, "user?");
        Robolectric.buildActivity(BankCardActivity.class, intent).setup();
        Screen.waitFor(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
        // Drops the canned answer, so the screen opened next loads its profile normally.
        Steps.answer(null);
        BankCardActivity card = open(intent);
        card.findViewById(R.id.btn_BankCard_Submit).performClick();
        // With the number still empty, the screen refuses synchronously, so the toast can be read
        // without waiting.
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        EditText number = card.findViewById(R.id.et_BankCard_cardNumber);
        number.setText("6222021234567890");
        // Runs the main looper once so the typed text is processed before the next click.
        Screen.waitFor(() -> true);
        card.findViewById(R.id.btn_BankCard_Submit).performClick();
        assertEquals("请选择开户信息", ShadowToast.getTextOfLatestToast());
        pickArea(card);
        card.findViewById(R.id.btn_BankCard_Submit).performClick();
        // The card number is only refused by the backend, so the toast arrives asynchronously.
        Screen.waitFor(() -> "银行卡号有误或暂不支持该银行".equals(ShadowToast.getTextOfLatestToast()));
        // Waits for the call to return and the progress dialog to close; only then is it
        // meaningful that the screen stayed open.
        Screen.waitFor(() -> Steps.callsReturned() && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(card.isFinishing());
        // With the network off, the same submit fails at the transport, and the dialog must still
        // close.
        Steps.network(false);
        card.findViewById(R.id.btn_BankCard_Submit).performClick();
        Screen.waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing());
        Steps.network(true);

        number.setText("6222021234567894");
        // The whole window in reading order: title, certified name, ID, phone, typed card, the
        // area the wheels picked, and the two button labels.
        assertEquals("绑定银行卡\n王小明\n110101199001011234\n" + phone + "\n6222021234567894\n广东省 深圳市 南山区\n"
                + "选择\n提交\n", Screen.text(card.getWindow().getDecorView()));
        card.findViewById(R.id.btn_BankCard_Submit).performClick();
        // A successful bind finishes the screen and starts the certification centre again.
        Screen.waitFor(card::isFinishing);
        assertEquals(RenzhengCenterActivity.class.getName(),
                shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }

    // BankCardActivity started with intent, the profile and area data loaded, the card number typed, and the
    // second province's second city's second area picked on the wheels.
    static BankCardActivity fill(Intent intent, String cardNo) {
        BankCardActivity card = open(intent);
        pickArea(card);
        ((EditText) card.findViewById(R.id.et_BankCard_cardNumber)).setText(cardNo);
        Screen.waitFor(() -> true);
        return card;
    }

    private static BankCardActivity open(Intent intent) {
        final BankCardActivity card = Robolectric.buildActivity(BankCardActivity.class, intent).setup().get();
        // Both must hold: the name field filled from the profile and fileIsExists true. Returning
        // earlier would let clicks run against a half-loaded form.
        Screen.waitFor(() -> ((TextView) card.findViewById(R.id.et_BankCard_name)).length() > 0 && card.fileIsExists());
        return card;
    }

    // Clicks are debounced until the main looper runs again, so it runs first.
    private static void pickArea(BankCardActivity card) {
        Screen.waitFor(() -> true);
        card.findViewById(R.id.ll_choice_City).performClick();
        // The click shows the picker as a dialog, so it is the latest dialog Robolectric recorded.
        Dialog picker = ShadowDialog.getLatestDialog();
        drag(picker.findViewById(R.id.wheelv_province));
        drag(picker.findViewById(R.id.wheelv_city));
        drag(picker.findViewById(R.id.wheelv_area));
        // Confirming writes the picked province, city and area into the form; the looper turn
        // below lets the screen take the next click.
        picker.findViewById(R.id.tv_addresspicker_confirm).performClick();
        Screen.waitFor(() -> true);
    }

    // Drags the wheel up by a finger's length: it turns to its next item.
    private static void drag(View wheel) {
        long now = SystemClock.uptimeMillis();
        // Down at y=200 and up at y=100 with the same timestamps: a 100-pixel upward drag at x=0.
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 200, 0));
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 100, 0));
    }
}
