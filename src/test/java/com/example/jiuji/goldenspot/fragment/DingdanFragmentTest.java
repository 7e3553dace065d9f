/*
 * Robolectric tests of the orders tab. They list an approved order, pull it up to load more and
 * down to refresh, and open it into its detail screen. Failures from a lost network and from a
 * non-JSON answer must show toasts. With no orders, the new loan button routes to the
 * certification centre or the loan amount screen, depending on certifications and a bound card. It
 * also refuses when the login timestamp is stale. ordersTab opens the tab and drains queued start
 * intents, started waits for the next one, and drag sends a slow twelve-event touch gesture.
 */
package com.example.jiuji.goldenspot.fragment;

import com.example.jiuji.goldenspot.AppTest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jiuji.goldenspot.MainActivity;
import com.example.jiuji.goldenspot.OrderSteps;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.Steps;
import com.example.jiuji.goldenspot.ui.LoanAmountActivity;
import com.example.jiuji.goldenspot.ui.OrderDetailActivity;
import com.example.jiuji.goldenspot.ui.RenzhengCenterActivity;
import com.example.jiuji.goldenspot.utils.SPUtils;

import host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DingdanFragmentTest extends AppTest {

    @Test
    public void theOrdersTabListsRefreshesEndsAndOpensAnOrder() throws Exception {
        // true approves the order, so its row shows the awaiting-repayment state.
        String orderId = OrderSteps.withOrder(true);
        MainActivity main = ordersTab();
        ListView list = main.findViewById(R.id.order_list);
        Screen.waitFor(() -> Screen.text(list).contains("待还款"));
        assertTrue(Screen.text(list).contains("10000元\n7天\n8000元"));

        // The one page is the last: pulling its row up asks for no other page.
        drag(main.findViewById(R.id.order_swipeLayout), 40, -160);
        // The loading dialog is the latest one right after the drag, before the page request
        // answers.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("正在加载...", shadowOf(loading).getMessage().toString());
        Screen.waitFor(() -> !loading.isShowing());
        // Still one row: load-more added nothing.
        assertEquals(1, list.getCount());

        // Pulling down loads page 1 again into a new list, without doubling the row.
        Object before = list.getAdapter();
        // Dragging down from y 50 to 350 is the pull-to-refresh gesture.
        drag(main.findViewById(R.id.order_swipeLayout), 50, 350);
        assertEquals("数据刷新完毕", ShadowToast.getTextOfLatestToast());
        // Both conditions are needed: a new adapter can be set before its row text arrives.
        Screen.waitFor(() -> list.getAdapter() != before && Screen.text(list).contains("待还款"));
        assertEquals(1, list.getCount());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getStringExtra("order_id"));
        // Opening the detail records the orders tab as where it came from.
        assertEquals("OrderFragment", SPUtils.getInstance(main).getOrderDetailIsFinish());

        // Without the network a refresh says so.
        Steps.network(false);
        // With the network off, the proxy port points at a closed port, so the refresh fails to
        // connect.
        drag(main.findViewById(R.id.order_swipeLayout), 50, 350);
        Screen.waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        // Nor does an answer that is not JSON pass in silence.
        Steps.network(true);
        // Only order/all paths get the 502 HTML page; AppTest's @After restores normal answers.
        Steps.answer(Steps.ERROR_PAGE, "order/all");
        drag(main.findViewById(R.id.order_swipeLayout), 50, 350);
        Screen.waitFor(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withNoOrdersTheNewLoanButtonChecksTheCertifications() throws Exception {
        // A freshly signed-up user has no orders, so the empty state and its button show.
        String phone = Steps.loggedIn();
        MainActivity main = ordersTab();
        TextView button = main.findViewById(R.id.fragment_dingdan_btn);
        Screen.waitFor(button::isShown);
        assertTrue(Screen.text(main.findViewById(R.id.fragment_rl)).startsWith("您还没有借款订单"));

        button.performClick();
        // Nothing certified and no card: the button opens the certification centre.
        assertEquals(RenzhengCenterActivity.class.getName(), started(main));
        // The certification centre is told to return to the orders tab.
        assertEquals("OrderFragment", SPUtils.getInstance(main).getRenzhengBack());
        OrderSteps.certify(phone, OrderSteps.ALL);
        button.performClick();
        // All certifications but no card still lead to the certification centre.
        assertEquals(RenzhengCenterActivity.class.getName(), started(main));
        OrderSteps.bindCard();
        button.performClick();
        // All certifications plus a card lead to the loan amount screen.
        assertEquals(LoanAmountActivity.class.getName(), started(main));
        // Every certification but the operator one, and a card: still the certification centre.
        String other = Steps.loggedIn();
        OrderSteps.certify(other, "id_card", "contacts", "taobao");
        OrderSteps.bindCard();
        button.performClick();
        assertEquals(RenzhengCenterActivity.class.getName(), started(main));
        Steps.network(false);
        button.performClick();
        // Waiting on both the toast and the closed dialog checks that the wait dialog does not
        // stay open after a failure.
        Screen.waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing());
        Steps.network(true);

        // A login timestamp of "0" counts as expired, and the toast is checked without waiting, so
        // the refusal happens at once.
        SPUtils.getInstance(main).putLoginWebTimeStamp("0");
        button.performClick();
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    private static MainActivity ordersTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_dingdan).performClick();
        Screen.waitFor(() -> main.findViewById(R.id.order_list) != null);
        // Each getNextStartedActivity call removes one intent, so the empty loop drains the queue.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request made at start
        }
        return main;
    }

    private static String started(MainActivity main) {
        Intent[] next = new Intent[1];
        // The one-element array carries the intent out of the lambda, which cannot assign a local
        // variable.
        Screen.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    // A finger drawn slowly up or down the view.
    private static void drag(View view, float fromY, float toY) {
        // The whole gesture shares one down time, and event times step by 100 ms, so it spans 1.1
        // s.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Steps 0 to 10 move in tenths from fromY to toY, and the UP at step 11 stays at toY.
            // For example, with 40 to -160, step 5 gives 40 + (-200)·5/10 = -60.
            float y = fromY + (toY - fromY) * Math.min(i, 10) / 10;
            // Touches run down the horizontal centre of the view with no meta keys.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, action, view.getWidth() / 2f, y, 0));
        }
    }
}
