package app.ads2;

import com.google.android.exoplayer2.util.Util;

// Stand-in for the ad SDK's media helper: packs a four-character code into an int, as the served ExoPlayer's Util does.
final class MediaUtils {
    private MediaUtils() {
    }

    static int integerCodeOf(String fourCc) {
        return Util.getIntegerCodeForString(fourCc);
    }
}
