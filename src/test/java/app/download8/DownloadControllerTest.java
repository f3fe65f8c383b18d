/*
 * Checks how DownloadController moves between the phases of a DASH mux task. A RubbitTask wraps a
 * MuxingTask with a video and an audio HackedDownload, both built from a FormatInfo marked "dash".
 * The controller's private downloadListener is handed a failed LoginResult, and the phase object
 * in currentTask must then be in the DASH audio phase.
 */
package app.download8;

import static org.junit.Assert.assertEquals;

import com.dalmera.extractorplugin.internal.model.ExtractionError;
import com.dalmera.rubbit.taskmanager.model.download.HackedDownload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.conversion.MuxingTask;
import app.download.task.RubbitTask;
import app.download8.DownloadController2.DownloadType;
import app.media3.FormatInfo;
import app.media3.LoginResult;
import app.media3.Media;
import app.model5.SiteInfo;
import app.task3.AsyncJob;

@RunWith(RobolectricTestRunner.class)
public class DownloadControllerTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aReExtractedAudioOfADashMuxStartsTheDashAudioPhase() throws Exception {
        Media media = new Media("vid1", "https://media.example/watch/vid1", "site", "Clip");
        SiteInfo site = new SiteInfo("site", "Site", null, null);
        // The same FormatInfo serves both halves; the two HackedDownloads differ only in URL
        // (v.mpd against a.mpd) and file name ("v" against "a").
        FormatInfo dash = new FormatInfo("f", "120p", "m1", true, 160, 120, "h264", null, 0, 10, true, "aac", null,
                0, false, 0, 0, "mp4", "dash", 0, "mp4", false, null, null, null, null);
        String dir = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        RubbitTask task = new RubbitTask(new MuxingTask(
                new HackedDownload(media, dash, site, "https://media.example/v.mpd", null, 0, dir, "v", 1, null, null),
                new HackedDownload(media, dash, site, "https://media.example/a.mpd", null, 0, dir, "a", 1, null, null), null));
        // The controller is built without starting anything. The test reaches its state only
        // through reflection on the private fields downloadListener and currentTask.
        DownloadController controller = new DownloadController(RuntimeEnvironment.getApplication(), task, null);

        // Re-extraction of the stale audio source failed, so the audio phase goes on with the old data.
        ((AsyncJob.ResultCallback<LoginResult>) ReflectionHelpers.getField(controller, "downloadListener"))
                .onResult(new LoginResult(new ExtractionError(1)));
        // The phase object is captured before cancel, and the assertion reads the field
        // downloadType on that captured object.
        Object phase = ReflectionHelpers.getField(controller, "currentTask");
        controller.cancel();

        assertEquals(DownloadType.MUX_TASK_DASH_AUDIO_DOWNLOAD, ReflectionHelpers.getField(phase, "downloadType"));
    }
}
