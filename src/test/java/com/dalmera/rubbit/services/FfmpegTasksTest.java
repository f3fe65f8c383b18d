/*
 * Runs real ffmpeg jobs through TaskManagerService under Robolectric, using media a stub HTTP
 * server serves from a temporary folder. Each test first builds its media on disk with the ffmpeg
 * command-line tool and points STUBS at that folder. It then wraps one or two HackedDownload
 * objects in a MuxingTask or HlsTask inside a RubbitTask. finish starts the service with that task
 * and polls the TaskStore until a stored task passes a predicate. streams reads the output's
 * codecs back with ffprobe, so both tools must be found on the PATH by their bare names.
 */
package com.dalmera.rubbit.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.taskmanager.model.download.HackedDownload;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Predicate;

import app.conversion.HlsTask;
import app.conversion.MuxingTask;
import app.database.TaskStore;
import app.download.error.MuxingError;
import app.download.task.DownloadState;
import app.download.task.DownloadTaskFactory;
import app.download.task.RubbitTask;
import app.media3.FormatInfo;
import app.media3.Media;
import app.model5.SiteInfo;
import app.taskmanager.ItemList;

/**
 * The task manager's ffmpeg jobs, with the ffmpeg the app installs (the machine's, named by the
 * setting rubbit.ffmpeg): a DASH video and its separate audio downloaded and joined into one
 * file, and an AES-128 HLS stream fetched, decrypted and remuxed; each ends as one stored
 * finished download. A stream ffmpeg can't read ends interrupted with the app's muxing error.
 */
@RunWith(RobolectricTestRunner.class)
public class FfmpegTasksTest {
    /**
     * One server serves the whole class; each test re-points its root with setRoot, so tests share
     * the server but not its files.
     */
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();
    /**
     * A fresh folder for each test, holding both the served files and the output; JUnit removes it
     * afterwards.
     */
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Every download in this class is built from this media and site; only the format, URL and
     * location vary between them.
     */
    private final Media media = new Media("vid1", "https://media.example/watch/vid1", "site", "Clip");
    private final SiteInfo site = new SiteInfo("site", "Site", null, null);

    /**
     * Merging stderr into stdout means reading one stream drains all output, so the child can't
     * stall on a full error pipe before waitFor. A non-zero exit fails the test with the tool's
     * output as the assertion message.
     */
    private static String run(File dir, String... command) throws Exception {
        Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, process.waitFor());
        return out.trim();
    }

    /** A format with a video stream, an audio stream or both, as the extractors describe them. */
    private static FormatInfo format(boolean video, boolean audio, String extension) {
        // Only the two stream flags and the extension vary. The extension is also appended to the
        // format id, so an mp4 video gets "fmp4" and an m4a audio gets "fm4a"; every format is
        // 160x120 with h264 and aac codec names.
        return new FormatInfo("f" + extension, "120p", "m1", video, 160, 120, "h264", null, 0, 10, audio, "aac", null,
                0, false, 0, 0, extension, null, 0, extension, false, null, null, null, null);
    }

    /**
     * Every download gets the file name "clip"; the two parts of a mux share location and name and
     * differ only by format and URL.
     */
    private HackedDownload download(FormatInfo format, String url, String location) {
        return new HackedDownload(media, format, site, url, null, 0, location, "clip", 1, null, null);
    }

    /** Runs the task in TaskManagerService; the stored task once it passes the check (null after 60 s). */
    private static RubbitTask finish(RubbitTask task, Predicate<RubbitTask> check) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The task travels in an ItemList under the same extra key TaskManagerServiceTest uses;
        // startCommand(0, 1) delivers it once, with start id 1.
        Intent intent = new Intent(context, TaskManagerService.class).putExtra("com.rubbit.extrataskmanagertask", new ItemList(task));
        Robolectric.buildService(TaskManagerService.class, intent).create().startCommand(0, 1);
        // Each 100 ms round idles the main looper, because Robolectric runs posted main-thread
        // work only then. It then rereads every stored task, so a check that never passes returns
        // null after about 60 s and the caller's assertNotNull fails.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
            for (RubbitTask stored : new TaskStore().loadTasks(true)) {
                if (check.test(stored)) return stored;
            }
        }
        return null;
    }

    private static RubbitTask finish(RubbitTask task) throws Exception {
        // Both the DASH and the HLS test count success as the stored task reaching
        // SIMPLE_HACKED_DOWNLOAD_COMPLETE.
        return finish(task, t -> t.getDetailedState() == DownloadState.SIMPLE_HACKED_DOWNLOAD_COMPLETE);
    }

    private static String streams(File file) throws Exception {
        // csv=p=0 prints one bare codec name per line, and the newlines become commas: an H.264
        // video with AAC audio gives "h264,aac".
        return run(file.getParentFile(), "ffprobe", "-v", "error", "-show_entries", "stream=codec_name", "-of", "csv=p=0", file.getName())
                .replace('\n', ',');
    }

    @Test
    public void dashVideoAndItsAudioAreJoinedIntoOneFile() throws Exception {
        File served = tmp.newFolder("served");
        // The folder path mirrors the URLs used below, host first and then path.
        File dir = new File(served, "media.example/dash");
        assertTrue(dir.mkdirs());
        // This is two seconds of generated pattern as H.264 with no audio, and the next command
        // makes two seconds of AAC tone with no video. Only a successful join can therefore
        // produce both codecs in one file.
        run(dir, "ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10",
                "-c:v", "libx264", "-preset", "ultrafast", "video.mp4");
        run(dir, "ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=duration=2", "-c:a", "aac", "audio.m4a");
        STUBS.server().setRoot(served.toPath());
        File out = tmp.newFolder("Movies");
        // Both parts go to the folder the format dialog gives a mux, under the download folder.
        String parts = DownloadTaskFactory.appendMuxingPath(out.getPath(), "vid1", 160, 120);

        // The video-only part is passed first, the audio-only part second, and the third argument
        // is null.
        RubbitTask done = finish(new RubbitTask(new MuxingTask(
                download(format(true, false, "mp4"), "https://media.example/dash/video.mp4", parts),
                download(format(false, true, "m4a"), "https://media.example/dash/audio.m4a", parts), null)));

        assertNotNull(done);
        // The joined file lies in out itself, named from "clip" and the video's mp4 extension, and
        // the stored size must equal its length on disk.
        File joined = new File(out, "clip.mp4");
        assertEquals(joined.length(), done.getSimpleHackedDownload().getSize());
        assertEquals("h264,aac", streams(joined));
    }

    @Test
    public void aBadStreamEndsInterruptedWithTheMuxingMessage() throws Exception {
        File served = tmp.newFolder("served");
        File dir = new File(served, "media.example/bad");
        assertTrue(dir.mkdirs());
        // These are zero-filled bytes under media names: HTTP serves them fine, but ffmpeg can't
        // read them, so only the mux step fails.
        Files.write(new File(dir, "video.mp4").toPath(), new byte[40_000]);
        Files.write(new File(dir, "audio.m4a").toPath(), new byte[20_000]);
        STUBS.server().setRoot(served.toPath());
        String parts = DownloadTaskFactory.appendMuxingPath(tmp.newFolder("Movies").getPath(), "vid1", 160, 120);
        // This task never completes, so the check waits instead for its download-and-mux part to
        // record a muxing error.
        RubbitTask failed = finish(new RubbitTask(new MuxingTask(
                download(format(true, false, "mp4"), "https://media.example/bad/video.mp4", parts),
                download(format(false, true, "m4a"), "https://media.example/bad/audio.m4a", parts), null)),
                t -> t.getDownloadAndMux() != null && t.getDownloadAndMux().getLastMuxingError() != null);

        assertEquals(DownloadState.DOWNLOAD_AND_MUX_MUXING_INTERRUPTED, failed.getDetailedState());
        assertEquals(MuxingError.MUXING_PROCESS_ERROR, failed.getDownloadAndMux().getLastMuxingError());
        // The expected text is read from the error's own string resource, so the assertion doesn't
        // depend on wording; lastToast waits up to 10 s.
        String message = RuntimeEnvironment.getApplication().getString(MuxingError.MUXING_PROCESS_ERROR.getStringRes());
        assertEquals(message, TaskManagerServiceTest.lastToast(message));
    }

    @Test
    public void encryptedHlsIsDecryptedAndRemuxed() throws Exception {
        File served = tmp.newFolder("served");
        File dir = new File(served, "media.example/hls");
        assertTrue(dir.mkdirs());
        // The 16-byte AES-128 key is served next to the playlist.
        Files.write(new File(dir, "key.bin").toPath(), "0123456789abcdef".getBytes(StandardCharsets.US_ASCII));
        File keyInfo = new File(served, "keyinfo");
        // ffmpeg's key info file has three lines: the key URI written into the playlist, the local
        // key file used to encrypt, and the IV in hex. The URI points back at the stub server, so
        // decrypting requires the app to fetch the key over HTTP.
        Files.write(keyInfo.toPath(), ("https://media.example/hls/key.bin\n" + new File(dir, "key.bin").getPath()
                + "\n00112233445566778899aabbccddeeff\n").getBytes(StandardCharsets.US_ASCII));
        // -g 10 sets a keyframe every 10 frames, one per second at 10 fps, so -hls_time 1 can cut
        // about three one-second segments. -hls_list_size 0 keeps all of them listed in
        // index.m3u8.
        run(dir, "ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=3:size=160x120:rate=10",
                "-f", "lavfi", "-i", "sine=duration=3", "-c:v", "libx264", "-preset", "ultrafast", "-g", "10", "-c:a", "aac",
                "-f", "hls", "-hls_time", "1", "-hls_list_size", "0", "-hls_key_info_file", keyInfo.getPath(), "index.m3u8");
        STUBS.server().setRoot(served.toPath());
        File out = tmp.newFolder("Movies");

        // An HLS task takes a single download whose format has both video and audio, placed in the
        // folder appendHlsPath builds under out.
        RubbitTask done = finish(new RubbitTask(new HlsTask(download(format(true, true, "mp4"),
                "https://media.example/hls/index.m3u8", DownloadTaskFactory.appendHlsPath(out.getPath())), null)));

        assertNotNull(done);
        // As with the mux, the result is out/clip.mp4 and must hold both H.264 video and AAC
        // audio.
        File remuxed = new File(out, "clip.mp4");
        assertEquals(remuxed.length(), done.getSimpleHackedDownload().getSize());
        assertEquals("h264,aac", streams(remuxed));
    }
}
