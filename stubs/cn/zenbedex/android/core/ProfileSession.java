// Stand-in for the zenbedex device-profile SDK: the profile service settings (ProfileConfig) and state (ProfileState).
package cn.zenbedex.android.core;

/**
 * Holds fixed profile-service URLs and settings, plus static mutable state; only env is volatile.
 */
public class ProfileSession {

    static class ProfileConfig {
        static final String version = "1.0";
        static final String defaultUrl = "https://fp.zenbedex.example/profile";
        static final String sandboxUrl = "https://fp-sandbox.zenbedex.example/profile";
        static final String suffix = "/profile";
    }

    public static class ProfileState {
        static String typeValue = "android";
        static boolean alwaysDemote = false;
        static String prefix;
        public static volatile String env;
        static String primaryUrl;
        static String fallbackUrl;
        static String reportUrl;
    }
}
