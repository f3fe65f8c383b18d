package app.playlist4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.activities.ActivityVideoPlayer;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.media3.FormatInfo;
import app.model4.Caption;

/**
 * The player screen as a downloaded file or a stream opens it (DownloadItemActions.playVideo): the
 * media is prepared and played, the controls pause it and seek in it, and the end closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Sixty seconds of silence as a mu-law WAV file: no decoder plays it under Robolectric, so the
     * player keeps time by its own clock, as it does for tracks it can't render.
     */
    private File silence(String name) throws Exception {
        int rate = 8000;
        int samples = rate * 60;
        ByteBuffer data = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        data.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 7).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) {
            data.put((byte) 0xFF);
        }
        File file = new File(folder.getRoot(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data.array());
        return file;
    }

    private ActivityController<ActivityVideoPlayer> open(String link) throws Exception {
        List<PlaylistState.PlaylistItem> items = new ArrayList<>();
        items.add(new PlaylistState.PlaylistItem(link, new FormatInfo(new JSONObject("{\"extension\":\"wav\"}")), null, false));
        List<PlaylistState.PlaylistGroup> groups = new ArrayList<>();
        groups.add(new PlaylistState.PlaylistGroup(new Caption("en", "English"), items));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVideoPlayer.class)
                .putExtra("extra_preview_info", new PlaylistState("tone", groups, 0, null));
        return Robolectric.buildActivity(ActivityVideoPlayer.class, intent).setup();
    }

    /** Runs the main looper and the clock until the condition holds (at most 15 s of the clock). */
    private static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            Thread.sleep(2);
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /** The user drags the seek bar's thumb to the given percent and lets go. */
    private static void drag(ActivityController<?> screen, int percent) {
        SeekBar seekBar = screen.get().findViewById(R.id.a3o);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(percent);
        listener.onStopTrackingTouch(seekBar);
    }

    private static String text(ActivityController<?> screen, int id) {
        return ((TextView) screen.get().findViewById(id)).getText().toString();
    }

    @Test
    public void localFilePlaysPausesSeeksAndClosesAtTheEnd() throws Exception {
        ActivityController<ActivityVideoPlayer> screen = open(silence("clip.wav").getAbsolutePath());
        VideoView video = screen.get().findViewById(R.id.a3q);
        assertTrue(runUntil(video::isPlaying));
        assertEquals("01:00", text(screen, R.id.a3f));

        screen.get().findViewById(R.id.t7).performClick();
        assertFalse(video.isPlaying());
        runUntil(() -> false);
        long paused = video.getCurrentPosition();
        runUntil(() -> false);
        assertEquals(paused, video.getCurrentPosition());

        drag(screen, 50);
        assertTrue(runUntil(() -> video.getCurrentPosition() == 30000));

        drag(screen, 99);
        screen.get().findViewById(R.id.t7).performClick();
        assertTrue(runUntil(() -> screen.get().isFinishing()));
        screen.destroy();
    }

    @Test
    public void streamPlaysFromTheSite() throws Exception {
        silence("media.example/clip.wav");
        STUBS.server().setRoot(folder.getRoot().toPath());
        ActivityController<ActivityVideoPlayer> screen = open("https://media.example/clip.wav");
        VideoView video = screen.get().findViewById(R.id.a3q);
        assertTrue(runUntil(video::isPlaying));
        assertEquals("01:00", text(screen, R.id.a3f));
        screen.destroy();
    }
}
