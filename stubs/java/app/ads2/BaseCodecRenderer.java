// Stand-in for the ad SDK's MediaCodec renderer base: what
// AudioCodecRenderer extends. It keeps the decoder selector, the input format and the decoder
// counters, answers the format check through its subclass, and runs no codec of its own.
package app.ads2;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public abstract class BaseCodecRenderer extends BaseRenderer {
    private final ClientFactory3 mediaCodecSelector;
    protected DecoderCounters decoderCounters;
    private MediaTrackFormat format;

    /**
     * This stub keeps only the decoder selector and drops the DRM session manager and the
     * clear-samples flag, which ExoPlayer's MediaCodecRenderer keeps.
     */
    public BaseCodecRenderer(int trackType, ClientFactory3 mediaCodecSelector, DrmSessionManager<Object> drmSessionManager, boolean playClearSamplesWithoutKeys) {
        super(trackType);
        this.mediaCodecSelector = Preconditions.checkNotNull(mediaCodecSelector);
    }

    @Override
    public final int getCachedSize() {
        return 0;
    }

    @Override
    public final int mergeFrom(MediaTrackFormat format) throws AdRequestException {
        try {
            return supportsFormat(this.mediaCodecSelector, format);
        } catch (MediaCodecQueryException e) {
            throw AdRequestException.fromException(e, getIndex());
        }
    }

    public boolean isReady() {
        return this.format != null && isSourceReady();
    }

    /**
     * Always false in this stub, whereas ExoPlayer's renderer reports whether its output stream
     * has ended.
     */
    public boolean isEnded() {
        return false;
    }

    protected abstract int supportsFormat(ClientFactory3 mediaCodecSelector, MediaTrackFormat format) throws MediaCodecQueryException;

    protected MediaCodecInfo getDecoderInfo(ClientFactory3 mediaCodecSelector, MediaTrackFormat format, boolean requiresSecureDecoder) throws MediaCodecQueryException {
        return mediaCodecSelector.create(format.sampleMimeType, requiresSecureDecoder);
    }

    protected abstract void configureCodec(MediaCodecInfo codecInfo, MediaCodec codec, MediaTrackFormat format, MediaCrypto crypto);

    protected abstract boolean processOutputBuffer(long timeUs, long elapsedRealtimeUs, MediaCodec codec, ByteBuffer buffer, int bufferIndex, int bufferFlags, long bufferPresentationTimeUs, boolean shouldSkip) throws AdRequestException;

    protected void onCodecInitialized(String name, long initializedTimestampMs, long initializationDurationMs) {
    }

    protected void onInputFormatChanged(MediaTrackFormat newFormat) throws AdRequestException {
        this.format = newFormat;
    }

    protected void onOutputFormatChanged(MediaCodec codec, MediaFormat outputFormat) throws AdRequestException {
    }

    protected void renderToEndOfStream() throws AdRequestException {
    }

    @Override
    protected void onEnabled(boolean joining) {
        this.decoderCounters = new DecoderCounters();
    }

    @Override
    protected void onPositionReset(long positionUs, boolean joining) throws AdRequestException {
    }

    @Override
    protected void onStarted() {
    }

    @Override
    protected void onStopped() {
    }

    @Override
    protected void onDisabled() {
        this.format = null;
    }
}
