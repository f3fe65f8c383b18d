/*
 * Forwards video renderer events to a listener on the thread of a given Handler. Every method does
 * nothing when no listener was supplied. Otherwise it wraps its arguments in a dedicated Runnable
 * and posts it, so the listener runs later on the handler's thread rather than the caller's.
 */
package app.ads2;

import com.google.android.exoplayer2.decoder.DecoderCounters;

import android.os.Handler;
import android.view.Surface;

public final class VideoEventDispatcher {
    private final Handler handler;
    final VideoRendererListener listener;

    public VideoEventDispatcher(Handler handler, VideoRendererListener videoRendererListener) {
        // A handler is required only when a listener is present: with a listener, the handler goes
        // through Preconditions2.checkNotNull. Without one, the handler is stored as null and
        // never reached, because every method checks the listener first.
        this.handler = videoRendererListener != null ? Preconditions2.checkNotNull(handler) : null;
        this.listener = videoRendererListener;
    }

    /**
     * Primitive arguments are captured by value in the posted Runnable, so the listener sees the
     * values as they were at call time.
     */
    public final void onVideoSizeChanged(int i, int i2, int i3, float f) {
        if (this.listener != null) {
            this.handler.post(new ApplyViewSizeRunnable(this, i, i2, i3, f));
        }
    }

    public final void onVideoSurface(Surface surface) {
        if (this.listener != null) {
            this.handler.post(new SurfaceCallback(this, surface));
        }
    }

    public final void onDecoderInitialized(String str, long j, long j2) {
        if (this.listener != null) {
            this.handler.post(new DelayedCacheWriter(this, str, j, j2));
        }
    }

    public final void onDecoderInputFormat(MediaTrackFormat mediaTrackFormat) {
        if (this.listener != null) {
            this.handler.post(new DecoderFormatNotifier(this, mediaTrackFormat));
        }
    }

    public final void onDecoderEnabled(DecoderCounters decoderStats) {
        if (this.listener != null) {
            this.handler.post(new DispatchRunnable(this, decoderStats));
        }
    }

    public final void onDecoderDisabled(DecoderCounters decoderStats) {
        if (this.listener != null) {
            this.handler.post(new DecoderDisabledTask(this, decoderStats));
        }
    }

    public final void onDroppedFrames(int i, long j) {
        if (this.listener != null) {
            this.handler.post(new DelayedTask2(this, i, j));
        }
    }
}
