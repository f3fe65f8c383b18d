/*
 * Drives PluginDownloader against the server of a StubServerRule. Each test builds a PluginInfo
 * and starts the download with an Events listener. It then polls the main looper until a finish or
 * error callback sets done. After that the test checks the listener's record of callbacks, the
 * plugin's state, the file written to the temp plugin dir and the server's request log.
 */
package plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalmera.rubbit.StubServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.util2.AppUtils;

/**
 * A plugin file is downloaded from the server the plugin list names, its progress reported on the
 * main thread; a file the server doesn't have ends in an error once the backup address fails too.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginDownloaderTest {
    /**
     * One StubServerRule serves the whole class: it is created once, before the first test, and
     * kept until the last one.
     */
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    /**
     * Records the callbacks as text, so one assertion checks their order; error and done are read
     * after polling.
     */
    private static final class Events implements DownloadListener {
        StringBuilder seen = new StringBuilder();
        DownloadError error;
        boolean done;

        public void onStart(PluginDownloader plugin) { seen.append("start "); }
        /**
         * Appends "progress" only the first time, so the record is the same however many progress
         * updates the download sends.
         */
        public void onProgress(PluginDownloader plugin) { if (seen.indexOf("progress") < 0) seen.append("progress "); }
        public void onFinish(PluginDownloader plugin) { seen.append("finish"); done = true; }
        /**
         * An error appends nothing to seen; it only stores the error and ends the polling.
         */
        public void onError(PluginDownloader plugin, DownloadError error) { this.error = error; done = true; }
    }

    @Before
    public void initStorage() {
        // the device has room for the file
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getCacheDir(), 1000, 1000, 1000);
    }

    /**
     * Runs up to 1000 rounds, each running the pending main-looper tasks and then sleeping 10 ms,
     * so at most about 10 s of sleeps. Callbacks posted to the main thread only run when the
     * looper is idled. If neither onFinish nor onError came, it still returns, and the assertions
     * then fail.
     */
    private static Events download(PluginInfo plugin) throws Exception {
        Events events = new Events();
        new PluginDownloader(RuntimeEnvironment.getApplication()).start(events, plugin);
        for (int i = 0; i < 1000 && !events.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return events;
    }

    /**
     * Sets only the id, name, package and the two URLs; getKey later names the downloaded file.
     */
    private static PluginInfo plugin(String url, String backupUrl) {
        PluginInfo plugin = new PluginInfo();
        plugin.pluginId = 7;
        plugin.name = "ffmpeg";
        plugin.packageName = "ffmpeg";
        plugin.url = url;
        plugin.backupUrl = backupUrl;
        return plugin;
    }

    @Test
    public void servedPluginFileIsDownloaded() throws Exception {
        String body = "plugin bytes served by the stand-in server\n";
        // The body is registered under the primary URL's host and path, without the scheme.
        STUBS.server().put("plugins.stub.example/ffmpeg/ffmpeg-plugin.zip", body);
        PluginInfo plugin = plugin("https://plugins.stub.example/ffmpeg/ffmpeg-plugin.zip", null);
        Events events = download(plugin);

        // The expected order is exact: one start, at least one progress, then finish, and no
        // error.
        assertEquals("start progress finish", events.seen.toString());
        assertNull(events.error);
        assertEquals(PluginInfo.STATE_COMPLETE, plugin.state);
        File file = new File(AppUtils.getTempPluginDir(RuntimeEnvironment.getApplication()), plugin.getKey());
        assertEquals(body, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void missingFileEndsInErrorAfterBackup() throws Exception {
        // Nothing is registered for either path, so both the primary and the backup request go
        // unanswered.
        Events events = download(plugin("https://plugins.stub.example/ffmpeg/gone.zip",
                "https://plugins.stub.example/backup/gone.zip"));

        assertEquals(DownloadError.other, events.error);
        // Matches on the request path only, which holds no host, so this proves the backup URL was
        // asked for.
        assertTrue(STUBS.server().requests().stream().anyMatch(r -> r.path.equals("/backup/gone.zip")));
    }
}
