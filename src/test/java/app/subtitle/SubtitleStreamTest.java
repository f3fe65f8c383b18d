/*
 * Feeds SRT and WebVTT text into SubtitleStream with a listener that appends each emitted cue
 * list, then asks for the cues at chosen positions and compares their texts. Decoding runs on
 * another thread, so textsAt keeps calling emitCuesAt until a new cue list has arrived.
 */
package app.subtitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.util.MimeTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubtitleStreamTest {
    /**
     * Two cues: 1.0 to 2.5 s and 4.0 to 5.0 s.
     */
    private static final String SRT = "1\n00:00:01,000 --> 00:00:02,500\nFirst line\n\n"
            + "2\n00:00:04,000 --> 00:00:05,000\nSecond line\n";
    /**
     * Cues from 0.5 to 1.5 s and 3.0 to 4.0 s; the second text is wrapped in bold tags, and the
     * test expects "World" without them.
     */
    private static final String VTT = "WEBVTT\n\n00:00:00.500 --> 00:00:01.500\nHello\n\n"
            + "00:00:03.000 --> 00:00:04.000\n<b>World</b>\n";

    private final List<List<Cue>> shown = new ArrayList<>();

    /** Emits at the position until the decoder thread has finished, and returns the cue texts. */
    private List<String> textsAt(SubtitleStream stream, long positionMs) throws InterruptedException {
        int before = shown.size();
        // At most 200 tries with a 10 ms sleep between them, so about two seconds before it gives
        // up waiting.
        for (int i = 0; i < 200 && shown.size() == before; i++) {
            // Milliseconds become microseconds: 1200 ms is passed as 1,200,000.
            stream.emitCuesAt(positionMs * 1000L);
            if (shown.size() == before) {
                Thread.sleep(10);
            }
        }
        List<String> texts = new ArrayList<>();
        for (Cue cue : shown.get(shown.size() - 1)) {
            texts.add(cue.text.toString());
        }
        return texts;
    }

    private SubtitleStream open(String body, String mimeType) {
        // Format carries the mime type that picks the decoder, and the language "en".
        return new SubtitleStream(cues -> shown.add(cues), body, Format.createTextSampleFormat(null, mimeType, 0, "en"));
    }

    @Test
    public void srtAndWebvttCuesShowAtTheirTimes() throws Exception {
        SubtitleStream srt = open(SRT, MimeTypes.APPLICATION_SUBRIP);
        assertEquals(Collections.singletonList("First line"), textsAt(srt, 1200));
        // 4999 ms still falls inside the 4.0 to 5.0 s cue.
        assertEquals(Collections.singletonList("Second line"), textsAt(srt, 4999));
        srt.release();

        SubtitleStream vtt = open(VTT, MimeTypes.TEXT_VTT);
        assertEquals(Collections.singletonList("Hello"), textsAt(vtt, 600));
        assertEquals(Collections.singletonList("World"), textsAt(vtt, 3500));
        vtt.release();
    }

    @Test
    public void noCueBeforeBetweenOrAfterTheCues() throws Exception {
        SubtitleStream srt = open(SRT, MimeTypes.APPLICATION_SUBRIP);
        // 500 ms is before the first cue, 3000 is in the gap between 2.5 and 4.0 s, and 6000 is
        // after the last; each must give an empty cue list.
        assertTrue(textsAt(srt, 500).isEmpty());
        assertTrue(textsAt(srt, 3000).isEmpty());
        assertTrue(textsAt(srt, 6000).isEmpty());
        srt.release();
    }
}
