/*
 * Forwards MediaCodec frame-rendered callbacks to a VideoRenderer, but only while this instance is
 * the renderer's current listener.
 */
package app.ads2;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;

@TargetApi(Build.VERSION_CODES.M)
final class FrameRenderListener implements MediaCodec.OnFrameRenderedListener {
    private final VideoRenderer renderer;

    FrameRenderListener(VideoRenderer videoRenderer, MediaCodec mediaCodec) {
        this.renderer = videoRenderer;
        // new Handler() binds to the constructing thread's Looper, so callbacks arrive on that
        // thread and construction needs a thread that has a Looper.
        mediaCodec.setOnFrameRenderedListener(this, new Handler());
    }

    @Override // android.media.MediaCodec.OnFrameRenderedListener
    public final void onFrameRendered(MediaCodec mediaCodec, long presentationTimeUs, long nanoTime) {
        VideoRenderer videoRenderer = this.renderer;
        // only the listener currently registered with the renderer forwards events
        if (this != videoRenderer.frameRenderedListener) {
            // A replaced listener returns here, so it goes quiet without being unregistered.
            return;
        }
        videoRenderer.handleFrameRendered();
    }
}
