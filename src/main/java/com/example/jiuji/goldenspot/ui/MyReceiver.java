/*
 * Logs push broadcasts from the JPush SDK, one branch per intent action, after first dumping every
 * extra in the intent. The notification-opened branch does more than log. It parses the EXTRA
 * string, takes its "message" object and reads m_type, is_share and m_value before branching on
 * m_type. printBundle builds the initial dump by reading each known key with a typed getter.
 */
package com.example.jiuji.goldenspot.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Every log in onReceive uses this tag; printBundle logs its own problems under other tags.
     */
    final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The dump runs for every action, including actions the chain below leaves unhandled.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // A missing NOTIFICATION_ID key makes getInt return 0.
            int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // A notification sent without EXTRA has nothing to parse.
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            if (TextUtils.isEmpty(extra)) {
                return;
            }
            Log.e(TAG, extra);


            try {
                // A missing "message" object, or a missing one of the three fields below, throws
                // JSONException, which the catch handles. Nothing after the failing read runs.
                JSONObject jsonObject = new JSONObject(extra).getJSONObject("message");
                String mType = jsonObject.getString("m_type");
                String is_share = jsonObject.getString("is_share");//判断是否可以分享
                JSONObject m_value = jsonObject.getJSONObject("m_value");//里面的内容
                Log.e("mType", mType);
                // getString turns a numeric m_type into its text, so a JSON value of 1 still
                // matches "1".
                if (mType.equals("1")) {

                } else if (mType.equals("2")) {

                } else if (mType.equals("3")) {

                } else if (mType.equals("4")) {

                } else if (mType.equals("5")) {

                } else if (mType.equals("6")) {

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Each value is read with a getter that matches how it is stored: int for the notification id,
     * boolean for the connection flag, and string for everything else. getString on a non-string
     * value returns null.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA adds no line to the output.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i("ddddd", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    // Each top-level key gets its own line, and optString prints nested objects
                    // whole. For example, {"message":{"m_type":"1"}} adds one line:
                    // key:cn.jpush.android.EXTRA, value: [message - {"m_type":"1"}].
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed EXTRA is logged and skipped, and the remaining keys are still
                    // printed.
                    Log.e("ssss", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
