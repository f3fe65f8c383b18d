/*
 * Checks that settings written through AppPreferences survive a simulated process restart, while
 * some startup settings come back reset. restart flushes queued writes, drops the framework's
 * in-memory preferences, and attaches a new application to the old base context, so it reads the
 * same files. The second test writes unparsable strings straight into the preferences and expects
 * the getters to fall back to their defaults.
 */
package app.settings3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.main.TestRubbitApplication;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.playlist4.VideoPlayerView;

/**
 * The app's settings store, read back by the next process of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    /**
     * The process ends (what was applied is written out, the preferences held in memory go) and a
     * new Application starts over the same files.
     */
    private static Application restart() throws Exception {
        Application before = RuntimeEnvironment.getApplication();
        // Blocks until writes queued by apply() have reached the files; without it the new process
        // could read stale files.
        android.app.QueuedWork.waitToFinish();
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        Application next = new TestRubbitApplication();
        // attach is called by reflection with the old base context, so the new application shares
        // the old data files.
        ReflectionHelpers.callInstanceMethod(Application.class, next, "attach",
                ClassParameter.from(Context.class, before.getBaseContext()));
        next.onCreate();
        return next;
    }

    @Test
    public void valuesAreKeptAcrossARestartWhileTheStartupStateIsReset() throws Exception {
        AppPreferences.setDefaultDownloadLocation("/sdcard/Clips");
        AppPreferences.setMaxSimultaneousRunningDownloads(5);
        AppPreferences.setAutoTagOptions(new JSONObject("{\"cover\":true}"));
        AppPreferences.setForceAdProviders(3, 1);
        AppPreferences.setForceRestartMainActivity(true);
        AppPreferences.setManualPlaybackSpeedForPreview(new VideoPlayerView.SpeedOption(1.5f, "1.5x"));

        SharedPreferences held = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        Application next = restart();

        assertSame(next, AppPreferences.getContext());
        assertNotSame(held, PreferenceManager.getDefaultSharedPreferences(next));
        assertEquals("/sdcard/Clips", AppPreferences.getDefaultDownloadLocation());
        assertEquals(5, AppPreferences.getMaxSimultaneousRunningDownloads());
        assertEquals("{\"cover\":true}", AppPreferences.getAutoTagOptions().toString());
        assertArrayEquals(new int[]{3, 1}, AppPreferences.getForceAdProviders());
        // The forced restart flag was set to true but reads false, and the preview speed was set
        // to 1.5 but reads 1: both are reset at startup.
        assertFalse(AppPreferences.isForceRestartMainActivity());
        assertEquals(1f, AppPreferences.getManualPlaybackSpeedForPreview().getSpeed(), 0f);
    }

    @Test
    public void storedTextThatDoesNotParseGivesTheDefaults() {
        PreferenceManager.getDefaultSharedPreferences(AppPreferences.getContext()).edit()
                .putString("key_auto_tag_options", "{cover").putString("key_force_ad_providers", "[]").commit();
        assertEquals("{\"cover\":false,\"title\":true,\"album\":false,\"artist\":true}",
                AppPreferences.getAutoTagOptions().toString());
        // An empty stored array gives null rather than an empty int array.
        assertNull(AppPreferences.getForceAdProviders());
    }
}
