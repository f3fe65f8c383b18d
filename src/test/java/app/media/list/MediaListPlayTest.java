/*
 * Opens playlist PLrbt0stub in the main activity under Robolectric, with the rule's server
 * answering the site's requests. runUntil drives the main looper and the shadow clock until a
 * condition holds. asked checks recorded request bodies, and find locates a view by type. The
 * first test checks the listed titles and that play (t3) asks /youtubei/v1/next for the first
 * video. The second repeats this on a large screen with a site tree that adds a stream, presses
 * the detail's play button, and checks the written manifest and the player's advancing position.
 */
package app.media.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.MainScreen;
import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.activities.ActivityMain;
import com.dalmera.rubbit.appinit.config.ConfigLoader;
import com.dalmera.rubbit.appinit.config.models.AppConfig;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import app.media3.MediaList;
import app.util2.AppUtils;
import stubs.StubServer;

/**
 * The playlist screen as a playlist link opens it in the main screen (setAdapterListener, as the
 * medialist deep link does): the site's playlist (stubs/data) is listed, and its play button opens
 * the media detail on the playlist's first video.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaListPlayTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 2000 rounds. Each round sleeps 10 ms of real time for other threads, moves
        // the shadow clock 20 ms and runs due main-looper work, so a wait lasts at most about 20 s
        // real and 40 s of app time.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, because the loop ends after its last round without testing again.
        return condition.getAsBoolean();
    }

    private static boolean asked(String path, String text) {
        for (StubServer.Request request : STUBS.server().requests()) {
            // The path must match exactly. An empty text matches any body, so asked(path, "") only
            // tests that the path was requested.
            if (request.path.equals(path) && new String(request.body, StandardCharsets.UTF_8).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void playlistIsListedAndPlayOpensItsFirstVideo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A config with generalConfig.nxj set to 1 is saved before the activity is built.
        AppConfig.save(AppUtils.JsonUtils.fromJson("{\"generalConfig\":{\"nxj\":1}}", AppConfig.class));
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        main.get().setAdapterListener(new MediaList("PLrbt0stub", "https://www.youtube.com/playlist?list=PLrbt0stub"));
        // Idling the main looper lets the screen's pending work run before FragmentMediaList is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        View list = main.get().getSupportFragmentManager().findFragmentByTag("FragmentMediaList").getView();
        // The second title is awaited first, and the other texts are then checked all at once.
        assertTrue(runUntil(() -> MainScreen.texts(list).contains("Second stand-in video")));
        assertTrue(MainScreen.texts(list).containsAll(Arrays.asList("Stand-in playlist", "2 videos", "Stand-in video")));

        list.findViewById(R.id.t3).performClick();
        assertTrue(runUntil(() -> asked("/youtubei/v1/next", "\"videoId\":\"Rbt0stubVid\"")));
        main.destroy();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Searches depth-first, the view itself before its children. The first match in child
        // order wins, and null means none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The site's files with the video's stream (googlevideo videoplayback, any query) as sixty
     * seconds of mu-law WAV silence: no decoder renders it under Robolectric, so the player keeps
     * time by its own clock.
     */
    private Path siteWithStream() throws Exception {
        Path root = folder.getRoot().toPath();
        // The source tree comes from the stubs.files system property, or from stubs/data relative
        // to the working directory.
        Path data = Paths.get(System.getProperty("stubs.files", "stubs/data")).toAbsolutePath();
        try (Stream<Path> files = Files.walk(data)) {
            // Files.walk yields each directory before what it holds, so a file's parent folder
            // already exists when the file is copied.
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = root.resolve(data.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy);
                }
            }
        }
        int rate = 8000;
        int samples = rate * 60;
        // 8000 samples a second for 60 seconds is 480000 one-byte samples, and with the 44-byte
        // header the buffer is 480044 bytes.
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own field: the 36 remaining header bytes plus
        // 480000 data bytes, 480036. The buffer's little-endian order applies to every int and
        // short written here.
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 7).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) 0xFF);
        }
        // Written where the server looks for the stream's host and videoplayback path. The
        // manifest is later checked to name that location.
        Path stream = root.resolve("rr1---sn-stub.googlevideo.com/videoplayback");
        Files.createDirectories(stream.getParent());
        Files.write(stream, wav.array());
        return root;
    }

    /**
     * On a tablet (the only screens the detail gives a player) the detail's play button (t5)
     * hands the mini-player the video as a DASH manifest the app writes from the extracted
     * streams, and the player plays it (by its own clock: no decoder here takes its tracks, so the
     * streams themselves are not fetched).
     */
    @Test
    @Config(qualifiers = "sw720dp-w720dp-h1280dp")
    public void theDetailsPlayButtonGivesThePlayerTheVideosStreams() throws Exception {
        STUBS.server().setRoot(siteWithStream());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Loads the app config synchronously, instead of saving one by hand as the first test
        // does.
        new ConfigLoader(RuntimeEnvironment.getApplication(), false).executeSync();
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        main.get().setAdapterListener(new MediaList("PLrbt0stub", "https://www.youtube.com/playlist?list=PLrbt0stub"));
        shadowOf(Looper.getMainLooper()).idle();
        View list = main.get().getSupportFragmentManager().findFragmentByTag("FragmentMediaList").getView();
        assertTrue(runUntil(() -> MainScreen.texts(list).contains("Second stand-in video")));
        list.findViewById(R.id.t3).performClick();
        assertTrue(runUntil(() -> asked("/youtubei/v1/next", "\"videoId\":\"Rbt0stubVid\"")));
        // The detail extracts the video from its watch page and the site's player script.
        assertTrue(runUntil(() -> asked("/s/player/rbt0test/base.js", "")));
        View root = main.get().getWindow().getDecorView();
        assertTrue(runUntil(() -> root.findViewById(R.id.t5) != null && root.findViewById(R.id.t5).getVisibility() == View.VISIBLE));
        // The condition is always false, so this runs all 2000 rounds and lets pending work
        // finish. Its result is ignored.
        runUntil(() -> false);

        root.findViewById(R.id.t5).performClick();
        // listFiles returns null when the manifests folder does not exist, which would fail on
        // length here. Exactly one .mpd file must be there after the click.
        File[] manifests = new File(RuntimeEnvironment.getApplication().getFilesDir(), "manifests").listFiles();
        assertEquals(1, manifests.length);
        assertTrue(manifests[0].getName().endsWith(".mpd") && manifests[0].getName().contains("Rbt0stubVid"));
        String manifest = new String(Files.readAllBytes(manifests[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(manifest.contains("rr1---sn-stub.googlevideo.com/videoplayback"));
        VideoView player = find(root, VideoView.class);
        assertNotNull(player);
        // Playing with a position past 0, then a later position past that one, shows the player's
        // clock advancing.
        assertTrue(runUntil(() -> player.isPlaying() && player.getCurrentPosition() > 0));
        long position = player.getCurrentPosition();
        assertTrue(runUntil(() -> player.getCurrentPosition() > position));
        assertTrue(player.getDuration() > 0);
        main.destroy();
    }
}
