/*
 * Opens the certification centre the way the mine tab of MainActivity does. The user is logged in,
 * has the id card and operator certified, and has a bank card bound. The test checks the five
 * state labels, where two of the rows lead, and where Back goes. Each check after the first builds
 * a new centre from the same intent, because tapping the bank card row finishes the centre.
 */
package com.example.jiuji.goldenspot.ui;

import com.example.jiuji.goldenspot.AppTest;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.example.jiuji.goldenspot.MainActivity;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.OrderSteps;
import com.example.jiuji.goldenspot.Steps;

import host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RenzhengCenterActivityTest extends AppTest {

    // The centre, once user_center/certifications has answered.
    private static RenzhengCenterActivity open(Intent intent) {
        RenzhengCenterActivity centre = Robolectric.buildActivity(RenzhengCenterActivity.class, intent).setup().get();
        // The bank card label is the one waited on. Its text appearing is taken as the sign that
        // user_center/certifications has answered and the labels are filled.
        Screen.waitFor(() -> state(centre, R.id.renzheng_tv_bankCard).length() > 0);
        return centre;
    }

    private static String state(RenzhengCenterActivity centre, int id) {
        return ((TextView) centre.findViewById(id)).getText().toString();
    }

    @Test
    public void theMineTabOpensTheFiveStatesTheirScreensAndBackReturnsToIt() throws Exception {
        OrderSteps.certify(Steps.loggedIn(), "id_card", "operator");
        OrderSteps.bindCard();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_mine).performClick();
        main.findViewById(R.id.rl_mine_center).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        RenzhengCenterActivity centre = open(opened);
        // The labels are read in the order id card, contacts, operator, Taobao, bank card.
        // Contacts and Taobao were never certified, so only those two read 未认证.
        assertEquals("已认证 未认证 已认证 未认证 已认证", state(centre, R.id.renzheng_tv_idCard) + " "
                + state(centre, R.id.renzheng_tv_contacts) + " " + state(centre, R.id.renzheng_tv_operator) + " "
                + state(centre, R.id.renzheng_tv_taobao) + " " + state(centre, R.id.renzheng_tv_bankCard));
        centre.findViewById(R.id.renzheng_ll_bankCard).performClick();
        Intent bankCard = shadowOf(centre).getNextStartedActivity();
        assertEquals(BankCardActivity.class.getName(), bankCard.getComponent().getClassName());
        // The bank card screen gets content "renzheng", and the centre finishes itself when it
        // opens that screen.
        assertEquals("renzheng", bankCard.getStringExtra("content"));
        assertTrue(centre.isFinishing());

        centre = open(opened);
        centre.findViewById(R.id.renzheng_ll_operator).performClick();
        assertEquals(OperatorWebActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        centre = open(opened);
        // Back is sent through onKeyDown directly. The centre answers by starting MainActivity
        // with SelectIndex 3.
        centre.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent tab = shadowOf(centre).getNextStartedActivity();
        assertEquals(MainActivity.class.getName() + " 3",
                tab.getComponent().getClassName() + " " + tab.getIntExtra("SelectIndex", -1));
    }
}
