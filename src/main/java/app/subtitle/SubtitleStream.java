/*
 * Decodes a complete subtitle text with an ExoPlayer SubtitleDecoder and pushes the cues active at
 * a given time to a TextOutput. The constructor picks the decoder from the Format, queues the
 * whole text once as UTF-8 and starts at position zero. emitCuesAt later takes the single decoded
 * output buffer, keeps it, and reads cues from it for each requested time. release frees that
 * buffer and then the decoder.
 */
package app.subtitle;

import com.google.android.exoplayer2.text.SubtitleOutputBuffer;

import lombok.SneakyThrows;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.google.android.exoplayer2.Format;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SubtitleInputBuffer;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.text.SubtitleDecoderFactory;
import com.google.android.exoplayer2.text.SubtitleDecoder;

import com.google.android.exoplayer2.util.Assertions;

public class SubtitleStream {
    /**
     * Static, so the constructors of all instances run one at a time.
     */
    private final static Object LOCK = new Object();
    private final TextOutput cueSink;
    private final SubtitleDecoderFactory decoderType;
    private SubtitleDecoder decoder;
    private SubtitleOutputBuffer outputBuffer;

    public SubtitleStream(TextOutput cueSink, String srtBody, Format clock) {
        this(cueSink, SubtitleDecoderFactory.DEFAULT, srtBody, clock);
    }

    /**
     * SneakyThrows lets the decoder's checked exceptions escape without a throws clause.
     */
    @SneakyThrows
    public SubtitleStream(TextOutput cueSink, SubtitleDecoderFactory decoderFactory, String srtBody, Format clock) {
        synchronized (LOCK) {
            this.cueSink = Assertions.checkNotNull(cueSink);
            this.decoderType = decoderFactory;
            this.decoder = decoderFactory.createDecoder(clock);

            // The whole subtitle text is queued as a single input buffer.
            DecoderInputBuffer newInputBuffer = this.decoder.dequeueInputBuffer();
            ((SubtitleInputBuffer) newInputBuffer).data = ByteBuffer.wrap(srtBody.getBytes(StandardCharsets.UTF_8));

            this.decoder.queueInputBuffer((SubtitleInputBuffer) newInputBuffer);
            this.decoder.setPositionUs(0L);
        }
    }

    private void sendCues(List<Cue> cues) {
        cueSink.onCues(cues);
    }

    public void release() {
        if (outputBuffer != null) {
            outputBuffer.release();
            outputBuffer = null;
        }
        if (decoder != null) {
            decoder.release();
        }
    }

    @SneakyThrows
    public void emitCuesAt(long position) {
        if (outputBuffer == null) {
            // May return null while decoding is still in progress; then nothing is sent and a
            // later call tries again.
            outputBuffer = decoder.dequeueOutputBuffer();
        }
        if (outputBuffer != null) {
            // getCues takes the time in microseconds, e.g. 2500000 for 2.5 s.
            dispatchCues(outputBuffer.getCues(position));
        }
    }

    private void dispatchCues(List<Cue> cues) {
        sendCues(cues);
    }

}
