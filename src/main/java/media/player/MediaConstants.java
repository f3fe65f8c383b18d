/*
 * Holds fixed UUID constants and converts between milliseconds and microseconds while leaving
 * sentinel times unchanged.
 */
package media.player;

import com.google.android.exoplayer2.C;
import java.util.UUID;

public final class MediaConstants {

    public static final UUID NIL = new UUID(0L, 0L);

    public static final UUID uuidA = new UUID(1186680826959645954L, -5988876978535335093L);

    public static final UUID uuidB = new UUID(-2129748144642739255L, 8654423357094679310L);

    public static final UUID uuidC = new UUID(-1301668207276963122L, -6645017420763422227L);

    public static final UUID uuidD = new UUID(-7348484286925749626L, -6083546864340672619L);

    public static long msToUs(long timeMs) {
        // C.TIME_UNSET and Long.MIN_VALUE pass through as markers; otherwise, for example, 1500 ms
        // becomes 1500000 us.
        return timeMs == C.TIME_UNSET || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }

    public static long usToMs(long timeUs) {
        // Integer division truncates toward zero, so 1999 us gives 1 ms.
        return timeUs == C.TIME_UNSET || timeUs == Long.MIN_VALUE ? timeUs : timeUs / 1000;
    }
}
