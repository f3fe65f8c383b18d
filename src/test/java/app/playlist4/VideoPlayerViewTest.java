/*
 * Starts the video player activity from a PlaylistState carried in its intent and drives it under
 * Robolectric. The main looper is idled and the system clock is advanced by hand, so playback time
 * moves only as the helpers move it. Media is a generated sixty-second silent WAV in a temporary
 * folder. It is opened by path, or by a URL whose host and path match a file there once the stub
 * server's root is set to that folder. open builds a one-item, one-group state, drag acts as the
 * user on the seek bar, choose drives the captions dialog, and shown and field read the caption
 * view's private state by reflection.
 */
package app.playlist4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.activities.ActivityVideoPlayer;
import com.dalmera.rubbit.ui.subs.CaptionsView;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ui.SubtitleView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.media3.FormatInfo;
import app.media3.Subtitle;
import app.model4.Caption;
import app.resources.InputDialog;

/**
 * The player screen as a downloaded file or a stream opens it (DownloadItemActions.playVideo): the
 * media is prepared and played, the controls pause it, seek in it and change its speed, the end
 * closes it, landscape makes it full screen, leaving the screen keeps its place, and the caption
 * tracks are chosen in the captions dialog and shown over the video.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {
    /**
     * One stub server for the class; tests that stream media or captions point its root at their
     * temporary folder.
     */
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();
    /**
     * A new folder for each test, so the clip.wav each test writes never collides with another's.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Sixty seconds of silence as a mu-law WAV file: no decoder plays it under Robolectric, so the
     * player keeps time by its own clock, as it does for tracks it can't render.
     */
    private File silence(String name) throws Exception {
        // At 8000 one-byte samples per second, 60 s is 480000 data bytes after a 44-byte header,
        // and the RIFF size field is 36 + 480000, the file length less its first 8 bytes.
        int rate = 8000;
        int samples = rate * 60;
        ByteBuffer data = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        // Header fields in order: format code 7 (mu-law), one channel, the sample rate, a byte
        // rate equal to the rate because each sample is one byte, block align 1 and 8 bits per
        // sample, all little-endian as WAV requires.
        data.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 7).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes()).putInt(samples);
        // Every sample is 0xFF, which in mu-law encodes zero amplitude.
        for (int i = 0; i < samples; i++) {
            data.put((byte) 0xFF);
        }
        File file = new File(folder.getRoot(), name);
        // Creates the host directory when the name has one, as media.example/clip.wav does for the
        // stream test.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data.array());
        return file;
    }

    private ActivityController<ActivityVideoPlayer> open(String link) throws Exception {
        return open(link, null);
    }

    private ActivityController<ActivityVideoPlayer> open(String link, List<Subtitle> tracks) throws Exception {
        List<PlaylistState.PlaylistItem> items = new ArrayList<>();
        // The wav extension is the only format detail the item's format info gives.
        items.add(new PlaylistState.PlaylistItem(link, new FormatInfo(new JSONObject("{\"extension\":\"wav\"}")), null, false));
        List<PlaylistState.PlaylistGroup> groups = new ArrayList<>();
        groups.add(new PlaylistState.PlaylistGroup(new Caption("en", "English"), items));
        // One group with one item, starting at index 0; tracks stays null when the test has no
        // captions.
        PlaylistState state = new PlaylistState("tone", groups, 0, null);
        state.setTracks(tracks);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVideoPlayer.class)
                .putExtra("extra_preview_info", state);
        return Robolectric.buildActivity(ActivityVideoPlayer.class, intent).setup();
    }

    /** Runs the main looper and the clock until the condition holds (at most 15 s of the clock). */
    private static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        // Each of up to 750 passes advances the clock by 20 ms, 15 s in all, with a 2 ms real
        // sleep; runUntil(() -> false) is used to let exactly that 15 s of clock pass.
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            Thread.sleep(2);
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /**
     * Runs the main looper and the clock until the condition holds, waiting up to 20 s of real time
     * for the stand-in server (its first answer for a host waits on keytool).
     */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Same steps as runUntil but with 10 ms sleeps over 2000 passes, so the clock can move up
        // to 40 s while real time waits on network answers.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /** The user drags the seek bar's thumb to the given percent and lets go. */
    private static void drag(ActivityController<?> screen, int percent) {
        SeekBar seekBar = screen.get().findViewById(R.id.a3o);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        // Starting and stopping tracking wrap the change as a touch would. Progress acts as a
        // percent of the duration, so 50 on a 60 s clip is 30000 ms.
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
        // 15 s of clock pass while paused, and the position read afterwards must not have moved.
        runUntil(() -> false);
        long paused = video.getCurrentPosition();
        runUntil(() -> false);
        assertEquals(paused, video.getCurrentPosition());

        drag(screen, 50);
        // Playback stays paused through the drag, which is why the position can be compared
        // exactly: 50 % of 60000 ms.
        assertTrue(runUntil(() -> video.getCurrentPosition() == 30000));

        // 99 % is 59400 ms, so resuming plays the last 600 ms, and reaching the end finishes the
        // activity.
        drag(screen, 99);
        screen.get().findViewById(R.id.t7).performClick();
        assertTrue(runUntil(() -> screen.get().isFinishing()));
        screen.destroy();
    }

    @Test
    public void speedChosenFromTheMenuPlaysFaster() throws Exception {
        ActivityController<ActivityVideoPlayer> screen = open(silence("clip.wav").getAbsolutePath());
        VideoView video = screen.get().findViewById(R.id.a3q);
        assertTrue(runUntil(video::isPlaying));
        screen.get().findViewById(R.id.t9).performClick();
        ListPopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        // Item 5 of the speed menu is 2x.
        assertEquals("2x", menu.getListView().getAdapter().getItem(5).toString());
        menu.performItemClick(5);
        assertEquals("2x", text(screen, R.id.t_));
        long start = video.getCurrentPosition();
        long clock = SystemClock.uptimeMillis();
        assertTrue(runUntil(() -> video.getCurrentPosition() >= start + 10000));
        // 10 s of media in under 6 s of clock: at 2x it takes 5 s, while at normal speed it would
        // take 10 s.
        assertTrue(SystemClock.uptimeMillis() - clock < 6000);
        screen.destroy();
    }

    @Test
    public void turningToLandscapeGoesFullScreenAndLeavingTheScreenKeepsThePosition() throws Exception {
        ActivityController<ActivityVideoPlayer> screen = open(silence("clip.wav").getAbsolutePath());
        VideoView video = screen.get().findViewById(R.id.a3q);
        // Waits until more than 2 s has played, so the position kept across the change is clearly
        // not zero.
        assertTrue(runUntil(() -> video.getCurrentPosition() > 2000));

        // Adding the land qualifier and then delivering a configuration change is how Robolectric
        // turns the device.
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        ImageView orientation = screen.get().findViewById(R.id.a3h);
        assertEquals(R.drawable.i2, shadowOf(orientation.getDrawable()).getCreatedFromResId());
        assertTrue((screen.get().getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
        long turned = video.getCurrentPosition();
        assertTrue(video.isPlaying() && turned > 2000);

        // Pausing and stopping halts playback, and 15 s of clock then pass before the activity
        // comes back.
        screen.pause().stop();
        assertFalse(video.isPlaying());
        long left = video.getCurrentPosition();
        runUntil(() -> false);
        screen.start().resume();
        // On return the position is where it was left and playback has not resumed by itself; the
        // play control then moves it on.
        assertEquals(left, video.getCurrentPosition());
        screen.get().findViewById(R.id.t7).performClick();
        assertTrue(runUntil(() -> video.getCurrentPosition() > left + 1000));
        screen.destroy();
    }

    /** The cues the caption view shows now, as texts. */
    @SuppressWarnings("unchecked")
    private static List<String> shown(ActivityController<?> screen) {
        // Reads the SubtitleView's private cues list, so the check covers what the view would draw
        // at this moment.
        SubtitleView view = ((CaptionsView) screen.get().findViewById(R.id.ej)).getSubtitleView();
        List<String> texts = new ArrayList<>();
        for (Cue cue : (List<Cue>) field(view, "cues")) {
            texts.add(cue.text.toString());
        }
        return texts;
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the object's own class, not its superclasses, and any
            // reflection failure fails the test.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** In the captions dialog the user checks the option at the index, and maybe sets the text scale, and applies. */
    private static InputDialog choose(ActivityController<?> screen, int option, int scale) {
        // Option 0 is Off, followed by the tracks in the order given; the scale seek bar is set
        // before the dialog is applied.
        screen.get().findViewById(R.id.eh).performClick();
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) ((RadioGroup) dialog.findViewById(R.id.np)).getChildAt(option)).setChecked(true);
        ((SeekBar) dialog.findViewById(R.id.vo)).setProgress(scale);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void captionTracksAreListedAndTheChosenOneIsShownAtItsTimesInItsStyle() throws Exception {
        File media = silence("clip.wav");
        new File(folder.getRoot(), "subs.example").mkdirs();
        Files.write(new File(folder.getRoot(), "subs.example/en.srt").toPath(),
                "1\n00:00:01,000 --> 00:00:02,000\nHello\n\n2\n00:00:43,000 --> 00:00:58,000\nBye\n".getBytes());
        Files.write(new File(folder.getRoot(), "subs.example/fr.vtt").toPath(),
                "WEBVTT\n\n00:00:01.000 --> 00:00:40.000\nBonjour\n".getBytes());
        // From here on, URLs on subs.example are answered with the files under the folder.
        STUBS.server().setRoot(folder.getRoot().toPath());
        List<Subtitle> tracks = new ArrayList<>();
        tracks.add(new Subtitle("m", "srt", "https://subs.example/en.srt", "en", null, false, "English", null));
        tracks.add(new Subtitle("m", "vtt", "https://subs.example/fr.vtt", "fr", null, false, "French", null));
        ActivityController<ActivityVideoPlayer> screen = open(media.getAbsolutePath(), tracks);
        VideoView video = screen.get().findViewById(R.id.a3q);
        SubtitleView view = ((CaptionsView) screen.get().findViewById(R.id.ej)).getSubtitleView();
        assertTrue(runUntil(() -> video.getCurrentPosition() > 1000));
        // Pauses just past 1 s, inside the first cue of both tracks, and from then on every
        // position is exact.
        screen.get().findViewById(R.id.t7).performClick();

        RadioGroup options = choose(screen, 2, 100).findViewById(R.id.np);
        assertEquals("Off English French", ((TextView) options.getChildAt(0)).getText() + " "
                + ((TextView) options.getChildAt(1)).getText() + " " + ((TextView) options.getChildAt(2)).getText());
        // await is used rather than runUntil because the French file is fetched through the server
        // before its cue appears.
        assertTrue(await(() -> shown(screen).contains("Bonjour")));
        // Scale 100 gives 2.2 times the base text size; scale 40, set below, gives 1.3 times.
        assertEquals(2.2f * 0.0533f, (float) field(view, "defaultTextSize"), 0.001f);
        drag(screen, 68);
        // 68 % is 40800 ms, just past Bonjour's end at 40000, so no cue is shown.
        assertTrue(runUntil(() -> video.getCurrentPosition() == 40800 && shown(screen).isEmpty()));

        choose(screen, 1, 40);
        drag(screen, 75);
        // 75 % is 45000 ms, inside Bye's span from 43 to 58 s.
        assertTrue(await(() -> shown(screen).contains("Bye")));
        assertEquals(45000, video.getCurrentPosition());
        assertEquals(1.3f * 0.0533f, (float) field(view, "defaultTextSize"), 0.001f);
        screen.destroy();
    }

    @Test
    public void storedTimestampIsAppliedOnceAndAnotherTrackStillLoads() throws Exception {
        String link = silence("clip.wav").getAbsolutePath();
        List<PlaylistState.PlaylistGroup> groups = new ArrayList<>();
        // Both groups hold the same file, so switching group reloads the same media under another
        // label.
        for (String language : new String[]{"en", "fr"}) {
            List<PlaylistState.PlaylistItem> items = new ArrayList<>();
            items.add(new PlaylistState.PlaylistItem(link, new FormatInfo(new JSONObject("{\"extension\":\"wav\"}")), null, false));
            groups.add(new PlaylistState.PlaylistGroup(new Caption(language, language + " track"), items));
        }
        PlaylistState state = new PlaylistState("tone", groups, 0, null);
        // Playback starts at 30000 ms rather than 0.
        state.setTimestamp(30000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVideoPlayer.class)
                .putExtra("extra_preview_info", state);
        ActivityController<ActivityVideoPlayer> screen = Robolectric.buildActivity(ActivityVideoPlayer.class, intent).setup();
        VideoView video = screen.get().findViewById(R.id.a3q);
        assertTrue(runUntil(() -> video.isPlaying() && video.getCurrentPosition() >= 30000));

        drag(screen, 10);
        // 10 % is 6000 ms, well before the stored timestamp.
        assertTrue(runUntil(() -> video.getCurrentPosition() == 6000));
        screen.get().findViewById(R.id.a3k).performClick();
        // Item 1 of the popup is the second group, fr track.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(1);
        assertEquals("fr track", text(screen, R.id.cj));
        assertTrue(runUntil(() -> video.isPlaying()));
        runUntil(() -> false);
        // After 15 s more of clock the position is still under 30000, so the stored timestamp was
        // not applied again to the new track.
        assertTrue(video.getCurrentPosition() < 30000);
        screen.destroy();
    }

    @Test
    public void streamPlaysFromTheSite() throws Exception {
        // The file sits under a media.example directory, so the stream URL below maps to it once
        // the root is set.
        silence("media.example/clip.wav");
        STUBS.server().setRoot(folder.getRoot().toPath());
        ActivityController<ActivityVideoPlayer> screen = open("https://media.example/clip.wav");
        VideoView video = screen.get().findViewById(R.id.a3q);
        // await allows time for the first network answer; the duration label then shows the full
        // minute, as it does for the local file.
        assertTrue(await(video::isPlaying));
        assertEquals("01:00", text(screen, R.id.a3f));
        screen.destroy();
    }
}
