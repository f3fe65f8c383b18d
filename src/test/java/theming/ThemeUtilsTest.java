/*
 * Opens ActivityMain under Robolectric with a saved AppConfig, waits for its background load, then
 * checks the status bar and window background colours. It clicks view rp and follows the
 * activities that click starts: ActivityDummyDark, then a new ActivityMain, whose colours and
 * ThemeUtils accent are checked. Every activity is opened through open, so tearDown can pause,
 * stop and destroy each controller after the test.
 */
package theming;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.activities.ActivityDummyDark;
import com.dalmera.rubbit.activities.ActivityMain;
import com.dalmera.rubbit.appinit.config.models.AppConfig;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.util2.AppUtils;

/**
 * The theme's colours on the main screen: light, then dark after the drawer's night mode switch.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeUtilsTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    /**
     * Holds the controllers of every activity this test created, in the order they were created.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * setup() runs create, start, postCreate, resume and visible, so the returned activity is
     * already resumed and showing.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /**
     * Takes started intents off the application's queue until one names the wanted class. Intents
     * for other classes are thrown away on the way, so calls must follow the order in which the
     * activities were started. Throws once the queue is empty.
     */
    private <T extends Activity> T next(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return open(type, intent);
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            // Takes each activity this test opened through the rest of its lifecycle, so none is
            // left resumed after the test.
            screen.pause().stop().destroy();
        }
    }

    /** Runs the main looper until the condition holds: the screen's loads run on background threads. */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 s without failing; the caller's next assertion catches a condition
        // that never held.
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Assumes the decor view's background is a ColorDrawable; any other drawable throws
     * ClassCastException.
     */
    private static int background(Activity screen) {
        return ((ColorDrawable) screen.getWindow().getDecorView().getBackground()).getColor();
    }

    @Test
    public void theDrawersNightSwitchRestartsTheMainScreenInTheDarkColours() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The config is saved before ActivityMain is built, so it is already in place when the
        // screen is created.
        AppConfig.save(AppUtils.JsonUtils.fromJson("{\"generalConfig\":{\"nxj\":1}}", AppConfig.class));
        ActivityMain light = open(ActivityMain.class, null);
        // The drawer's switch is set (and listened to) once the config load ends, with the version line.
        TextView version = light.findViewById(R.id.c9);
        idleUntil(() -> version.getText().length() > 0);
        assertEquals(0xFF1565C0, light.getWindow().getStatusBarColor());
        assertEquals(0xFFFFFFFF, background(light));

        light.findViewById(R.id.rp).performClick();
        // Advances the main looper's clock by 200 ms and runs the tasks posted with delays up to
        // that point, before the started intents are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The return value is unused: this call only takes the dummy activity's intent off the
        // queue and opens it, ahead of the recreated main screen.
        next(ActivityDummyDark.class);
        ActivityMain dark = next(ActivityMain.class);
        // Runs the tasks the new screen posted during setup, before its colours are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF1E1E1E, dark.getWindow().getStatusBarColor());
        assertEquals(0xFF121212, background(dark));
        // The accent colour is read through ThemeUtils from the recreated activity, not from the
        // window.
        assertEquals(0xFFFF9E40, ThemeUtils.getAccentColor(dark));
    }
}
