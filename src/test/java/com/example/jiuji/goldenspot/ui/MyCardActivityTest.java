/*
 * Tests MyCardActivity in both of its states. With no bound card it shows a toast and only the
 * bind button; after binding through BankCardActivity it shows the bank name and a masked number
 * with a change button. BankCardActivityTest.fill fills in the form. Each screen's next started
 * intent is used to build the following screen, so the flow moves none → form → card → change
 * form. Without a network the screen shows the failure toast and falls back to the bind view.
 */
package com.example.jiuji.goldenspot.ui;

import com.example.jiuji.goldenspot.AppTest;
import android.content.Intent;

import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.Steps;
import com.example.jiuji.goldenspot.utils.SPUtils;

import host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCardActivityTest extends AppTest {

    @Test
    public void bindsACardWhenThereIsNoneThenShowsItAndOffersAChange() throws Exception {
        String phone = Steps.loggedIn();
        // The user is certified on the backend before the card screen opens.
        Steps.backend().certify(phone, "李四", "440106198802023456");
        String loginTime = SPUtils.getInstance(RuntimeEnvironment.getApplication()).getLoginWebTimeStamp();
        Thread.sleep(5);
        final MyCardActivity none = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        Screen.waitFor(() -> "您还未绑定银行卡".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        Screen.waitFor(Steps::callsReturned);
        // The whole window text is just the bind button label, so none of the card views are
        // visible.
        assertEquals("绑定银行卡\n", Screen.text(none.getWindow().getDecorView()));
        assertEquals(loginTime, SPUtils.getInstance(none).getLoginWebTimeStamp());

        none.findViewById(R.id.btn_bangdingCard).performClick();
        Intent bind = shadowOf(none).getNextStartedActivity();
        // The card number ends in 0007. Submitting finishes the form, which then starts
        // MyCardActivity with the intent the next screen is built from.
        BankCardActivity form = BankCardActivityTest.fill(bind, "6228480000000007");
        form.findViewById(R.id.btn_BankCard_Submit).performClick();
        Screen.waitFor(form::isFinishing);
        Intent back = shadowOf(form).getNextStartedActivity();
        assertEquals(MyCardActivity.class.getName(), back.getComponent().getClassName());

        final MyCardActivity card = Robolectric.buildActivity(MyCardActivity.class, back).setup().get();
        Screen.waitFor(() -> card.findViewById(R.id.ll_card_haveCard).isShown());
        // Only the last four digits of the submitted number appear after the bank name, with the
        // rest masked.
        assertEquals("中国农业银行\n**** **** **** 0007\n更换银行卡\n", Screen.text(card.getWindow().getDecorView()));
        card.findViewById(R.id.card_btn_change).performClick();
        Intent change = shadowOf(card).getNextStartedActivity();
        BankCardActivity changeForm = Robolectric.buildActivity(BankCardActivity.class, change).setup().get();
        // The change button opens the same form titled for changing a card.
        assertEquals("更换银行卡\n", Screen.text(changeForm.findViewById(R.id.tv_BankCard_title)));
    }

    @Test
    public void withoutTheNetworkItSaysSoAndOffersToBind() throws Exception {
        Steps.loggedIn();
        Steps.network(false);
        final MyCardActivity card = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        // The toast and the closed wait dialog are awaited together before the bind-only view is
        // checked.
        Screen.waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("绑定银行卡\n", Screen.text(card.getWindow().getDecorView()));
    }
}
