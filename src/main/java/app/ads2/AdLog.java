/*
 * Static wrappers over android.util.Log that always write under the fixed tag "Ads", so callers
 * pass only a message and, where wanted, a throwable.
 */
package app.ads2;

import android.util.Log;

/**
 * The ad SDK's log, written under the tag "Ads".
 */
public class AdLog {

    public static boolean isLoggable(int level) {
        // Asks Android's per-tag level setting for "Ads", so a caller can skip building a costly
        // message.
        return Log.isLoggable("Ads", level);
    }

    public static void debug(String message) {
        Log.d("Ads", message);
    }

    public static void debug(String message, Throwable throwable) {
        Log.d("Ads", message, throwable);
    }

    public static void info(String message) {
        Log.i("Ads", message);
    }

    public static void warn(String message) {
        Log.w("Ads", message);
    }

    public static void warn(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }

    public static void error(String message) {
        Log.e("Ads", message);
    }

    public static void error(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }

    /**
     * logError and logException write the same error-level entries as error, so any of the three
     * gives the same output.
     */
    public static void logError(String message) {
        Log.e("Ads", message);
    }

    public static void logError(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }

    public static void logException(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
