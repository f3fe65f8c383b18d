/*
 * Drives DownloadTask.start2 on a local fragment-list file. The listener stores the first terminal
 * callback's value, from onSuccess or onError2, and releases a latch that the test waits on. The
 * stub server serves a temporary folder laid out by host and path, so the expected output is
 * simply the parts written one after another. A second run rewrites the list so that an early
 * fragment cannot be found, and expects the error callback instead.
 */
package app.download;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.media.MediaResource;

/**
 * A fragmented (DASH) stream through the app's fragment engine: the fragment list names parts by
 * a path under the base address or by a full address, and they are fetched and joined in order.
 * The engine forgives a missing fragment among the last four only.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Written in a listener callback and read after the latch; the test clears done before the
     * second run, while error is still null from the first.
     */
    private MediaResource done;
    private Throwable error;

    private void download(File list, File outDir) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // One count, so whichever terminal callback comes first ends the wait; start and progress
        // callbacks do nothing.
        CountDownLatch finished = new CountDownLatch(1);
        // The address is the fragment list as a file URL; the output goes into outDir as base name
        // clip with suffix mp4, giving clip.mp4.
        MediaResource resource = new MediaResource("file://" + list.getAbsolutePath(), null, 0, 0,
                outDir.getAbsolutePath(), "clip", "mp4", null);
        DownloadTask.start2(resource, new PlatformRequirements(1), context, new DownloadTask.Listener() {
            @Override
            public void onError2(MediaResource state, Throwable error2) {
                error = error2;
                finished.countDown();
            }

            @Override
            public void onStart(MediaResource state) {
            }

            @Override
            public void onSuccess(MediaResource downloadState) {
                done = downloadState;
                finished.countDown();
            }

            @Override
            public void onProgress(MediaResource task) {
            }
        });
        // Fails the test if neither onSuccess nor onError2 arrives within 60 seconds.
        assertTrue(finished.await(60, TimeUnit.SECONDS));
    }

    @Test
    public void fragmentsAreJoinedInOrderAndAnEarlyMissingOneFails() throws Exception {
        File served = tmp.newFolder("served");
        File dir = new File(served, "dash.example/v");
        assertTrue(dir.mkdirs());
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        // Seed 3 makes the sizes and bytes repeatable; each part is 20,000 plus 0 to 4,999 bytes.
        Random random = new Random(3);
        for (String name : new String[]{"init.mp4", "seg1.m4s", "seg2.m4s"}) {
            byte[] part = new byte[20_000 + random.nextInt(5_000)];
            random.nextBytes(part);
            Files.write(new File(dir, name).toPath(), part);
            expected.write(part);
        }
        // The folder holds host then path, matching the addresses in the list below.
        STUBS.server().setRoot(served.toPath());
        File list = tmp.newFile("clip.fragments");
        // The first two parts are named by a path under fragment_base_url and the third by a full
        // address, so both forms are fetched in one run.
        Files.write(list.toPath(), ("{\"url\":\"https://dash.example/v/manifest\",\"fragment_base_url\":\"https://dash.example/v/\","
                + "\"fragments\":[{\"pair\":{\"path\":\"init.mp4\"}},{\"pair\":{\"path\":\"seg1.m4s\"},\"duration\":2},"
                + "{\"pair\":{\"url\":\"https://dash.example/v/seg2.m4s\"},\"duration\":2}]}").getBytes(StandardCharsets.UTF_8));
        File out = tmp.newFolder("Movies");

        download(list, out);

        assertNull(error);
        assertNotNull(done);
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(new File(out, "clip.mp4").toPath()));

        // A fragment missing among the last four is skipped; one missing earlier fails the stream.
        done = null;
        // Six entries, where the last four are entries three to six; the missing gone.m4s is
        // first, outside that window, so the stream must fail.
        Files.write(list.toPath(), ("{\"url\":\"u\",\"fragment_base_url\":\"https://dash.example/v/\","
                + "\"fragments\":[{\"pair\":{\"path\":\"gone.m4s\"}},{\"pair\":{\"path\":\"seg1.m4s\"}},"
                + "{\"pair\":{\"path\":\"seg1.m4s\"}},{\"pair\":{\"path\":\"seg1.m4s\"}},"
                + "{\"pair\":{\"path\":\"seg1.m4s\"}},{\"pair\":{\"path\":\"seg1.m4s\"}}]}").getBytes(StandardCharsets.UTF_8));
        download(list, tmp.newFolder("Movies2"));

        assertNotNull(error);
        assertNull(done);
    }
}
