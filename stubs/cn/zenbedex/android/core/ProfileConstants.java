// Stand-in for the zenbedex device-profile SDK: the motion sensor listener and the status reporter.
package cn.zenbedex.android.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class ProfileConstants {

    // Keeps the latest reading; the profile adds it to its payload.
    static class SensorListener implements SensorEventListener {
        static volatile float[] values;

        static void prepare() {
            values = null;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            values = event.values.clone();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    static class StatusReporter {
        private static final StatusReporter instance = new StatusReporter();

        int lastCode;

        static StatusReporter getInstance() {
            return instance;
        }

        void report(int code) {
            lastCode = code;
        }
    }
}
