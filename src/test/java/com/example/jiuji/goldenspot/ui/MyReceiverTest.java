/*
 * Broadcasts each JPush action to the app the way JPush would, and checks MyReceiver's reaction
 * through the log lines that ShadowLog captures. The general actions log under "JPush", while an
 * opened notification logs its parsed type under "mType" and a parse error under "ssss". send adds
 * the package category and idles the main looper, so delivery has finished before messages reads a
 * tag's lines.
 */
package com.example.jiuji.goldenspot.ui;

import com.example.jiuji.goldenspot.AppTest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest extends AppTest {

    /**
     * Prefix shared by every action string below.
     */
    private static final String JPUSH = "cn.jpush.android.intent.";

    @Test
    public void theManifestReceiverHandlesEachJPushAction() {
        send(new Intent(JPUSH + "REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "1a0018970a"));
        send(new Intent(JPUSH + "MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", "hello"));
        send(new Intent(JPUSH + "NOTIFICATION_RECEIVED").putExtra("cn.jpush.android.NOTIFICATION_ID", 7));
        send(new Intent(JPUSH + "ACTION_RICHPUSH_CALLBACK").putExtra("cn.jpush.android.EXTRA", "{}"));
        send(new Intent(JPUSH + "CONNECTION").putExtra("cn.jpush.android.CONNECTION_CHANGE", true));
        // All five actions log under one tag. The whole log is passed as the assertion message, so
        // a failure shows everything that was logged.
        String log = messages("JPush");
        assertTrue(log, log.contains("接收Registration Id : 1a0018970a"));
        assertTrue(log, log.contains("自定义消息: hello"));
        assertTrue(log, log.contains("通知的ID: 7"));
        assertTrue(log, log.contains("RICH PUSH CALLBACK: {}"));
        assertTrue(log, log.contains("connected state change to true"));
    }

    @Test
    public void anOpenedNotificationsExtraIsParsedAndABadOneOnlyLogged() {
        send(new Intent(JPUSH + "NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA",
                "{\"message\":{\"m_type\":\"3\",\"is_share\":\"0\",\"m_value\":{\"id\":\"12\"}}}"));
        // A well-formed extra gives its m_type "3" as one line under mType.
        assertEquals("3\n", messages("mType"));

        // Three bad broadcasts follow: a truncated JSON extra, a message without fields, and no
        // extra at all. Across the three, mType gains nothing and ssss gets exactly one error
        // line.
        send(new Intent(JPUSH + "NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", "{\"message\":"));
        send(new Intent(JPUSH + "NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", "{\"message\":{}}"));
        send(new Intent(JPUSH + "NOTIFICATION_OPENED").putExtra("cn.jpush.android.NOTIFICATION_ID", 8));
        assertEquals("3\n", messages("mType"));
        assertEquals("Get message extra JSON error!\n", messages("ssss"));
    }

    // Sends intent as JPush would, to the app's package; it reaches MyReceiver only through the manifest.
    private static void send(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(intent.addCategory(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String messages(String tag) {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Each message is followed by '\n', so a single entry reads back as, for example,
            // "3\n".
            out.append(item.msg).append('\n');
        }
        return out.toString();
    }
}
