/*
 * Renders audio tracks by pairing the codec-driven decoding loop of the base class with an
 * AudioPipeline sink, and acts as its own media clock. The base class drives the calls:
 * getDecoderInfo chooses a passthrough or normal decoder, configureCodec configures the codec and
 * records the passthrough format and a channel workaround flag, onOutputFormatChanged configures
 * the sink, and processOutputBuffer hands decoded buffers to it. getTimestamp reads the playback
 * position from the sink and keeps it from moving backwards, except right after a reset. Lifecycle
 * callbacks start, pause, flush and release the sink in step with the base class.
 */
package app.ads2;

import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;

import java.nio.ByteBuffer;
import com.google.android.exoplayer2.PlaybackParameters;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public final class AudioCodecRenderer extends BaseCodecRenderer implements SessionProvider {
    /**
     * Set by onPositionReset so the next valid sink position is accepted even when it is smaller
     * than currentPositionUs; getTimestamp clears it after one valid reading.
     */
    boolean streamStartPending;
    private final AudioPipeline audioSink;
    private int channelCount;
    /**
     * Last position returned by getTimestamp, in microseconds; onPositionReset sets it to the new
     * position.
     */
    private long currentPositionUs;
    final EventDispatcher3 eventDispatcher;
    /**
     * Set by getDecoderInfo and read by configureCodec and processOutputBuffer to choose the
     * passthrough path.
     */
    private boolean passthroughEnabled;
    /**
     * Non-null only after a passthrough configureCodec, with its MIME set back to the track's
     * encoded type so onOutputFormatChanged can hand it to the sink.
     */
    private MediaFormat passthroughFormat;
    /**
     * Taken from the input format for raw audio, otherwise the constant 2, and passed to the sink
     * on configure.
     */
    private int pcmEncoding;
    /**
     * Set in configureCodec for the matched decoder and devices; onOutputFormatChanged then maps a
     * six-channel output down to the input channel count.
     */
    private boolean codecNeedsEosWorkaround;

    /**
     * Each shorter constructor chains to the next one but passes null or true instead of its own
     * arguments, so every instance ends up with no DRM manager, handler, listener or capabilities.
     */
    public AudioCodecRenderer(ClientFactory3 mediaCodecSelector) {
        this(mediaCodecSelector, (DrmSessionManager<Object>) null, true);
    }

    private AudioCodecRenderer(ClientFactory3 mediaCodecSelector, DrmSessionManager<Object> drmSessionManager, boolean playClearSamplesWithoutKeys) {
        this(mediaCodecSelector, null, true, null, null);
    }

    private AudioCodecRenderer(ClientFactory3 mediaCodecSelector, DrmSessionManager<Object> drmSessionManager, boolean playClearSamplesWithoutKeys, Handler eventHandler, AudioRendererEventListener eventListener) {
        this(mediaCodecSelector, null, true, null, null, null);
    }

    /**
     * From the chained constructors audioProcessors arrives as an empty array, since no varargs
     * are passed.
     */
    private AudioCodecRenderer(ClientFactory3 mediaCodecSelector, DrmSessionManager<Object> drmSessionManager, boolean playClearSamplesWithoutKeys, Handler eventHandler, AudioRendererEventListener eventListener, AudioCapabilities audioCapabilities, AudioProcessor... audioProcessors) {
        super(1, mediaCodecSelector, drmSessionManager, playClearSamplesWithoutKeys);
        this.audioSink = new AudioPipeline(null, audioProcessors, new EventForwarder3(this));
        this.eventDispatcher = new EventDispatcher3(null, null);
    }

    /**
     * Only the sink's support for the MIME as an encoding is checked here; callers also need the
     * selector to return a default decoder.
     */
    private boolean isPassthroughSupported(String mimeType) {
        return this.audioSink.isEncodingSupported(mimeType);
    }

    protected static void onAudioSinkUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    }

    protected static void onAudioSinkReset() {
    }

    protected static void onAudioSinkSessionId(int audioSessionId) {
    }

    /**
     * Readiness needs both the decoding pipeline and the sink to be ready.
     */
    @Override
    public final boolean isReady() {
        return super.isReady() && this.audioSink.isReady();
    }

    /**
     * Returns whatever parameters the sink reports after applying the request.
     */
    @Override
    public final PlaybackParameters transform(PlaybackParameters chunk) {
        return this.audioSink.setPlaybackParameters(chunk);
    }

    /**
     * Playback position for this renderer comes from its own getTimestamp.
     */
    @Override
    public final SessionProvider getMediaClock() {
        return this;
    }

    /**
     * Type 2 carries a Float volume and type 3 an Integer audio session id; any other type goes to
     * the base class, and a payload of the wrong class fails with ClassCastException.
     */
    @Override
    public final void handleMessage(int messageType, Object message) throws AdRequestException {
        switch (messageType) {
            case 2:
                this.audioSink.setVolume(((Float) message).floatValue());
                return;
            case 3:
                this.audioSink.setAudioSessionId(((Integer) message).intValue());
                return;
            default:
                super.handleMessage(messageType, message);
                return;
        }
    }

    /**
     * Decoding can finish before the sink has played its buffered data, so the end also waits for
     * the sink to drain.
     */
    @Override
    public final boolean isEnded() {
        return super.isEnded() && !this.audioSink.hasPendingData();
    }

    /**
     * Long.MIN_VALUE means the sink has no position yet, so the cached value is returned
     * unchanged. Otherwise the position never moves backwards except on the first reading after a
     * reset: cached 5,000,000 and sink 4,990,000 yields 5,000,000, but after a reset to 1,000,000
     * a sink value of 999,000 is taken as is.
     */
    @Override
    public final long getTimestamp() {
        long positionUs = this.audioSink.getPositionUs(isReady());
        if (positionUs != Long.MIN_VALUE) {
            if (!this.streamStartPending) {
                positionUs = Math.max(this.currentPositionUs, positionUs);
            }
            this.currentPositionUs = positionUs;
            this.streamStartPending = false;
        }
        return this.currentPositionUs;
    }

    /**
     * The sink starts only after the base class has started.
     */
    @Override
    protected final void onStarted() {
        super.onStarted();
        this.audioSink.play();
    }

    @Override
    public final PlaybackParameters getCurrentState() {
        return this.audioSink.getPlaybackParameters();
    }

    /**
     * The sink pauses before the base class stops.
     */
    @Override
    protected final void onStopped() {
        this.audioSink.pause();
        super.onStopped();
    }

    /**
     * Flushing drops the sink's queued audio; the cache moves to the new position and
     * streamStartPending lets the next sink reading replace it even if smaller.
     */
    @Override
    protected final void onPositionReset(long positionUs, boolean joining) throws AdRequestException {
        super.onPositionReset(positionUs, joining);
        this.audioSink.flush();
        this.currentPositionUs = positionUs;
        this.streamStartPending = true;
    }

    /**
     * Reports the decoder counters through eventDispatcher.disabled, then uses getStream().value
     * as a session id: a nonzero value is set on the sink, while zero selects the sink's default
     * session.
     */
    @Override
    protected final void onEnabled(boolean joining) {
        super.onEnabled(joining);
        this.eventDispatcher.disabled(this.decoderCounters);
        int tunnelingAudioSessionId = getStream().value;
        if (tunnelingAudioSessionId != 0) {
            this.audioSink.setSessionId(tunnelingAudioSessionId);
        } else {
            this.audioSink.setDefaultSessionId();
        }
    }

    /**
     * The nested finally blocks run the base cleanup and the counter report even if releasing the
     * sink or the base call throws.
     */
    @Override
    protected final void onDisabled() {
        try {
            this.audioSink.release();
        } finally {
            try {
                super.onDisabled();
            } finally {
                this.decoderCounters.ensureUpdated();
                this.eventDispatcher.enabled(this.decoderCounters);
            }
        }
    }

    /**
     * Returns a packed int: 0 for non-audio, just 1 when no decoder exists, otherwise 4, plus 16
     * from API 21, plus 3 when supported or 2 when the decoder rejects the sample rate or channel
     * count. On API 23 a decoder that accepts the format gives 16 | 4 | 3 = 23, and so does the
     * passthrough path.
     */
    @Override
    protected final int supportsFormat(ClientFactory3 mediaCodecSelector, MediaTrackFormat format) throws MediaCodecQueryException {
        String mimeType = format.sampleMimeType;
        if (!MimeTypes.isAudio(mimeType)) {
            return 0;
        }
        int tunnelingSupport = Util.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 16 : 0;
        if (isPassthroughSupported(mimeType) && mediaCodecSelector.createDefault() != null) {
            return (tunnelingSupport | 4) | 3;
        }
        MediaCodecInfo decoderInfo = mediaCodecSelector.create(mimeType, false);
        int i;
        if (decoderInfo == null) {
            return 1;
        }
        // Below Lollipop the V21 capability checks are skipped and any found decoder counts as
        // supporting the format.
        if (Util.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            i = 1;
        } else {
            // A sample rate or channel count of -1 skips that check.
            i = (format.sampleRate == -1 || decoderInfo.isAudioSampleRateSupportedV21(format.sampleRate)) && (format.channelCount == -1 || decoderInfo.isAudioChannelCountSupportedV21(format.channelCount)) ? 1 : 0;
        }
        return (tunnelingSupport | 4) | (i != 0 ? 3 : 2);
    }

    /**
     * In passthrough the saved passthrough format, carrying the encoded MIME, replaces the codec's
     * output format; otherwise the sink gets raw audio with the codec's channel count and sample
     * rate.
     */
    @Override
    protected final void onOutputFormatChanged(MediaCodec codec, MediaFormat outputFormat) throws AdRequestException {
        String mimeType;
        int i = 0;
        boolean passthrough = this.passthroughFormat != null;
        if (passthrough) {
            mimeType = this.passthroughFormat.getString("mime");
        } else {
            mimeType = "audio/raw";
        }
        if (passthrough) {
            outputFormat = this.passthroughFormat;
        }
        int channelCount = outputFormat.getInteger("channel-count");
        int sampleRate = outputFormat.getInteger("sample-rate");
        int[] channelMap = null;
        // With the workaround flag set, a six-channel output from an input with fewer channels
        // gets an identity map over the input count, e.g. an input of 2 builds {0, 1}.
        if (this.codecNeedsEosWorkaround && channelCount == 6 && this.channelCount < 6) {
            channelMap = new int[this.channelCount];
            while (i < this.channelCount) {
                channelMap[i] = i;
                i++;
            }
        }
        try {
            this.audioSink.configure(mimeType, channelCount, sampleRate, this.pcmEncoding, 0, channelMap);
        } catch (WrappedException e) {
            throw AdRequestException.fromException(e, getIndex());
        }
    }

    /**
     * The selector's default decoder is used when the sink supports the MIME as passthrough;
     * passthroughEnabled records the choice for configureCodec and processOutputBuffer.
     */
    @Override
    protected final MediaCodecInfo getDecoderInfo(ClientFactory3 mediaCodecSelector, MediaTrackFormat format, boolean requiresSecureDecoder) throws MediaCodecQueryException {
        if (isPassthroughSupported(format.sampleMimeType)) {
            MediaCodecInfo passthroughDecoderInfo = mediaCodecSelector.createDefault();
            if (passthroughDecoderInfo != null) {
                this.passthroughEnabled = true;
                return passthroughDecoderInfo;
            }
        }
        this.passthroughEnabled = false;
        return super.getDecoderInfo(mediaCodecSelector, format, requiresSecureDecoder);
    }

    @Override
    protected final void configureCodec(MediaCodecInfo codecInfo, MediaCodec codec, MediaTrackFormat format, MediaCrypto crypto) {
        // These Samsung AAC decoders may report six output channels for streams with fewer.
        boolean needsWorkaround = false;
        String name = codecInfo.name;
        // The device check runs only for this decoder name below Android N, reusing name to hold
        // the manufacturer and then the device string.
        if (Util.SDK_INT < Build.VERSION_CODES.N && "OMX.SEC.aac.dec".equals(name)) {
            name = Util.MANUFACTURER;
            if ("samsung".equals(name)) {
                name = Util.DEVICE;
                if (name.startsWith("zeroflte") || name.startsWith("herolte") || name.startsWith("heroqlte")) {
                    needsWorkaround = true;
                }
            }
        }
        this.codecNeedsEosWorkaround = needsWorkaround;
        // The codec is configured with the MIME switched to raw audio, then the MIME is set back
        // to the encoded type so the saved format describes the stream for onOutputFormatChanged.
        if (this.passthroughEnabled) {
            this.passthroughFormat = format.getMediaFormat();
            this.passthroughFormat.setString("mime", "audio/raw");
            codec.configure(this.passthroughFormat, null, null, 0);
            this.passthroughFormat.setString("mime", format.sampleMimeType);
            return;
        }
        codec.configure(format.getMediaFormat(), null, null, 0);
        // Clearing it keeps onOutputFormatChanged on the raw-audio path.
        this.passthroughFormat = null;
    }

    @Override
    protected final boolean processOutputBuffer(long timeUs, long elapsedRealtimeUs, MediaCodec codec, ByteBuffer buffer, int bufferIndex, int bufferFlags, long bufferPresentationTimeUs, boolean shouldSkip) throws AdRequestException {
        // Returns true once the buffer index is released back to the codec, and false when the
        // sink did not take the data and the buffer is kept. In passthrough, buffers carrying
        // MediaCodec's codec-config flag (2) are dropped without reaching the sink.
        if (this.passthroughEnabled && (bufferFlags & 2) != 0) {
            codec.releaseOutputBuffer(bufferIndex, false);
            return true;
        } else if (shouldSkip) {
            codec.releaseOutputBuffer(bufferIndex, false);
            this.decoderCounters.skippedOutputBufferCount++;
            this.audioSink.handleDiscontinuity();
            return true;
        } else {
            try {
                if (this.audioSink.handleBuffer(buffer, bufferPresentationTimeUs)) {
                    codec.releaseOutputBuffer(bufferIndex, false);
                    this.decoderCounters.renderedOutputBufferCount++;
                    return true;
                }
                return false;
            } catch (AudioTrackInitException | AudioWriteException e) {
                throw AdRequestException.fromException(e, getIndex());
            }
        }
    }

    @Override
    protected final void renderToEndOfStream() throws AdRequestException {
        try {
            this.audioSink.playToEndOfStream();
        } catch (AudioWriteException e) {
            throw AdRequestException.fromException(e, getIndex());
        }
    }

    @Override
    protected final void onInputFormatChanged(MediaTrackFormat newFormat) throws AdRequestException {
        super.onInputFormatChanged(newFormat);
        this.eventDispatcher.inputFormatChanged(newFormat);
        // Non-raw input falls back to encoding 2, while raw input keeps its own; the input channel
        // count is saved for the six-channel check.
        this.pcmEncoding = "audio/raw".equals(newFormat.sampleMimeType) ? newFormat.pcmEncoding : 2;
        this.channelCount = newFormat.channelCount;
    }

    @Override
    protected final void onCodecInitialized(String name, long initializedTimestampMs, long initializationDurationMs) {
        this.eventDispatcher.decoderInitialized(name, initializedTimestampMs, initializationDurationMs);
    }
}
