/*
 * Tests OrderDetailActivity and DelayActivity on orders that OrderSteps and the backend set up. It
 * covers a paid-out order's countdown, log and buttons, the repay and extend screens leading to
 * the payment gateway page, the review state, the expired-login redirect, and timers that stop
 * once the screen is destroyed. It also covers the not-found and no-network toasts and
 * OrderDetailAdapter's highlight on rebinding. The helpers chain together: detail opens an order
 * with the "OrderFragment" flag set, delay builds the DelayActivity it started, gateway submits
 * payment and loads JsAndAndroid, and shown returns all text in a window.
 */
package com.example.jiuji.goldenspot.ui;

import com.example.jiuji.goldenspot.AppTest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.jiuji.goldenspot.EventContent.OrderDetailLog;
import com.example.jiuji.goldenspot.adapters.OrderDetailAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.example.jiuji.goldenspot.OrderSteps;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.Steps;
import com.example.jiuji.goldenspot.utils.SPUtils;


import host.Screen;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest extends AppTest {

    @Test
    public void aPaidOutOrderShowsItsLogAndRepaysThroughTheGatewayStillUnpaid() throws Exception {
        // Per the assertions below, withOrder(true) yields an approved, paid-out order.
        String orderId = OrderSteps.withOrder(true);
        OrderDetailActivity detail = detail(orderId);
        // Just after payout on a 7-day term, the countdown reads 6 days 23 hours.
        Screen.waitFor(() -> shown(detail).contains("借款期限还有6天23时"));
        // (?s) lets .* cross line breaks. The pattern checks, in order, the amounts 10000 and
        // 8000, the 7-day term, the log with its newest entry first, and the two buttons.
        assertTrue(shown(detail).matches("(?s).*10000元.*8000元.*7天.*审核通过.*已放款8000元至尾号7894的银行卡"
                + ".*提交申请.*立即还款\n申请延期\n.*"));

        detail.findViewById(R.id.btn_order_detail_now).performClick();
        DelayActivity delay = delay(detail);
        Screen.waitFor(() -> shown(delay).contains("10070元"));
        // The repay screen shows 8000 and a total of 10070, and uses gateway type 4. Opening the
        // gateway does not pay, so the order stays unpaid.
        assertTrue(shown(delay).startsWith("立即还款\n应付预付款\n8000元\n0元\n0元\n10070元\n"));
        assertTrue(gateway(delay).matches("https://api-server\\.example/pay/page\\?id=\\d+&type=4"));
        assertEquals("待还款", OrderSteps.order(orderId).getString("status_text"));
    }

    @Test
    public void anOrderUnderReviewHasNoButtonsThenExtendShowsTheRollover() throws Exception {
        // An order under review hides the whole bottom bar. After approval the reopened order
        // shows the extend button.
        String orderId = OrderSteps.withOrder(false);
        OrderDetailActivity review = detail(orderId);
        Screen.waitFor(() -> shown(review).contains("借款申请已提交，正在审核"));
        assertTrue(!review.findViewById(R.id.ll_order_detail_bottom).isShown());

        SPUtils sp = SPUtils.getInstance(review);
        Steps.backend().approve(sp.getPhoneForLogin());
        OrderDetailActivity detail = detail(orderId);
        Screen.waitFor(() -> detail.findViewById(R.id.btn_order_detail_wait).isShown());
        detail.findViewById(R.id.btn_order_detail_wait).performClick();
        DelayActivity delay = delay(detail);
        Screen.waitFor(() -> shown(delay).contains("1070元"));
        // Extending shows 7 more days and a total of 1070, and uses gateway type 3.
        assertTrue(shown(delay).startsWith("延期\n延长期限\n7天\n0元\n1000元\n1070元\n"));
        assertTrue(gateway(delay).endsWith("&type=3"));

        // A login timestamp of "0" counts as expired, and the reopened detail starts LoginActivity
        // during setup.
        sp.putLoginWebTimeStamp("0");
        OrderDetailActivity expired = detail(orderId);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheDetailStopsItsCountdownAndItsOverdueClock() throws Exception {
        String phone = Steps.loggedIn();
        String orderId = OrderSteps.borrow(phone);
        Steps.backend().approve(phone);
        // The countdown is tested first. Then 8 days pass (8 × 24 × 3600 = 691200 s), beyond the
        // 7-day term, so the overdue clock is tested.
        stopsWhenLeft(orderId, "借款期限还有");
        Steps.backend().passTime(phone, 8 * 24 * 3600);
        stopsWhenLeft(orderId, "已逾期");
    }

    @Test
    public void anUnknownOrderOrRepaymentOrNoNetworkSaysSo() throws Exception {
        Steps.loggedIn();
        // Order id "0" gets the not-found toast. The test waits for calls to return before the
        // next screen starts.
        detail("0");
        Screen.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        Screen.waitFor(Steps::callsReturned);

        // Value 1 selects the repayment variant of DelayActivity, and repayment id "0" gets its
        // own not-found toast.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).putDelayOrRepayment(1);
        Intent unknown = new Intent().putExtra("repayment_id", "0");
        Robolectric.buildActivity(DelayActivity.class, unknown).setup();
        Screen.waitFor(() -> "还款单不存在".equals(ShadowToast.getTextOfLatestToast()));
        Screen.waitFor(Steps::callsReturned);

        // The same unknown intent is reused without a network, so the network toast and the closed
        // dialog are awaited.
        Steps.network(false);
        Robolectric.buildActivity(DelayActivity.class, unknown).setup();
        Screen.waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    // Opens the order, waits for its clock, leaves the screen: the clock shows no more time.
    private static void stopsWhenLeft(String orderId, String clock) {
        // The same flag that detail sets before opening the order.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).putOrderDetailIsFinish("OrderFragment");
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_id", orderId)).setup();
        Screen.waitFor(() -> screen.get().findViewById(R.id.ll_order_detail_bottom).isShown());
        TextView time = screen.get().findViewById(R.id.tv_orderdetil_time);
        // One simulated second lets the clock tick, so its text starts with the expected prefix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(time.getText().toString().startsWith(clock));
        // After destroy, three more simulated seconds must leave the text unchanged. That shows
        // the timer no longer updates the view.
        screen.pause().stop().destroy();
        String left = time.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(left, time.getText().toString());
    }

    // A row view the list takes back from a later entry and binds to the first one highlights it again.
    @Test
    public void aRowReboundToTheFirstLogEntryGetsItsColoursBack() {
        // Two log entries, with the reviewed entry first, as the detail screen shows them.
        List<OrderDetailLog> log = new Gson().fromJson("[{\"title\":\"审核通过\",\"created_at\":\"2026-08-01 10:00:00\"},"
                + "{\"title\":\"提交申请\",\"created_at\":\"2026-08-01 09:00:00\"}]",
                new TypeToken<List<OrderDetailLog>>() { }.getType());
        Context app = RuntimeEnvironment.getApplication();
        OrderDetailAdapter adapter = new OrderDetailAdapter(app, log);
        // The FrameLayout serves only as the parent for inflating the row. The colour read right
        // after inflation is taken as the highlighted one; binding row 1 may change it, and
        // binding row 0 must restore it.
        OrderDetailAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        TextView title = row.itemView.findViewById(R.id.item_orderDetail_title);
        int highlighted = title.getCurrentTextColor();
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 0);
        assertEquals(highlighted, title.getCurrentTextColor());
    }

    // Opens the order as its row in the orders tab does.
    private static OrderDetailActivity detail(String orderId) {
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).putOrderDetailIsFinish("OrderFragment");
        return Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_id", orderId)).setup().get();
    }

    private static DelayActivity delay(OrderDetailActivity detail) {
        // Asserts that the detail started DelayActivity, then builds that activity with the same
        // intent.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(DelayActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DelayActivity.class, intent).setup().get();
    }

    // Pays: the gateway's page opens in JsAndAndroid (its address has a call of its own); returns the address.
    private static String gateway(DelayActivity delay) {
        // The private field "Url" is read by reflection. Submit is clicked only once the screen's
        // response has set it.
        Screen.waitFor(() -> ReflectionHelpers.getField(delay, "Url") != null);
        delay.findViewById(R.id.btnSubmit).performClick();
        Intent pay = shadowOf(delay).getNextStartedActivity();
        assertEquals(JsAndAndroid.class.getName(), pay.getComponent().getClassName());
        assertEquals("支付", pay.getStringExtra("title"));
        JsAndAndroid page = Robolectric.buildActivity(JsAndAndroid.class, pay).setup().get();
        String loaded = shadowOf((WebView) page.findViewById(R.id.js_webview)).getLastLoadedUrl();
        // The WebView must load exactly the url extra it was given.
        assertEquals(pay.getStringExtra("url"), loaded);
        return loaded;
    }

    private static String shown(Activity activity) {
        return Screen.text(activity.getWindow().getDecorView());
    }
}
