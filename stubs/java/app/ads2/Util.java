// Stand-in for the ad SDK's per-track buffer size helper of its player copy (not in the first
// commit; the served player Util that the other files import has no such method): the served
// DefaultLoadControl's default size for each track type, 0 for a type without a buffer.
package app.ads2;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;

final class Util {
    private Util() {
    }

    static int getTrackBufferSize(int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_DEFAULT:
                return DefaultLoadControl.DEFAULT_MUXED_BUFFER_SIZE;
            case C.TRACK_TYPE_AUDIO:
                return DefaultLoadControl.DEFAULT_AUDIO_BUFFER_SIZE;
            case C.TRACK_TYPE_VIDEO:
                return DefaultLoadControl.DEFAULT_VIDEO_BUFFER_SIZE;
            case C.TRACK_TYPE_TEXT:
                return DefaultLoadControl.DEFAULT_TEXT_BUFFER_SIZE;
            case C.TRACK_TYPE_METADATA:
                return DefaultLoadControl.DEFAULT_METADATA_BUFFER_SIZE;
            case C.TRACK_TYPE_CAMERA_MOTION:
                return DefaultLoadControl.DEFAULT_CAMERA_MOTION_BUFFER_SIZE;
            default:
                return 0;
        }
    }
}
