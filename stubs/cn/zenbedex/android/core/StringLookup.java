// Stand-in for the zenbedex device-profile SDK: StringLookup, the profiling session, its device profile
// and the SDK's hidden strings (opaque tokens here, nothing is decoded).
package cn.zenbedex.android.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import cn.zenbedex.android.core.ProfileConstants.SensorListener;
import cn.zenbedex.android.shell.FMAgent;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringLookup {

    static long lastStart;
    static int successCode = 200;

    Profile profile;
    long startTime;
    volatile boolean finished;
    volatile boolean success;
    volatile String token;
    String lastResponse;
    long elapsed;

    // Starts a session for context and runs its ProfileTask on a thread of its own.
    public static void start(Context context, CountDownLatch latch) {
        StringLookup session = new StringLookup();
        session.profile = new Profile(context.getPackageName());
        new Thread(new ProfileTask(session, context, "", latch)).start();
    }

    // The token the SDK uses in place of hidden string n: the same for the same (s, n), distinct per n.
    public static String lookup(String s, int n) {
        return "z" + Integer.toHexString((s.hashCode() + n) * 0x9E3779B1);
    }

    static void registerListener(StringLookup session, SensorManager sensorManager, SensorListener listener) {
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    // The blackbox: the token on success, the SDK status otherwise.
    String describe(Context context) {
        if (token != null) {
            return token;
        }
        return "" + FMAgent.mStatus;
    }

    static class Profile {
        static final int STATUS_READY = 233;

        final String packageName;
        String payload;

        Profile(String packageName) {
            this.packageName = packageName;
        }

        int getStatus() {
            return STATUS_READY;
        }

        void setPayload(String payload) {
            this.payload = payload;
        }

        byte[] buildPayload() {
            JSONObject json = new JSONObject();
            try {
                json.put("model", Build.MODEL);
                json.put("os_version", Build.VERSION.RELEASE);
                json.put("package", packageName);
                if (payload != null) {
                    json.put("payload", payload);
                }
                float[] values = SensorListener.values;
                if (values != null) {
                    json.put("motion", new JSONArray(values));
                }
            } catch (JSONException e) {
                return null;
            }
            return json.toString().getBytes(StandardCharsets.UTF_8);
        }
    }
}
