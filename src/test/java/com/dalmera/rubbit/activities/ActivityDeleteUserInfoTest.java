/*
 * Drives the delete-user-information screen under Robolectric against the shared stub server. It
 * stores account settings so there is local data to remove, presses the confirmation dialog's
 * positive button, then runs the main looper until the activity finishes. It then checks three
 * things: the stub server recorded a POST to a path ending in /deleteuserinfo, the activity is
 * finishing, and the stored settings are gone.
 */
package com.dalmera.rubbit.activities;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import api.account.AccountPrefs;
import api.account.AccountSettings;
import stubs.StubServer;

/**
 * Delete user information: after the confirmation, the app's server is asked to delete, then the
 * local data goes and the app closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityDeleteUserInfoTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void confirmedDeletionAsksTheServerThenClearsLocalData() throws Exception {
        ActivityController<ActivityDeleteUserInfo> controller = Robolectric.buildActivity(ActivityDeleteUserInfo.class).setup();
        // Saved after setup so that a settings entry exists whose removal the final null check can
        // detect.
        AccountPrefs.saveSettings(new AccountSettings(), controller.get());
        shadowOf(Looper.getMainLooper()).idle();

        Dialog confirm = ShadowDialog.getLatestDialog();
        // getButton is looked up on the dialog's runtime class, so this works with any dialog type
        // that has getButton(int).
        Button delete = (Button) confirm.getClass().getMethod("getButton", int.class).invoke(confirm, DialogInterface.BUTTON_POSITIVE);
        delete.performClick();

        StubServer.Request asked = null;
        // At most 200 rounds of 100 ms simulated time plus 30 ms real sleep (about 20 s
        // simulated), ending early once the activity is finishing; the sleep gives work outside
        // the main looper real time to finish.
        for (int i = 0; i < 200 && !controller.get().isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        // Scans every recorded request, so the last one whose path matches is the one checked.
        for (StubServer.Request request : STUBS.server().requests()) {
            if (request.path.endsWith("/deleteuserinfo")) {
                asked = request;
            }
        }
        assertTrue(asked != null && asked.method.equals("POST"));
        assertTrue(controller.get().isFinishing());
        assertNull(AccountPrefs.loadSettingsOrDefault(controller.get(), false));
        controller.pause().stop().destroy();
    }
}
