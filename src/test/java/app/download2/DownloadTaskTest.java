/*
 * Runs DownloadTask.start on PlaylistInfo records and waits on a latch that either terminal
 * callback releases, then compares the joined file with the served bytes. A second test calls
 * ChunkMerger directly with a chunk file shorter than its segment's range. The stub server serves
 * a temporary folder laid out by host and path. The listener stores its result in fields that the
 * test reads only after the wait.
 */
package app.download2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.playlist3.PlaylistInfo;
import app.playlist3.SegmentRange;

/**
 * A plain file through the app's chunked downloader: fetched in parallel ranges from the stand-in
 * server and joined in the download folder; a missing file ends in the error callback.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    private PlaylistInfo completed;
    private Throwable error;

    private void download(String url, File outDir) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        CountDownLatch done = new CountDownLatch(1);
        // The output goes into outDir as base name video with suffix mp4, giving video.mp4, which
        // the first test reads back.
        PlaylistInfo info = new PlaylistInfo(url, null, outDir.getAbsolutePath(), "video", "mp4", null, true, 4);
        DownloadTask.start(info, 1.0f, new NetworkTypes(1), context, new DownloadTask.DownloadListener() {
            @Override
            public void onProgress(PlaylistInfo info) {
            }

            @Override
            public void onStart(PlaylistInfo info) {
            }

            @Override
            public void onComplete(PlaylistInfo info) {
                completed = info;
                done.countDown();
            }

            @Override
            public void onError(PlaylistInfo info, Throwable err) {
                error = err;
                done.countDown();
            }
        });
        // Fails the test if neither onComplete nor onError arrives within 60 seconds.
        assertTrue(done.await(60, TimeUnit.SECONDS));
    }

    @Test
    public void fileLandsWholeInTheDownloadFolderAndAMissingOneFails() throws Exception {
        File served = tmp.newFolder("served");
        File file = new File(served, "files.example/v/video.mp4");
        assertTrue(file.getParentFile().mkdirs());
        byte[] body = new byte[700_000];
        // Seed 7 keeps the 700,000-byte body the same on every run, so the whole file can be
        // compared byte for byte.
        new Random(7).nextBytes(body);
        Files.write(file.toPath(), body);
        STUBS.server().setRoot(served.toPath());
        File out = tmp.newFolder("Download");

        download("https://files.example/v/video.mp4", out);

        assertNull(error);
        assertNotNull(completed);
        assertArrayEquals(body, Files.readAllBytes(new File(out, "video.mp4").toPath()));

        // Cleared so the next assert sees only the second run; error is still null after the first
        // run succeeded.
        completed = null;
        download("https://files.example/v/gone.mp4", tmp.newFolder("Download2"));

        assertNotNull(error);
        assertNull(completed);
    }

    @Test
    public void aShortChunkEndsTheMergeWithAnError() throws Exception {
        File out = tmp.newFolder("Merged");
        File chunks = tmp.newFolder("chunks");
        Files.write(new File(chunks, "a").toPath(), new byte[4]);
        PlaylistInfo info = new PlaylistInfo("https://files.example/v/video.mp4", null, out.getAbsolutePath(), "video", "mp4", "key", false, 1);
        info.setDownloadedBytes(10);
        List<SegmentRange> segments = new ArrayList<>();
        // One segment with the range 0 to 9, matching the 10 downloaded bytes, whose chunk file a
        // holds only 4 bytes, so the merge comes up short.
        segments.add(new SegmentRange("key", chunks.getAbsolutePath(), "a", "a", 0, 9));
        info.setSegments(segments);
        // A one-element array lets the anonymous listener hand back the error; run() is called
        // directly, so the value is read right after it returns, with no latch.
        Throwable[] failed = new Throwable[1];
        new ChunkMerger(info, new ChunkMerger.MergeListener() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onProgress() {
            }

            @Override
            public void onError(Throwable throwable) {
                failed[0] = throwable;
            }
        }).run();

        assertNotNull(failed[0]);
    }
}
