/*
 * Converts an m4a made on the spot to mp3 with AudioConversionTask and the ffmpeg plugin from
 * FfmpegHelper, then inspects the output with ffprobe. run executes command-line tools in the
 * temporary folder and fails on a nonzero exit; convert runs one task and leaves its outcome in
 * the completed and failed fields, which the test reads after each run.
 */
package audio.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;

import app.ffmpeg.core.FileSpec;
import ffmpeg.install.FfmpegHelper;
import ffmpeg.task.FfmpegTask;
import ffmpeg.task.FfmpegTaskListener;

/**
 * Audio conversion through the app's ffmpeg task, with the ffmpeg the app installs (the
 * machine's, named by the setting rubbit.ffmpeg).
 */
@RunWith(RobolectricTestRunner.class)
public class AudioConversionTaskTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set only by the listener; completed is cleared before the second run, and failed is still
     * false at that point.
     */
    private boolean completed;
    private boolean failed;

    private static String run(File dir, String... command) throws Exception {
        // Error output is merged into the captured text, which becomes the assertion message when
        // the exit code is not 0.
        Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, process.waitFor());
        return out.trim();
    }

    private void convert(File dir, String input) {
        Context context = RuntimeEnvironment.getApplication();
        // A FileSpec takes a folder, a base name and an extension: track.m4a goes in, song.mp3
        // comes out; 128 in LameOptions matches the 128000 bits per second ffprobe reports.
        ConversionOptions options = new ConversionOptions(new FileSpec(dir.getPath(), input, "m4a"),
                new FileSpec(dir.getPath(), "song", "mp3"), new ConversionOptions.LameOptions(128, false));
        // run() works on the calling thread, so the listener has fired by the time convert
        // returns.
        new AudioConversionTask(context, FfmpegHelper.getFfmpegPlugin(context), new FfmpegTaskListener() {
            @Override
            public void onStart(FfmpegTask task) {
            }

            @Override
            public void onProgress(FfmpegTask task) {
            }

            @Override
            public void onError(FfmpegTask task) {
                failed = true;
            }

            @Override
            public void onComplete(FfmpegTask task) {
                completed = true;
            }
        }, options).run();
    }

    @Test
    public void m4aBecomesMp3AtTheAskedBitrateAndAMissingInputFails() throws Exception {
        File dir = tmp.newFolder("Music");
        // Two seconds of a 440 Hz sine encoded to AAC give a real input without any data file.
        run(dir, "ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=2",
                "-c:a", "aac", "track.m4a");

        convert(dir, "track");

        assertTrue(completed);
        assertFalse(failed);
        String info = run(dir, "ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries",
                "stream=codec_name,bit_rate", "-of", "csv=p=0", "song.mp3");
        assertEquals("mp3,128000", info);

        completed = false;
        // No absent.m4a exists in the folder, so the task must end in onError.
        convert(dir, "absent");

        assertTrue(failed);
        assertFalse(completed);
    }
}
