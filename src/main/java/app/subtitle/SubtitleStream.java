package app.subtitle;

import com.google.android.exoplayer2.text.SubtitleOutputBuffer;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;

import media.player.TrackFormat;

import decoder.InputBuffer;

import subtitles.SubtitleCue;
import subtitles.CueInputBuffer;
import subtitles.CueListener;
import subtitles.Logger2;
import subtitles.CueDecoder;

import com.google.android.exoplayer2.util.Assertions;

/**
 * Queues one whole subtitle body into a decoder and sends the cues active at a given position to
 * the listener.
 */
public class SubtitleStream {
    private final static Object LOCK = new Object();
    private final CueListener cueSink;
    private final Logger2 decoderType;
    private CueDecoder decoder;
    private SubtitleOutputBuffer outputBuffer;

    public SubtitleStream(CueListener cueSink, String srtBody, TrackFormat clock) {
        this(cueSink, Logger2.DEFAULT, srtBody, clock);
    }

    public SubtitleStream(CueListener cueSink, Logger2 decoderFactory, String srtBody, TrackFormat clock) {
        // One static lock serialises construction across every instance, not just this one.
        synchronized (LOCK) {
            this.cueSink = Assertions.checkNotNull(cueSink);
            this.decoderType = decoderFactory;
            this.decoder = decoderFactory.createDecoder(clock);

            // The whole subtitle text is queued as a single input buffer.
            InputBuffer newInputBuffer = this.decoder.dequeueInputBuffer();
            ((CueInputBuffer) newInputBuffer).data = ByteBuffer.wrap(srtBody.getBytes(StandardCharsets.UTF_8));

            this.decoder.queueInputBuffer(newInputBuffer);
            this.decoder.setPosition(0L);
        }
    }

    private void sendCues(List<SubtitleCue> cues) {
        cueSink.onCues(cues);
    }

    /**
     * The output buffer is released before the decoder that produced it.
     */
    public void release() {
        if (outputBuffer != null) {
            outputBuffer.release();
            outputBuffer = null;
        }
        if (decoder != null) {
            decoder.release();
        }
    }

    /**
     * The first output buffer obtained is kept and reused for all later positions. While the
     * decoder has none ready, nothing reaches the listener.
     */
    public void emitCuesAt(long position) {
        if (outputBuffer == null) {
            outputBuffer = decoder.dequeueOutputBuffer();
        }
        if (outputBuffer != null) {
            dispatchCues(outputBuffer.getCues(position));
        }
    }

    private void dispatchCues(List<SubtitleCue> cues) {
        sendCues(cues);
    }

}
