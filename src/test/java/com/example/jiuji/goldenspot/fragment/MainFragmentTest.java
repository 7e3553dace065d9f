/*
 * Robolectric tests of the home tab. They cover the banner and settings stored from the home data,
 * and the help and banner links. They follow the borrow button through each loan state:
 * certifications missing, loans held, order in review, approved and overdue. They also check the
 * overdue time counting each second, a lost session and a lost network. home builds MainActivity
 * and can wait until the button shows a given label, next waits for a started screen, and second
 * reads the seconds from the overdue text. State is set through Steps and OrderSteps, and time
 * moves on through the backend and the main looper.
 */
package com.example.jiuji.goldenspot.fragment;

import com.example.jiuji.goldenspot.AppTest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.jiuji.goldenspot.MainActivity;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.OrderSteps;
import com.example.jiuji.goldenspot.Steps;
import com.example.jiuji.goldenspot.ui.JsAndAndroid;
import com.example.jiuji.goldenspot.ui.LoanAmountActivity;
import com.example.jiuji.goldenspot.ui.LoginActivity;
import com.example.jiuji.goldenspot.ui.OrderDetailActivity;
import com.example.jiuji.goldenspot.ui.RenzhengCenterActivity;
import com.example.jiuji.goldenspot.utils.SPUtils;
import com.stx.xhb.xbanner.XBanner;

import host.Screen;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest extends AppTest {

    /**
     * The base of the page links in the backend's home data, from which the expected URLs are
     * built.
     */
    private static final String API = "https://api-server.example/";

    // The home tab, its permission request put aside; logged in, once homepage shows the button.
    private static MainActivity home(String button) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Intents queued at start, such as the permission request, are dropped so next() sees only
        // those caused by the test.
        shadowOf(activity).clearNextStartedActivities();
        if (button != null) {
            // Waiting for both fields means the home data has arrived and the button's label is
            // final.
            Screen.waitFor(() -> text(activity, R.id.fragment_main_time).length() > 0
                    && text(activity, R.id.fragment_main_btn).equals(button));
        }
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // The next screen the activity starts, once it has started one.
    private static String next(MainActivity activity) {
        Intent[] started = new Intent[1];
        // Intents without a component are skipped, so only explicit screen starts count.
        Screen.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        return started[0].getComponent().getClassName();
    }

    @Test
    public void homeFillsTheBannerStoresTheSettingsAndOpensItsPages() {
        Steps.backend();
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        MainActivity activity = home(null);
        XBanner banner = activity.findViewById(R.id.banner);
        // The banner fills asynchronously; two children mean the home data has been applied.
        Screen.waitFor(() -> banner.getChildCount() == 2);
        assertEquals(API + "page/register_agreement", sp.getSaveRegisterXieyi());
        assertEquals("30", sp.getContactsNum());
        assertEquals("10000元", text(activity, R.id.fragment_main_money));

        banner.getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(JsAndAndroid.class.getName(), page.getComponent().getClassName());
        assertEquals(API + "page/activity", page.getStringExtra("url"));
        activity.findViewById(R.id.fragment_main_imgHelp).performClick();
        assertEquals(API + "page/help", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        activity.findViewById(R.id.fragment_main_btn).performClick();
        // Without a login, the main button leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), next(activity));
    }

    @Test
    public void homeShowsEachLoanStateAndTheBorrowButtonLeadsOn() throws Exception {
        String phone = Steps.loggedIn();
        // Every certification but the operator one, plus a card, so the first click must still go
        // to certification.
        OrderSteps.certify(phone, "id_card", "contacts", "taobao");
        OrderSteps.bindCard();
        MainActivity activity = home("立即借款");
        assertEquals("10000元 7天", text(activity, R.id.fragment_main_money) + " " + text(activity, R.id.fragment_main_time));
        // The red message dot stays hidden while there is no order.
        assertFalse(activity.findViewById(R.id.fragment_main_imgMsgRed).isShown());
        activity.findViewById(R.id.fragment_main_btn).performClick();
        assertEquals(RenzhengCenterActivity.class.getName(), next(activity));
        assertEquals("MainFragment", SPUtils.getInstance(activity).getRenzhengBack());
        // Each click asks the backend again, so after the operator certification the button leads
        // to the loan amount screen.
        Steps.backend().certify(phone, "operator");
        activity.findViewById(R.id.fragment_main_btn).performClick();
        assertEquals(LoanAmountActivity.class.getName(), next(activity));
        // The hold message comes from the backend and is shown in a dialog by a newly built home
        // tab.
        Steps.backend().holdLoans(phone, "暂不符合借款条件");
        MainActivity held = home("立即借款");
        held.findViewById(R.id.fragment_main_btn).performClick();
        Screen.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg) != null);
        assertEquals("暂不符合借款条件", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg)).getText());
        // The held call must finish before the hold is lifted, or it could read the lifted state.
        Screen.waitFor(Steps::callsReturned);
        Steps.backend().holdLoans(phone, "");
        // A timestamp of "1" is expired: the toast comes at once and no screen is started.
        SPUtils.getInstance(activity).putLoginWebTimeStamp("1");
        activity.findViewById(R.id.fragment_main_btn).performClick();
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        String orderId = OrderSteps.borrow(phone);
        MainActivity review = home("查看借款进度");
        assertEquals("认证资料正在审核中", text(review, R.id.main_fragment_ziliao));
        Screen.waitFor(() -> review.findViewById(R.id.fragment_main_imgMsgRed).isShown());
        review.findViewById(R.id.fragment_main_btn).performClick();
        Intent detail = shadowOf(review).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // show_type 2 opens the detail of an order under review.
        assertEquals(orderId + " 2", detail.getStringExtra("order_id") + " " + detail.getStringExtra("show_type"));

        Steps.backend().approve(phone);
        activity = home("处理借款订单");
        // A seven-day loan just approved has 6 days 23 hours left.
        assertTrue(text(activity, R.id.main_fragment_ziliao).startsWith("借款期限还有6天23时"));
        activity.findViewById(R.id.fragment_main_btn).performClick();
        assertEquals("3", shadowOf(activity).getNextStartedActivity().getStringExtra("show_type"));

        // Moving eight days on makes the seven-day loan one day overdue.
        Steps.backend().passTime(phone, 8 * 24 * 3600);
        MainActivity overdue = home("处理借款订单");
        // Idling one second lets the countdown tick run before the text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String first = text(overdue, R.id.main_fragment_ziliao);
        assertTrue(first, first.startsWith("已逾期1天"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second later the text differs, so the overdue time is counting.
        assertNotEquals(first, text(overdue, R.id.main_fragment_ziliao));

        // Shown again, the home tab asks homepage again and counts on once a second.
        Steps.backend().passTime(phone, 24 * 3600);
        // A current timestamp keeps the login valid when the tab is shown again.
        SPUtils.getInstance(overdue).putLoginWebTimeStamp(String.valueOf(System.currentTimeMillis()));
        overdue.findViewById(R.id.ll_mine).performClick();
        // Leaving and returning to home shows the tab again, which reloads the home data.
        overdue.findViewById(R.id.ll_sy).performClick();
        Screen.waitFor(() -> {
            // The looper is advanced inside the wait so the countdown keeps ticking while the
            // reload arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return text(overdue, R.id.main_fragment_ziliao).startsWith("已逾期2天");
        });
        int second = second(overdue);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Adding 60 before % 60 handles the minute wrap: from 59 to 0 gives (0 - 59 + 60) % 60 =
        // 1.
        assertEquals(1, (second(overdue) - second + 60) % 60);
    }

    @Test
    public void aLostLoginLeadsToLoginAndALostNetworkIsToldWithTheDialogClosed() throws Exception {
        Steps.loggedIn();
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        // A session the backend rejects makes the start screen go to login and clear the login
        // flag.
        sp.putSession("gone");
        MainActivity expired = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), next(expired));
        assertFalse(sp.getIsLogin());
        // Calls from the expired screen must return before the next login, so they do not answer
        // into it.
        Screen.waitFor(Steps::callsReturned);

        Steps.loggedIn();
        MainActivity activity = home("立即借款");
        Steps.network(false);
        activity.findViewById(R.id.fragment_main_btn).performClick();
        Screen.waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing());
        // At start, with no banner kept from before.
        ShadowToast.reset();
        // With no banner kept, the start must load it, and that failure is what shows the toast.
        sp.putMainBanner("");
        home(null);
        Screen.waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    // The seconds of the overdue time shown.
    private static int second(MainActivity activity) {
        String shown = text(activity, R.id.main_fragment_ziliao);
        // Takes the text after the last 分 minus its final character, so "3分12秒" gives 12.
        return Integer.parseInt(shown.substring(shown.lastIndexOf('分') + 1, shown.length() - 1));
    }
}
