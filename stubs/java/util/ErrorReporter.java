// Stand-in for the ad SDK's crash reporter: hands the error to Play
// services' drop box of dynamite errors.
package util;

import android.content.Context;

import com.google.android.gms.common.util.CrashUtils;

public final class ErrorReporter {
    public static void report(Context context, Throwable error) {
        CrashUtils.addDynamiteErrorToDropBox(context, error);
    }
}
