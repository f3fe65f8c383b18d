/*
 * Starts the main activity under Robolectric after recording an older installed version, then
 * waits for the what's-new InputDialog and checks its version line, its text and its Close button.
 * Clicking the button must hide the dialog, start the web view on the news page and store the new
 * version code, so that a later resume shows no dialog. setUp grants storage permissions and saves
 * an AppConfig before each test. shownDialog and awaitDialog poll the main looper with a deadline,
 * since the screen's config load runs on a background thread.
 */
package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dalmera.rubbit.MainScreen;
import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.activities.ActivityMain;
import com.dalmera.rubbit.activities.ActivityWebView;
import com.dalmera.rubbit.appinit.config.models.AppConfig;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.settings3.AppPreferences;
import app.util2.AppUtils;

/**
 * The main screen's "what's new" dialog after an update, an InputDialog the app builds.
 */
@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before the activity is built in the test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The parsed config is saved before the screen starts, so the screen reads this config
        // rather than any other.
        AppConfig.save(AppUtils.JsonUtils.fromJson("{\"generalConfig\":{\"nxj\":1}}", AppConfig.class));
    }

    private static InputDialog shownDialog() {
        // Idling the main looper first runs any posted show calls before the shown dialogs are
        // scanned.
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a dialog still showing and of type InputDialog counts; null means none yet,
            // which awaitDialog treats as "keep waiting".
            if (dialog.isShowing() && dialog instanceof InputDialog) {
                return (InputDialog) dialog;
            }
        }
        return null;
    }

    /** Runs the main looper until the dialog shows: the screen's config load runs on a background thread. */
    private static InputDialog awaitDialog() throws InterruptedException {
        // Ten-second deadline, polled every 20 ms; the result is null if no dialog shows in time.
        long end = System.currentTimeMillis() + 10000;
        InputDialog dialog;
        while ((dialog = shownDialog()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return dialog;
    }

    @Test
    public void afterAnUpdateTheMainScreenShowsWhatsNewOnceAndItsButtonOpensTheNews() throws InterruptedException {
        // A stored last version of 15 is older than the running build, so the screen treats the
        // start as an update; after the dialog it reads 16.
        AppPreferences.setLastInstalledVersionCode(15);
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        InputDialog dialog = awaitDialog();
        assertNotNull(dialog);
        List<String> shown = MainScreen.texts(dialog.getWindow().getDecorView());
        assertTrue(shown.contains("v 1.0.16"));
        assertTrue(shown.contains("Faster downloads"));
        assertEquals("Close", dialog.getButton(DialogAction.POSITIVE).getText().toString());

        dialog.getButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent next;
        Intent news = null;
        // Drains every started activity and keeps the last one aimed at ActivityWebView.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(ActivityWebView.class.getName())) {
                news = next;
            }
        }
        assertTrue(news.getStringExtra("extra_url").startsWith("https://www.appnews.example/whatsnew.html"));
        // The shown version is now stored, which is what keeps the dialog from showing again
        // below.
        assertEquals(16, AppPreferences.getLastInstalledVersionCode());

        // A pause and resume must not bring the dialog back, because the stored version already
        // matches.
        main.pause().resume();
        assertNull(shownDialog());
        main.pause().stop().destroy();
    }
}
