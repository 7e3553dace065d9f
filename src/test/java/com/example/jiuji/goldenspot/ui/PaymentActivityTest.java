/*
 * Starts the payment screens directly under Robolectric. It checks the SMS button's phone check
 * and 60-second countdown on the looper's clock, and that the bank link opens BankXianEActivity.
 * It also checks that PaySuccessActivity picks its text from the SPUtils delay-or-repayment value
 * (1 for settle, 2 for extend) and that its button opens the orders tab.
 */
package com.example.jiuji.goldenspot.ui;

import com.example.jiuji.goldenspot.AppTest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jiuji.goldenspot.MainActivity;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.utils.SPUtils;


import host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Nothing in the app starts PaymentActivity; it is started here as the host would.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest extends AppTest {

    @Test
    public void theSmsButtonNeedsAPhoneAndCountsDown() {
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        TextView sms = payment.findViewById(R.id.tv_payment_Sms);
        ((EditText) payment.findViewById(R.id.et_payment_Phone)).setText("1380000");
        sms.performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", sms.getText().toString());

        // The looper is idled before the valid number is tried.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) payment.findViewById(R.id.et_payment_Phone)).setText("13800138000");
        sms.performClick();
        // An eleven-digit number starts the countdown. After idling, the button reads "60秒" and is
        // disabled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60秒", sms.getText().toString());
        assertFalse(sms.isEnabled());
        // 61 simulated seconds outlast the 60-second countdown, after which the button shows the
        // retry label and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", sms.getText().toString());
        assertTrue(sms.isEnabled());

        payment.findViewById(R.id.rl_payment_SeeBank).performClick();
        assertEquals(BankXianEActivity.class.getName(),
                shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paySuccessShowsSettleOrExtendAndLeadsToTheOrdersTab() {
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        // Value 1 shows the settle message, and value 2 below shows the extension message.
        sp.putDelayOrRepayment(1);
        PaySuccessActivity settled = Robolectric.buildActivity(PaySuccessActivity.class).setup().get();
        assertTrue(Screen.text(settled.findViewById(android.R.id.content)).contains("您的结清申请已接收，订单处理中"));

        sp.putDelayOrRepayment(2);
        PaySuccessActivity extended = Robolectric.buildActivity(PaySuccessActivity.class).setup().get();
        assertTrue(Screen.text(extended.findViewById(android.R.id.content)).contains("您的延期申请已接收，订单处理中"));
        extended.findViewById(R.id.btn_success_Submit).performClick();
        Intent orders = shadowOf(extended).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), orders.getComponent().getClassName());
        // The orders tab is SelectIndex 2. The -1 default makes a missing extra fail.
        assertEquals(2, orders.getIntExtra("SelectIndex", -1));
    }
}
