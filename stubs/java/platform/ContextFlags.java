package platform;

import android.content.Context;

// Stand-in for the ad SDK's two device-kind checks: DeviceInfo and DeviceInfoProvider read them after the generic-device check; no check of either is in the first commit, so both read false.
public final class ContextFlags {
    private ContextFlags() {
    }

    public static boolean isTestDevice(Context context) {
        return false;
    }

    public static boolean isEmulator(Context context) {
        return false;
    }
}
