package media.probe;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The input info ffmpeg prints for a file with no container metadata (here a FLAC file) still
 * gives its duration and its stream.
 */
@RunWith(RobolectricTestRunner.class)
public class InputInfoTaskTest {
    @Test
    public void durationAndStreamReadWithoutContainerMetadata() {
        InputInfoTask task = new InputInfoTask(RuntimeEnvironment.getApplication(), null, null, null, null) {
            {
                // the log of "ffmpeg -hide_banner -i a.flac"
                outputLog.addLine("Input #0, flac, from 'a.flac':", true);
                outputLog.addLine("  Duration: 00:01:30.00, start: 0.000000, bitrate: 162 kb/s", true);
                outputLog.addLine("  Stream #0:0: Audio: flac, 44100 Hz, mono, s16", true);
                outputLog.addLine("At least one output file must be specified", true);
            }
        };
        task.onFileDone(0);

        assertEquals(90, task.getMediaInfo().getDurationSeconds());
        assertEquals(1, task.getMediaInfo().getStreams().size());
    }
}
