package com.example.jiuji.goldenspot.ui;

import android.content.Intent;
import android.view.KeyEvent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RenzhengCenterActivityTest {

    private static RenzhengCenterActivity open(Intent intent) {
        RenzhengCenterActivity centre = Robolectric.buildActivity(RenzhengCenterActivity.class, intent).setup().get();
        TextView bank = centre.findViewById(R.id.renzheng_tv_bankCard);
        Screen.waitFor(() -> bank.getText().length() > 0);
        return centre;
    }

    private static String state(RenzhengCenterActivity centre, int id) {
        return ((TextView) centre.findViewById(id)).getText().toString();
    }

    private static Intent back(RenzhengCenterActivity centre) {
        centre.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(centre.isFinishing());
        return shadowOf(centre).getNextStartedActivity();
    }

    @Test
    public void theMineTabOpensTheFiveStatesTheirScreensAndBackReturnsToIt() throws Exception {
        String phone = Steps.loggedIn();
        LoanSteps.certify(phone, true, "id_card", "operator");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_mine).performClick();
        main.findViewById(R.id.rl_mine_center).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(RenzhengCenterActivity.class.getName(), opened.getComponent().getClassName());

        RenzhengCenterActivity centre = open(opened);
        assertEquals("已认证", state(centre, R.id.renzheng_tv_idCard));
        assertEquals("未认证", state(centre, R.id.renzheng_tv_contacts));
        assertEquals("已认证", state(centre, R.id.renzheng_tv_operator));
        assertEquals("未认证", state(centre, R.id.renzheng_tv_taobao));
        assertEquals("已认证", state(centre, R.id.renzheng_tv_bankCard));
        centre.findViewById(R.id.renzheng_ll_bankCard).performClick();
        Intent bankCard = shadowOf(centre).getNextStartedActivity();
        assertEquals(BankCardActivity.class.getName(), bankCard.getComponent().getClassName());
        assertEquals("renzheng", bankCard.getStringExtra("content"));
        assertTrue(centre.isFinishing());

        centre = open(opened);
        centre.findViewById(R.id.renzheng_ll_operator).performClick();
        assertEquals(OperatorWebActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        Intent tab = back(open(opened));
        assertEquals(3, tab.getIntExtra("SelectIndex", -1));
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
    }

    @Test
    public void aRefusedSessionShowsItsMessageAndBackFollowsTheOpener() {
        Steps.backend();
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        sp.putSession("expired");
        sp.putRenzhengBack("MainFragment");
        RenzhengCenterActivity centre = Robolectric.buildActivity(RenzhengCenterActivity.class).setup().get();
        Screen.waitFor(() -> "登陆已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", state(centre, R.id.renzheng_tv_idCard));
        assertEquals(1, back(centre).getIntExtra("SelectIndex", -1));

        sp.putRenzhengBack("OrderFragment");
        centre = Robolectric.buildActivity(RenzhengCenterActivity.class).setup().get();
        assertEquals(2, back(centre).getIntExtra("SelectIndex", -1));
    }
}
