/*
 * Runs the launch activity ActivityInitLoader against the stub server. In the first test, storage
 * access is granted and the looper is run until a dialog shows. The test then checks the config
 * endpoint was requested and presses the notice's positive button, labelled Decline, which must
 * finish the activity. Another test runs DeviceIdTask synchronously over an already stored id. The
 * permission test checks the request code, feeds a denial and then a grant to
 * onRequestPermissionsResult, and waits for a new config request. The last test uses
 * MainScreen.launch to reach the main screen, then checks the stored account settings and the
 * feed's texts.
 */
package com.dalmera.rubbit.appinit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;

import com.dalmera.rubbit.MainScreen;
import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.activities.ActivityMain;

import api.account.AccountPrefs;
import api.account.AccountSettings;
import app.intent.PluginFetchTask;
import app.settings3.AppPreferences;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.StubServer;

/**
 * The launch screen on a first run: the config comes from the app's server and carries privacy
 * terms, so the privacy notice is asked; declining it closes the app, accepting it goes on through
 * the pulse (the account settings from the site's account menu) to the main screen and its feed.
 * Without storage access the loader asks for it first and goes on once it is granted.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityInitLoaderTest {
    /**
     * One stub server serves the whole class, so its recorded requests build up across tests; the
     * permission test therefore looks only at requests made after its own mark.
     */
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void firstRunAsksThePrivacyNoticeAndDecliningClosesTheApp() throws Exception {
        // Granted up front so the loader does not stop to request storage access, as it does in
        // the permission test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ActivityInitLoader> controller = Robolectric.buildActivity(ActivityInitLoader.class).setup();
        Dialog notice = null;
        // Up to 400 rounds of 100 ms looper time plus 20 ms real sleep (40 s simulated). If
        // several dialogs are showing, the last one in the list is taken.
        for (int i = 0; i < 400 && notice == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.isShowing()) {
                    notice = shown;
                }
            }
        }
        boolean askedConfig = false;
        for (StubServer.Request request : STUBS.server().requests()) {
            // The or-assign makes any single matching request among all those recorded enough.
            askedConfig |= request.path.equals("/api/v1/config/app");
        }
        assertTrue(askedConfig);
        assertNotNull(notice);

        // On this notice the positive button is the decline action; its text is checked before it
        // is clicked.
        Button decline = (Button) notice.getClass().getMethod("getButton", int.class).invoke(notice, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Decline", decline.getText().toString());
        // Asserted before the click, so finishing afterwards is shown to come from the decline.
        assertFalse(controller.get().isFinishing());
        decline.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void theDeviceIdJobSucceedsWhenAnIdIsAlreadyStored() {
        // With an id already stored, the job must report success and leave that id unchanged.
        AppPreferences.setDeviceUuid("stored-id");
        PluginFetchTask result = new DeviceIdTask(RuntimeEnvironment.getApplication()).executeSync();
        assertTrue(result.getStatus());
        assertEquals("stored-id", AppPreferences.getDeviceUuid());
    }

    @Test
    public void withoutStorageAccessTheLoaderAsksForItAndGoesOnOnceGranted() throws Exception {
        // No permission is granted in this test, so setup alone must trigger the request.
        ActivityController<ActivityInitLoader> loader = Robolectric.buildActivity(ActivityInitLoader.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(loader.get()).getLastRequestedPermission();
        // The same request code has to be handed back to onRequestPermissionsResult below.
        assertEquals(1233, asked.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        // Refused: the reason is shown.
        loader.get().onRequestPermissionsResult(1233, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Idled so the dialog with the explanation is shown before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = MainScreen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Rubbit needs storage access to save your downloads."));

        // Granted: the launch's jobs start with the config.
        int before = STUBS.server().requests().size();
        // Granted in the shadow as well as reported as GRANTED, so a later check of the permission
        // also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loader.get().onRequestPermissionsResult(1233, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(MainScreen.settle(() -> STUBS.server().requests().subList(before, STUBS.server().requests().size())
                .stream().anyMatch(request -> request.path.equals("/api/v1/config/app")), 30));
        loader.pause().stop().destroy();
    }

    @Test
    public void acceptingGoesThroughThePulseToTheMainScreenAndItsFeed() throws Exception {
        Intent next = MainScreen.launch();
        assertNotNull(next);
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        AccountSettings settings = AccountPrefs.loadSettings(RuntimeEnvironment.getApplication());
        // The language and region keys are those the stub server's account responses carry.
        assertEquals("en", settings.getLanguageInfo().getSelectedLanguage().getKey());
        assertEquals("US", settings.getYtRegionInfo().getSelectedRegion().getKey());

        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class, next).setup();
        List<String> texts = new ArrayList<>();
        // Up to 200 rounds of 100 ms looper time plus 20 ms real sleep, stopping once the feed's
        // video title shows.
        for (int i = 0; i < 200 && !texts.contains("Stand-in video"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            texts = MainScreen.texts(main.get().getWindow().getDecorView());
        }
        assertTrue(texts.toString(), texts.contains("Stand-in video"));
        assertTrue(texts.contains("Music"));
        main.pause().stop().destroy();
    }
}
