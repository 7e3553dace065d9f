// Stand-in for the zenbedex device-profile SDK: FMAgent, which starts the profiling and keeps its status.
package cn.zenbedex.android.shell;

import android.content.Context;

import cn.zenbedex.android.core.ProfileSession.ProfileState;
import cn.zenbedex.android.core.StringLookup;
import cn.zenbedex.android.shell.exception.FMException;
import cn.zenbedex.android.shell.inter.FMCallback;

import java.util.concurrent.CountDownLatch;

public class FMAgent {

    public static final String ENV_PRODUCTION = "production";
    public static final String ENV_SANDBOX = "sandbox";

    public static final int STATUS_UNINIT = 0;
    public static final int STATUS_PROFILING = 1;
    public static final int STATUS_SUCCESSFUL = 2;
    public static final int STATUS_FAILED = 3;

    public static volatile int mStatus = STATUS_UNINIT;
    public static volatile FMCallback mfmCallBack;

    // Profiles the device on a thread of its own; the callback gets the blackbox when done.
    public static void initWithCallback(Context context, String env, FMCallback callback) throws FMException {
        mfmCallBack = callback;
        ProfileState.env = env;
        StringLookup.start(context, new CountDownLatch(1));
    }
}
