/*
 * Writes verbose messages under the "Ads" tag only when Android allows VERBOSE logging and the
 * verboseEnabled flag is also on, checked afresh per call.
 */
package app.ads2;

import android.util.Log;

public final class AdsLogger extends AdLog {
    public static void verbose(String msg, Throwable t) {
        if (isVerboseEnabled()) {
            Log.v("Ads", msg, t);
        }
    }

    public static boolean isVerboseEnabled() {
        return isLoggable(Log.VERBOSE) && LogFlags.verboseEnabled.get().booleanValue();
    }

    public static void verbose(String msg) {
        if (isVerboseEnabled()) {
            Log.v("Ads", msg);
        }
    }
}
