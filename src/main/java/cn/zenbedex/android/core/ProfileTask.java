/*
 * Runs one profiling upload on a worker thread. A sensor listener is registered for the duration
 * of the run. When the session status is 233, the task builds the payload, picks a target URL from
 * shared static state, posts through DataPoster, and writes the outcome to the session and
 * FMAgent.mStatus. Results go back through the shared session object and static fields rather than
 * a return value. The finally block releases a waiting caller even on early return or failure.
 */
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

    /**
     * When non-null, it is counted down once in finally, so a thread awaiting it is released on
     * every exit path.
     */
    final CountDownLatch latch;
    /**
     * Optional override; null or empty leaves the session's existing payload untouched.
     */
    final String payload;
    final StringLookup session;
    final Context context;

    ProfileTask(StringLookup session, Context context, String payload, CountDownLatch latch) {
        this.session = session;
        this.context = context;
        this.payload = payload;
        this.latch = latch;
    }

    @Override
    public void run() {
        String response = "";
        SensorListener.prepare();
        SensorManager sensorManager = (SensorManager) this.context.getSystemService("");
        SensorListener sensorListener = new SensorListener();
        // Registered before the try so it is active during the upload; it is unregistered in
        // finally only when the manager is non-null.
        StringLookup.registerListener(this.session, sensorManager, sensorListener);
        try {
            StringLookup.lastStart = System.currentTimeMillis();
            // Any other status skips straight to finally without building or posting anything.
            if (this.session.profile.getStatus() == 233) {
                String url;
                if (!TextUtils.isEmpty(this.payload)) {
                    this.session.profile.setPayload(this.payload);
                }
                // A null payload returns here, before startTime is refreshed, so elapsed in
                // finally is measured from the previous startTime.
                byte[] payloadBytes = this.session.profile.buildPayload();
                if (payloadBytes == null) {
                    return;
                }
                FMAgent.mStatus = FMAgent.STATUS_PROFILING;
                // Recorded before posting and removed only after a reply is classified, so an
                // exception leaves it recorded.
                CollectorError.addError(TYPE.ERROR_PROFILE_DELAY, StringLookup.lookup("", 88));
                Map params = new HashMap();
                params.put(StringLookup.lookup("", 75), ProfileState.typeValue);
                params.put(StringLookup.lookup("", 82), ProfileConfig.version);
                this.session.startTime = System.currentTimeMillis();
                // This return happens after mStatus has become STATUS_PROFILING and before any
                // network call.
                if (ProfileState.alwaysDemote) {
                    CollectorError.addError(TYPE.ERROR_ALWAYS_DEMOTION, StringLookup.lookup("", 7));
                    return;
                }
                // A non-empty prefix wins as prefix plus suffix. Otherwise sandbox selects
                // sandboxUrl, and any other env, including null, keeps defaultUrl.
                url = ProfileConfig.defaultUrl;
                if (TextUtils.isEmpty(ProfileState.prefix)) {
                    if (ProfileState.env != null && ProfileState.env.equals(FMAgent.ENV_SANDBOX)) {
                        url = ProfileConfig.sandboxUrl;
                    } else if (ProfileState.env != null && ProfileState.env.equals(FMAgent.ENV_PRODUCTION)) {
                        url = ProfileConfig.defaultUrl;
                    }
                } else {
                    url = ProfileState.prefix + ProfileConfig.suffix;
                }
                // Random value 0 to 998 thousand-odd, appended as unpadded decimal; millis 1000
                // and 42 give "100042".
                String randomSuffix = "" + new Random().nextInt(999999);
                params.put(StringLookup.lookup("", 109), System.currentTimeMillis() + randomSuffix);
                // primaryUrl takes precedence. The computed url is used only when neither primary
                // nor fallback is set, and only those posts pass false. Responses from the
                // reportUrl copies are discarded.
                if (ProfileState.primaryUrl != null) {
                    response = DataPoster.post(ProfileState.primaryUrl, params, payloadBytes, true);
                } else if (ProfileState.fallbackUrl != null && ProfileState.reportUrl != null) {
                    response = DataPoster.post(ProfileState.fallbackUrl, params, payloadBytes, true);
                    DataPoster.post(ProfileState.reportUrl, params, payloadBytes, true);
                } else if (ProfileState.fallbackUrl != null) {
                    response = DataPoster.post(ProfileState.fallbackUrl, params, payloadBytes, true);
                } else if (ProfileState.reportUrl != null) {
                    response = DataPoster.post(url, params, payloadBytes, false);
                    DataPoster.post(ProfileState.reportUrl, params, payloadBytes, true);
                } else {
                    response = DataPoster.post(url, params, payloadBytes, false);
                }
                // A non-JSON response throws JSONException and is handled below.
                JSONObject json = new JSONObject(response);
                if (StringLookup.lookup("", 11).equals(json.optString(StringLookup.lookup("", 93)))) {
                    this.session.finished = true;
                    this.session.success = true;
                    FMAgent.mStatus = FMAgent.STATUS_SUCCESSFUL;
                    // getString throws if the key is absent, which reaches the JSON catch after
                    // finished and success were already set.
                    this.session.token = json.getString(StringLookup.lookup("", 105));
                    StatusReporter.getInstance().report(StringLookup.successCode);
                } else if (StringLookup.lookup("", 31).equals(json.optString(StringLookup.lookup("", 0)))) {
                    FMAgent.mStatus = FMAgent.STATUS_FAILED;
                    // This is the only path that sets success to false, and it keeps the raw reply
                    // for later inspection.
                    this.session.success = false;
                    this.session.lastResponse = response;
                } else {
                    this.session.success = true;
                    FMAgent.mStatus = FMAgent.STATUS_FAILED;
                    CollectorError.addError(TYPE.ERROR_PROFILE_FAILED, response);
                }
                CollectorError.remove(TYPE.ERROR_PROFILE_DELAY);
            }
        } catch (JSONException e) {
            this.session.success = true;
            FMAgent.mStatus = FMAgent.STATUS_FAILED;
            CollectorError.addError(TYPE.ERROR_JSONERROR, response);
        } catch (Throwable th) {
            this.session.success = true;
            FMAgent.mStatus = FMAgent.STATUS_FAILED;
            CollectorError.addError(TYPE.ERROR_PROFILE_FAILED, CollectorError.catchErr(th));
        } finally {
            // Computed before the latch is released, so an awaiting thread sees the final elapsed
            // value.
            this.session.elapsed = System.currentTimeMillis() - this.session.startTime;
            if (this.latch != null) {
                this.latch.countDown();
            }
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener);
            }
            if (FMAgent.mfmCallBack != null) {
                // Runs after countDown, so the waiting thread may resume before the callback
                // fires.
                FMAgent.mfmCallBack.onEvent(this.session.describe(this.context));
            }
        }
    }
}
