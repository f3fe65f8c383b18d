package app.ads2;

import android.util.Log;

/**
 * The ad SDK's log, written under the tag "Ads".
 */
public class AdLog {

    public static void error(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
