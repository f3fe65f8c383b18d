// Stand-in for the ad SDK's MediaCodec video renderer: it handles video formats a decoder is found for, renders decoded buffers to the surface that message 1 carries, and reports its decoder and the first rendered frame through a VideoEventDispatcher.
package app.ads2;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import java.nio.ByteBuffer;

final class VideoRenderer extends BaseCodecRenderer {
    private final VideoEventDispatcher eventDispatcher;
    private Surface surface;
    private boolean renderedFirstFrame;
    FrameRenderListener frameRenderedListener;

    /**
     * This stub ignores context, allowedJoiningTimeMs and maxDroppedFramesToNotify, which
     * ExoPlayer's MediaCodecVideoRenderer uses for joining and dropped-frame reports.
     */
    VideoRenderer(Context context, ClientFactory3 mediaCodecSelector, long allowedJoiningTimeMs, Handler eventHandler, VideoRendererListener eventListener, int maxDroppedFramesToNotify) {
        super(2, mediaCodecSelector, null, false);
        this.eventDispatcher = new VideoEventDispatcher(eventHandler, eventListener);
    }

    final void handleFrameRendered() {
        if (!renderedFirstFrame) {
            renderedFirstFrame = true;
            eventDispatcher.onVideoSurface(surface);
        }
    }

    @Override
    public final void handleMessage(int messageType, Object message) throws AdRequestException {
        if (messageType == 1) {
            surface = (Surface) message;
            renderedFirstFrame = false;
            return;
        }
        super.handleMessage(messageType, message);
    }

    @Override
    protected final int supportsFormat(ClientFactory3 mediaCodecSelector, MediaTrackFormat format) throws MediaCodecQueryException {
        if (!MimeTypes.isVideo(format.sampleMimeType)) {
            return 0;
        }
        return mediaCodecSelector.create(format.sampleMimeType, false) == null ? 1 : 4 | 3;
    }

    @Override
    protected final void configureCodec(MediaCodecInfo codecInfo, MediaCodec codec, MediaTrackFormat format, MediaCrypto crypto) {
        codec.configure(format.getMediaFormat(), surface, crypto, 0);
        if (Util.SDK_INT >= 23 && getStream().value != 0) {
            frameRenderedListener = new FrameRenderListener(this, codec);
        }
    }

    /**
     * Each buffer is rendered at once, ignoring its timestamps, unlike ExoPlayer's
     * MediaCodecVideoRenderer, which times each release by presentation time and drops late
     * frames.
     */
    @Override
    protected final boolean processOutputBuffer(long timeUs, long elapsedRealtimeUs, MediaCodec codec, ByteBuffer buffer, int bufferIndex, int bufferFlags, long bufferPresentationTimeUs, boolean shouldSkip) throws AdRequestException {
        if (shouldSkip || surface == null) {
            codec.releaseOutputBuffer(bufferIndex, false);
            this.decoderCounters.skippedOutputBufferCount++;
            return true;
        }
        codec.releaseOutputBuffer(bufferIndex, true);
        this.decoderCounters.renderedOutputBufferCount++;
        handleFrameRendered();
        return true;
    }

    @Override
    protected final void onOutputFormatChanged(MediaCodec codec, MediaFormat outputFormat) throws AdRequestException {
        // Rotation 0 and pixel ratio 1 are fixed here, while ExoPlayer's renderer takes them from
        // the input format.
        eventDispatcher.onVideoSizeChanged(outputFormat.getInteger(MediaFormat.KEY_WIDTH), outputFormat.getInteger(MediaFormat.KEY_HEIGHT), 0, 1f);
    }

    @Override
    protected final void onInputFormatChanged(MediaTrackFormat newFormat) throws AdRequestException {
        super.onInputFormatChanged(newFormat);
        eventDispatcher.onDecoderInputFormat(newFormat);
    }

    @Override
    protected final void onCodecInitialized(String name, long initializedTimestampMs, long initializationDurationMs) {
        eventDispatcher.onDecoderInitialized(name, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    protected final void onEnabled(boolean joining) {
        super.onEnabled(joining);
        eventDispatcher.onDecoderEnabled(this.decoderCounters);
    }

    @Override
    protected final void onDisabled() {
        try {
            super.onDisabled();
        } finally {
            this.decoderCounters.ensureUpdated();
            eventDispatcher.onDecoderDisabled(this.decoderCounters);
        }
    }
}
