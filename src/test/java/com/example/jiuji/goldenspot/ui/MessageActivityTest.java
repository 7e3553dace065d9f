/*
 * Tests MessageActivity's notice list against notices placed on the backend. It covers opening the
 * list from MainActivity, tapping an unread row to mark it read and open its page, deleting all
 * rows behind a confirm dialog, loading further pages by scrolling to the end, pull-down refresh,
 * failure toasts, the empty state and the redirect on an expired login. The helpers share the
 * work. userWithNotices seeds the notices and open waits for the first page. drag synthesizes a
 * touch gesture and scrollToEnd repeats it until the last row is visible. unread asks the server
 * how many notices are still unread.
 */
package com.example.jiuji.goldenspot.ui;

import com.example.jiuji.goldenspot.AppTest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.example.jiuji.goldenspot.EventContent.MsgResult;
import com.example.jiuji.goldenspot.MainActivity;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.Steps;
import com.example.jiuji.goldenspot.utils.SPUtils;

import host.Screen;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends AppTest {

    // A logged-in user with the given number of notices, "通知1" oldest.
    private static String userWithNotices(int count) throws Exception {
        // Notices are sent in order 1..count. The list shows the highest number first, as the
        // assertions on "通知2" and "通知12" at index 0 rely on.
        String phone = Steps.loggedIn();
        for (int i = 1; i <= count; i++) {
            Steps.backend().sendNotice(phone, "通知" + i, "内容" + i);
        }
        return phone;
    }

    private static MessageActivity open(int rows) {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.msg_list);
        // Waiting for the notice text as well as the row count ensures the rows are bound, not
        // just counted.
        Screen.waitFor(() -> list.getCount() == rows && Screen.text(list).contains("通知"));
        return messages;
    }

    private static String unread() {
        try {
            // The count is returned as the string in data.count, so callers compare it with
            // strings such as "1".
            return Steps.call("GET", "notice/unread").getJSONObject("data").getString("count");
        } catch (IOException | org.json.JSONException e) {
            // Both checked exceptions are wrapped in an unchecked one, so callers such as the
            // waitFor lambda need not declare them.
            throw new UncheckedIOException(new IOException(e));
        }
    }

    // A finger moving from fromY to toY, resting before it lifts.
    private static void drag(View view, float fromY, float toY) {
        // All events share the down time t. The ten moves are 10 ms apart and step linearly, so a
        // drag from 400 to 0 passes y = 360, 320, ... 0.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        // A final move at the same end point 1000 ms after the down makes the finger rest there
        // before the lift 10 ms later.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1010, MotionEvent.ACTION_UP, 50, toY, 0));
        // Idling the main looper runs whatever the gesture posted before the caller checks the
        // list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void scrollToEnd(MessageActivity messages) {
        ListView list = messages.findViewById(R.id.msg_list);
        // Each upward drag (400 to 0) scrolls the list, and the loop ends once the last visible
        // position is the last index. That can take several drags, or more if the scroll appends a
        // page.
        Screen.waitFor(() -> {
            drag(messages.findViewById(R.id.search_swipeLayout), 400, 0);
            return list.getLastVisiblePosition() == list.getCount() - 1;
        });
    }

    @Test
    public void aTappedMessageIsReadAndOpensItsPageAndDeleteClearsThemAll() throws Exception {
        userWithNotices(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click only records a started intent, and the assertion checks it. The test then
        // builds its own MessageActivity through open(2).
        main.findViewById(R.id.fragment_main_imgMsg).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());
        MessageActivity messages = open(2);
        ListView list = messages.findViewById(R.id.msg_list);
        View first = list.getChildAt(0);
        // The first row is the newest notice, and Screen.text appends a newline to each text. Its
        // red mark is shown because the notice is unread.
        assertEquals("通知2\n", Screen.text(first.findViewById(R.id.msg_item_title)));
        assertTrue(first.findViewById(R.id.msg_item_red).isShown());

        // Tapping the row starts MsgDetailActivity and marks the notice read on the server. The
        // unread count then drops from 2 to 1 asynchronously, hence the waitFor.
        first.performClick();
        Intent detail = shadowOf(messages).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        Screen.waitFor(() -> unread().equals("1"));
        MsgDetailActivity page = Robolectric.buildActivity(MsgDetailActivity.class, detail).setup().get();
        // The detail page must load the notice page URL carrying the id of the tapped item, which
        // is item 0.
        String id = ((MsgResult) list.getAdapter().getItem(0)).getId();
        assertEquals("https://api-server.example/notice/page?id=" + id,
                shadowOf((WebView) page.findViewById(R.id.Webview)).getLastLoadedUrl());

        messages.findViewById(R.id.msg_img_deleter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel leaves both rows. The looper is idled before the delete button is pressed again
        // for the confirm path.
        dialog.findViewById(R.id.btn_cancle).performClick();
        assertEquals(2, list.getCount());
        shadowOf(Looper.getMainLooper()).idle();
        messages.findViewById(R.id.msg_img_deleter).performClick();
        // Confirming empties the list. The test waits for the empty view, the toast and
        // Steps.callsReturned, then checks that the server's notice/all total is also "0".
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Screen.waitFor(() -> messages.findViewById(R.id.msg_no_msg).isShown());
        Screen.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        Screen.waitFor(Steps::callsReturned);
        assertEquals(0, list.getCount());
        assertEquals("0", Steps.call("GET", "notice/all", "page", "1", "limit", "10")
                .getJSONObject("data").getString("total"));
        shadowOf(Looper.getMainLooper()).idle();
        // With no rows, the delete button shows a toast instead of a dialog.
        messages.findViewById(R.id.msg_img_deleter).performClick();
        assertEquals("您当前没有任何消息!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndPullingDownStartsOver() throws Exception {
        // Twelve notices fill one page of 10 plus a second page of 2. After scrolling, item 0 is
        // "通知12" and item 11 is "通知1".
        userWithNotices(12);
        MessageActivity messages = open(10);
        ListView list = messages.findViewById(R.id.msg_list);
        scrollToEnd(messages);
        Screen.waitFor(() -> list.getCount() == 12);
        assertEquals("通知12", ((MsgResult) list.getAdapter().getItem(0)).getTitle());
        assertEquals("通知1", ((MsgResult) list.getAdapter().getItem(11)).getTitle());

        // The last page: nothing more is asked for.
        scrollToEnd(messages);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, list.getCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Selecting row 0 puts the list at its top, so the downward drag from 50 to 400 is a
        // pull-to-refresh. The refresh toast appears and the list drops back to its first page of
        // 10.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(messages.findViewById(R.id.search_swipeLayout), 50, 400);
        assertEquals("数据刷新完毕", ShadowToast.getTextOfLatestToast());
        Screen.waitFor(() -> list.getCount() == 10);
    }

    @Test
    public void aFailedNextPageSaysSoAndLoadsOnTheNextScrollAndOnlyBackLeaves() throws Exception {
        userWithNotices(12);
        MessageActivity messages = open(10);
        ListView list = messages.findViewById(R.id.msg_list);
        // A next-page load that fails shows the toast and closes the dialog. A later scroll with
        // the network back still loads the remaining 2 rows.
        Steps.network(false);
        scrollToEnd(messages);
        Screen.waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        Screen.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Steps.network(true);
        scrollToEnd(messages);
        Screen.waitFor(() -> list.getCount() == 12);

        // onKeyDown is called directly. Volume up leaves the activity running and only back
        // finishes it.
        messages.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(messages.isFinishing());
        messages.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(messages.isFinishing());
    }

    @Test
    public void aRefusedOrUnreadableListIsSaidSo() throws Exception {
        Steps.loggedIn();
        // The list request is refused and shows its toast. The test waits for Steps.callsReturned
        // before the next login so the calls of the two cases do not overlap.
        Steps.call("DELETE", "user/auth"); // the session ends on the server while the app still holds it
        Robolectric.buildActivity(MessageActivity.class).setup();
        Screen.waitFor(() -> "登陆已失效".equals(ShadowToast.getTextOfLatestToast()));
        Screen.waitFor(Steps::callsReturned);

        Steps.loggedIn();
        // An error page on notice/all gives the parse-failure toast.
        Steps.answer(Steps.ERROR_PAGE, "notice/all");
        Robolectric.buildActivity(MessageActivity.class).setup();
        Screen.waitFor(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noMessagesShowsSoAndAnExpiredLoginGoesToLogin() throws Exception {
        Steps.loggedIn();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // A new user with no notices sees the empty view with its text.
        Screen.waitFor(() -> messages.findViewById(R.id.msg_no_msg).isShown());
        assertTrue(Screen.text(messages.findViewById(R.id.msg_no_msg)).contains("暂无消息"));

        // A stored login timestamp of "1" is treated as expired. The next MessageActivity starts
        // LoginActivity during setup, so no waiting is needed.
        SPUtils.getInstance(messages).putLoginWebTimeStamp("1");
        MessageActivity expired = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
    }
}
