package cn.zenbedex.android.core;

import android.content.Context;
import android.hardware.SensorManager;
import android.text.TextUtils;

import cn.zenbedex.android.core.ProfileConstants.SensorListener;
import cn.zenbedex.android.core.ProfileConstants.StatusReporter;
import cn.zenbedex.android.core.ProfileSession.ProfileConfig;
import cn.zenbedex.android.core.ProfileSession.ProfileState;
import cn.zenbedex.android.core.net.DataPoster;
import cn.zenbedex.android.shell.FMAgent;
import cn.zenbedex.android.shell.common.CollectorError;
import cn.zenbedex.android.shell.common.CollectorError.TYPE;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileTask implements Runnable {

    final CountDownLatch latch;
    final String payload;
    final StringLookup session;
    final Context context;

    ProfileTask(StringLookup stringLookup, Context context, String str, CountDownLatch countDownLatch) {
        this.session = stringLookup;
        this.context = context;
        this.payload = str;
        this.latch = countDownLatch;
    }

    @Override
    public void run() {
        String str = "";
        SensorListener.prepare();
        SensorManager sensorManager = (SensorManager) this.context.getSystemService("");
        SensorListener SensorListener = new SensorListener();
        StringLookup.registerListener(this.session, sensorManager, SensorListener);
        try {
            StringLookup.lastStart = System.currentTimeMillis();
            if (this.session.profile.getStatus() == 233) {
                String lookup;
                if (!TextUtils.isEmpty(this.payload)) {
                    this.session.profile.setPayload(this.payload);
                }
                byte[] buildPayload2 = this.session.profile.buildPayload();
                if (buildPayload2 == null) {
                    return;
                }
                FMAgent.mStatus = FMAgent.STATUS_PROFILING;
                CollectorError.addError(TYPE.ERROR_PROFILE_DELAY, StringLookup.lookup("", 88));
                Map hashMap = new HashMap();
                hashMap.put(StringLookup.lookup("", 75), ProfileState.typeValue);
                hashMap.put(StringLookup.lookup("", 82), ProfileConfig.version);
                this.session.startTime = System.currentTimeMillis();
                if (ProfileState.alwaysDemote) {
                    CollectorError.addError(TYPE.ERROR_ALWAYS_DEMOTION, StringLookup.lookup("", 7));
                    return;
                }
                lookup = ProfileConfig.defaultUrl;
                if (TextUtils.isEmpty(ProfileState.prefix)) {
                    if (ProfileState.env != null && ProfileState.env.equals(FMAgent.ENV_SANDBOX)) {
                        lookup = ProfileConfig.sandboxUrl;
                    } else if (ProfileState.env != null && ProfileState.env.equals(FMAgent.ENV_PRODUCTION)) {
                        lookup = ProfileConfig.defaultUrl;
                    }
                } else {
                    lookup = ProfileState.prefix + ProfileConfig.suffix;
                }
                String str3 = "" + new Random().nextInt(999999);
                hashMap.put(StringLookup.lookup("", 109), System.currentTimeMillis() + str3);
                if (ProfileState.primaryUrl != null) {
                    str = DataPoster.post(ProfileState.primaryUrl, hashMap, buildPayload2, true);
                } else if (ProfileState.fallbackUrl != null && ProfileState.reportUrl != null) {
                    str = DataPoster.post(ProfileState.fallbackUrl, hashMap, buildPayload2, true);
                    DataPoster.post(ProfileState.reportUrl, hashMap, buildPayload2, true);
                } else if (ProfileState.fallbackUrl != null) {
                    str = DataPoster.post(ProfileState.fallbackUrl, hashMap, buildPayload2, true);
                } else if (ProfileState.reportUrl != null) {
                    str = DataPoster.post(lookup, hashMap, buildPayload2, false);
                    DataPoster.post(ProfileState.reportUrl, hashMap, buildPayload2, true);
                } else {
                    str = DataPoster.post(lookup, hashMap, buildPayload2, false);
                }
                if (str != null) {
                    "".equals(str);
                }
                JSONObject jSONObject = new JSONObject(str);
                if (StringLookup.lookup("", 11).equals(jSONObject.optString(StringLookup.lookup("", 93)))) {
                    this.session.finished = true;
                    this.session.success = true;
                    FMAgent.mStatus = FMAgent.STATUS_SUCCESSFUL;
                    this.session.token = jSONObject.getString(StringLookup.lookup("", 105));
                    StatusReporter.getInstance().report(StringLookup.successCode);
                } else if (StringLookup.lookup("", 31).equals(jSONObject.optString(StringLookup.lookup("", 0)))) {
                    FMAgent.mStatus = FMAgent.STATUS_FAILED;
                    this.session.success = false;
                    this.session.lastResponse = str;
                } else {
                    this.session.success = true;
                    FMAgent.mStatus = FMAgent.STATUS_FAILED;
                    CollectorError.addError(TYPE.ERROR_PROFILE_FAILED, str);
                }
                CollectorError.remove(TYPE.ERROR_PROFILE_DELAY);
            }
        } catch (JSONException e) {
            this.session.success = true;
            FMAgent.mStatus = FMAgent.STATUS_FAILED;
            CollectorError.addError(TYPE.ERROR_JSONERROR, str);
        } catch (Throwable th) {
            this.session.success = true;
            FMAgent.mStatus = FMAgent.STATUS_FAILED;
            JSONObject catchErr = CollectorError.catchErr(th);
            CollectorError.addError(TYPE.ERROR_PROFILE_FAILED, catchErr);
        } finally {
            this.session.elapsed = System.currentTimeMillis() - this.session.startTime;
            if (this.latch != null) {
                this.latch.countDown();
            }
            if (sensorManager != null) {
                sensorManager.unregisterListener(SensorListener);
            }
            if (FMAgent.mfmCallBack != null) {
                FMAgent.mfmCallBack.onEvent(this.session.describe(this.context));
            }
        }
    }
}
