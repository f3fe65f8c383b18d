/*
 * Wraps systrace sections, calling android.os.Trace only on API 18 or newer, where it exists;
 * older devices skip both calls.
 */
package app.ads2;

import android.os.Build;
import android.os.Trace;
import com.google.android.exoplayer2.util.Util;

public final class Tracing {
    public static void beginSection(String str) {
        if (Util.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.beginSection(str);
        }
    }

    /**
     * Each call closes the most recently opened section on the same thread.
     */
    public static void endSection() {
        if (Util.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.endSection();
        }
    }
}
