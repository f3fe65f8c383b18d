// Stand-in for the ad SDK's reporter of ad load failures: the failures
// go to the SDK's log; nothing is sent anywhere.
package app.ads2;

import android.content.Context;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void logError(int code, Throwable error, String source) {
        AdLog.warn(source + " failed with error code " + code, error);
    }

    /** Nothing keeps a record of requests for these stand-ins. */
    public static void recordRequest(Context context, boolean manualImpressionsEnabled) {
    }
}
