/*
 * Robolectric tests of ordering a loan from LoanAmountActivity. open waits for the amounts to
 * load. submit clicks the button and confirms the dialog, ticking the agreement if asked. The
 * location comes from a simulated GPS fix, or from coordinates saved earlier when the first-loan
 * flag is "false". An order is placed only with the agreement ticked, a location, no open order
 * and loaded amounts. A placed order finishes the screen and leads to OrderSuccessActivity, whose
 * buttons return home or open the order's detail.
 */
package com.example.jiuji.goldenspot.ui;

import com.example.jiuji.goldenspot.AppTest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.OrderSteps;
import com.example.jiuji.goldenspot.Steps;
import com.example.jiuji.goldenspot.utils.SPUtils;

import host.Screen;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoanAmountActivityTest extends AppTest {

    private static LoanAmountActivity open() {
        LoanAmountActivity loan = Robolectric.buildActivity(LoanAmountActivity.class).setup().get();
        // The total amount text is empty until the backend answers, so a non-empty text means the
        // amounts have loaded.
        Screen.waitFor(() -> ((TextView) loan.findViewById(R.id.tv_loan_AllMoney)).length() > 0);
        return loan;
    }

    // Opens the confirm dialog, ticks the agreement if asked, confirms.
    private static void submit(LoanAmountActivity loan, boolean agree) {
        loan.findViewById(R.id.btn_loan_Submit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (agree) {
            dialog.findViewById(R.id.img_loanAmount).performClick();
        }
        dialog.findViewById(R.id.btn_sure).performClick();
    }

    @Test
    public void anAgreedLoanAtTheFixedLocationIsOrderedAndLeadsToTheOrder() throws Exception {
        // The user must be certified for all items and have a card bound before the screen will
        // take an order.
        OrderSteps.certify(Steps.loggedIn(), OrderSteps.ALL);
        OrderSteps.bindCard();
        LoanAmountActivity loan = open();
        assertEquals("10000.00元 8000.00元", ((TextView) loan.findViewById(R.id.tv_loan_AllMoney)).getText() + " "
                + ((TextView) loan.findViewById(R.id.tv_loan_money)).getText());

        // Without the agreement ticked, the screen refuses at once and places no order.
        submit(loan, false);
        assertEquals("请查看手机回收合同并同意", ShadowToast.getTextOfLatestToast());
        submit(loan, true);
        // The fix is simulated only after the agreed submit, once the screen has registered for
        // location updates.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.91);
        fix.setLongitude(116.39);
        LocationManager locations = (LocationManager) loan.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(fix);
        Screen.waitFor(loan::isFinishing);
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty()); // a later fix orders nothing more
        Intent success = shadowOf(loan).getNextStartedActivity();
        assertEquals(OrderSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The homepage now reports the new order; the test reads its period and id from there.
        JSONObject order = Steps.call("GET", "homepage").getJSONObject("data").getJSONObject("order");
        assertEquals("7", order.getString("period"));

        OrderSuccessActivity done = Robolectric.buildActivity(OrderSuccessActivity.class, success).setup().get();
        done.findViewById(R.id.order_success_img_back).performClick();
        // The back button returns home with SelectIndex 1.
        assertEquals(1, shadowOf(done).getNextStartedActivity().getIntExtra("SelectIndex", -1));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop turn
        done.findViewById(R.id.btn_order_success).performClick();
        Intent detail = shadowOf(done).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the same order id the backend reports.
        assertEquals(order.getString("order_id"), detail.getStringExtra("order_id"));
    }

    @Test
    public void noLocationOrAnOpenOrderGetsNoNewOrder() throws Exception {
        // borrow leaves this user with an order still open.
        OrderSteps.borrow(Steps.loggedIn());
        LoanAmountActivity loan = open();
        LocationManager locations = (LocationManager) loan.getSystemService(Context.LOCATION_SERVICE);
        // With GPS disabled, the screen cannot get a fix.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        submit(loan, true);
        assertEquals("无法定位，请打开定位服务", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the screen opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(loan).getNextStartedActivity().getAction());

        // A location saved by an earlier order is used again without a new fix.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // These three values let the screen skip the fix and use the saved coordinates.
        SPUtils.getInstance(loan).putisFirstLoan("false");
        SPUtils.getInstance(loan).putJingdu("116.39");
        SPUtils.getInstance(loan).putweidu("39.91");
        // The confirm dialog is still showing, so its button is clicked again directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // The backend refuses a second order while one is open.
        Screen.waitFor(() -> "您有未完成的借款订单".equals(ShadowToast.getTextOfLatestToast()));
        Screen.waitFor(Steps::callsReturned);
        // A refusal starts no screen.
        assertNull(shadowOf(loan).getNextStartedActivity());
    }

    @Test
    public void anAmountThatDidNotLoadIsNotOrdered() throws Exception {
        OrderSteps.certify(Steps.loggedIn(), OrderSteps.ALL);
        OrderSteps.bindCard();
        // The network is down before the screen is built, so the amounts never load.
        Steps.network(false);
        LoanAmountActivity loan = Robolectric.buildActivity(LoanAmountActivity.class).setup().get();
        // A saved location removes the wait for a fix, so the submit reaches the amount check.
        SPUtils.getInstance(loan).putisFirstLoan("false");
        SPUtils.getInstance(loan).putJingdu("116.39");
        SPUtils.getInstance(loan).putweidu("39.91");
        submit(loan, true);
        // showedToast matches any toast shown, not only the latest one.
        Screen.waitFor(() -> ShadowToast.showedToast("借款金额获取失败"));
        // The latest dialog is not a progress dialog, so no order request was started.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }
}
