/*
 * Holds shared constants and converts times between microseconds and milliseconds, passing the
 * TIME_UNSET sentinel through unchanged.
 */
package app.ads2;

import android.os.Build;
import java.util.UUID;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Util;

public final class TimeUnits {
    public static final int defaultBufferSize = (Util.SDK_INT < Build.VERSION_CODES.M ? 1020 : 6396);
    public static final UUID NIL_UUID = new UUID(0, 0);
    private static final UUID PRIMARY_UUID = new UUID(1186680826959645954L, -5988876978535335093L);
    private static final UUID SECONDARY_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);
    private static final UUID TERTIARY_UUID = new UUID(-7348484286925749626L, -6083546864340672619L);

    public static long usToMs(long timeUs) {
        // Integer division truncates toward zero: 1999 us gives 1 ms, and -1999 us gives -1 ms.
        return timeUs == C.TIME_UNSET ? C.TIME_UNSET : timeUs / 1000;
    }

    public static long msToUs(long timeMs) {
        // The sentinel is tested first so it is never multiplied into some other value.
        return timeMs == C.TIME_UNSET ? C.TIME_UNSET : timeMs * 1000;
    }

}
