package com.example.jiuji.goldenspot.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.jiuji.goldenspot.MainActivity;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.Steps;
import com.example.jiuji.goldenspot.ui.JsAndAndroid;
import com.example.jiuji.goldenspot.ui.LoanAmountActivity;
import com.example.jiuji.goldenspot.ui.LoanSteps;
import com.example.jiuji.goldenspot.ui.LoginActivity;
import com.example.jiuji.goldenspot.ui.OrderDetailActivity;
import com.example.jiuji.goldenspot.ui.RenzhengCenterActivity;
import com.example.jiuji.goldenspot.utils.SPUtils;
import com.stx.xhb.xbanner.XBanner;

import host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    private static final String API = "https://api-server.example/";

    // The app started, its permission request put aside.
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    // The home tab, once its button shows the given text.
    private static MainActivity home(String button) {
        MainActivity activity = start();
        TextView btn = activity.findViewById(R.id.fragment_main_btn);
        Screen.waitFor(() -> btn.getText().toString().equals(button));
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // The next screen the activity starts, once it has started one.
    private static Intent next(MainActivity activity) {
        Intent[] started = new Intent[1];
        Screen.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        return started[0];
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void homeFillsTheBannerStoresTheSettingsAndOpensItsPages() {
        Steps.backend();
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        sp.putIsLogin(false);
        sp.putTMainBanner("");
        MainActivity activity = start();
        XBanner banner = activity.findViewById(R.id.banner);
        Screen.waitFor(() -> banner.getChildCount() == 2);
        assertEquals(API + "page/register_agreement", sp.getSaveRegisterXieyi());
        assertEquals(API + "page/valuation_agreement", sp.getSaveHuishou());
        assertEquals(API + "page/help", sp.getHelpCneterUrl());
        assertEquals("30", sp.getContansNum());
        assertEquals("10000元", text(activity, R.id.fragment_main_money));

        banner.getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertOpens(JsAndAndroid.class, page);
        assertEquals(API + "page/activity", page.getStringExtra("url"));
        banner.getChildAt(1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.fragment_main_imgHelp).performClick();
        assertEquals(API + "page/help", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        activity.findViewById(R.id.fragment_main_btn).performClick();
        assertOpens(LoginActivity.class, shadowOf(activity).getNextStartedActivity());

        // A session the backend no longer takes logs the user out.
        sp.putIsLogin(true);
        sp.putSession("expired");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertOpens(LoginActivity.class, next(again));
        assertFalse(sp.getIsLogin());
    }

    @Test
    public void homeShowsEachLoanStateAndItsButtonOpensTheOrder() throws Exception {
        String phone = Steps.loggedIn();
        MainActivity activity = home("立即借款");
        assertEquals("10000元", text(activity, R.id.fragment_main_money));
        assertEquals("7天", text(activity, R.id.fragment_main_time));
        assertFalse(activity.findViewById(R.id.main_fragment_ziliao).isShown());
        assertFalse(activity.findViewById(R.id.fragment_main_imgMsgRed).isShown());

        String orderId = LoanSteps.borrow(phone);
        activity = home("查看借款进度");
        assertEquals("认证资料正在审核中", text(activity, R.id.main_fragment_ziliao));
        assertEquals("10000元", text(activity, R.id.fragment_main_money));
        MainActivity review = activity;
        Screen.waitFor(() -> review.findViewById(R.id.fragment_main_imgMsgRed).isShown());
        activity.findViewById(R.id.fragment_main_btn).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertOpens(OrderDetailActivity.class, detail);
        assertEquals(orderId, detail.getStringExtra("order_id"));
        assertEquals("2", detail.getStringExtra("show_type"));

        Steps.backend().approve(phone);
        activity = home("处理借款订单");
        assertTrue(text(activity, R.id.main_fragment_ziliao).startsWith("借款期限还有6天23时"));
        assertEquals("7天", text(activity, R.id.fragment_main_time));
        activity.findViewById(R.id.fragment_main_btn).performClick();
        assertEquals("3", shadowOf(activity).getNextStartedActivity().getStringExtra("show_type"));
    }

    @Test
    public void borrowOpensTheCertificationCentreUntilEveryItemIsDone() throws Exception {
        String phone = Steps.loggedIn();
        LoanSteps.certify(phone, true, "id_card", "contacts", "taobao");
        MainActivity activity = home("立即借款");
        activity.findViewById(R.id.fragment_main_btn).performClick();
        assertOpens(RenzhengCenterActivity.class, next(activity));
        assertEquals("MainFragment", SPUtils.getInstance(activity).getRenzhengBack());

        Steps.backend().certify(phone, "operator");
        activity.findViewById(R.id.fragment_main_btn).performClick();
        assertOpens(LoanAmountActivity.class, next(activity));

        SPUtils.getInstance(activity).putLoginWebTimeStamp("1");
        activity.findViewById(R.id.fragment_main_btn).performClick();
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
