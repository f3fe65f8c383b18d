package app.ads2;

import android.os.Handler;

/**
 * Every event method here is a no-op.
 */
public final class EventDispatcher3 {
    private final Handler handler;

    public EventDispatcher3(Handler handler, VideoEventListener videoEventListener) {
        // The handler is kept only with a listener, and must then be non-null.
        this.handler = videoEventListener != null ? Preconditions.checkNotNull(handler) : null;
    }

    public final void underrun(int i, long j, long j2) {
    }

    public final void decoderInitialized(String str, long j, long j2) {
    }

    public final void enabled(DecoderCounters decoderCounters) {
    }

    public final void inputFormatChanged(MediaTrackFormat format) {
    }

    public final void sessionIdChanged(int i) {
    }

    public final void disabled(DecoderCounters decoderCounters) {
    }
}
