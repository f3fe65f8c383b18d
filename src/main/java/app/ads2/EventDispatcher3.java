/*
 * Accepts audio renderer events such as underruns, decoder setup, format changes and session id
 * changes.
 */
package app.ads2;

import android.os.Handler;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;

public final class EventDispatcher3 {
    private final Handler handler;

    public EventDispatcher3(Handler handler, AudioRendererEventListener videoEventListener) {
        // A handler is kept only when a listener is given, and it must then be non-null or
        // checkNotNull throws. With a null listener the handler is dropped and may be null.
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
