package com.dalmera.rubbit.appinit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;

import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.StubServer;

/**
 * The launch screen on a first run: the config comes from the app's server and carries privacy
 * terms, so the privacy notice is asked; declining it closes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityInitLoaderTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void firstRunAsksThePrivacyNoticeAndDecliningClosesTheApp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ActivityInitLoader> controller = Robolectric.buildActivity(ActivityInitLoader.class).setup();
        Dialog notice = null;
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
            askedConfig |= request.path.equals("/api/v1/config/app");
        }
        assertTrue(askedConfig);
        assertNotNull(notice);

        Button decline = (Button) notice.getClass().getMethod("getButton", int.class).invoke(notice, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Decline", decline.getText().toString());
        assertFalse(controller.get().isFinishing());
        decline.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }
}
