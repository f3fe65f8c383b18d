/*
 * Opens the preferences activity with preference_id "4" on a tall screen and finds rows in its
 * RecyclerView by their title text. One test clicks the "Speed in bytes" row, checks the stored
 * preference turned from off to on, then reopens the page and checks the row's switch is shown
 * checked. The other test opens the search input, shows the soft keyboard on it, and checks that
 * pausing the page hides the keyboard. Rows appear only after the list has been laid out, so row
 * polls for them.
 */
package com.dalmera.rubbit.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.settings3.AppPreferences;

/**
 * Settings: a switch turned on in a settings page is stored in the app's preferences, which the
 * download notification reads, and is still on when the page is opened again. (A tall screen, so
 * every row of the page is laid out, with or without the ffmpeg row.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ActivityPreferencesTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void aSwitchedSettingIsKept() throws Exception {
        // Precondition: the preference starts off, so the click is what turns it on.
        assertFalse(AppPreferences.isShowDownloadSpeedInBytes());
        ActivityController<ActivityPreferences> page = open();
        // The click goes to the whole row view rather than to its switch.
        row(page, "Speed in bytes").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPreferences.isShowDownloadSpeedInBytes());
        page.pause().stop().destroy();

        page = open();
        // Reads the switch on a freshly created page, so the checked state must come from the
        // stored preference.
        assertTrue(((CompoundButton) row(page, "Speed in bytes").findViewById(R.id.zt)).isChecked());
        page.pause().stop().destroy();
    }

    @Test
    public void leavingTheSettingsSearchPutsTheKeyboardAway() throws Exception {
        ActivityController<ActivityPreferences> page = open();
        // Called only to wait until the list is laid out; the returned row is not used.
        row(page, "Speed in bytes");
        page.get().findViewById(R.id.w2).performClick();
        // Idled so the views the click brings up exist before wl is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View input = page.get().findViewById(R.id.wl);
        InputMethodManager keyboard = page.get().getSystemService(InputMethodManager.class);
        input.requestFocus();
        keyboard.showSoftInput(input, 0);
        // Confirms the keyboard is up before the pause, so the next assertion shows the pause hid
        // it.
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        // Only pause, not stop, runs before the check, so hiding must happen by the pause step.
        page.pause();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        page.stop().destroy();
    }

    /** The settings page the link rubbit://settings?preference_id=4 opens. */
    private static ActivityController<ActivityPreferences> open() {
        // The id is passed as the String "4", the same type a deep link's query value has.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPreferences.class)
                .putExtra("preference_id", "4");
        return Robolectric.buildActivity(ActivityPreferences.class, intent).setup();
    }

    private static View row(ActivityController<ActivityPreferences> page, String title) throws Exception {
        // Up to 100 rounds of 100 ms looper time plus 20 ms real sleep. Each round rescans only
        // the children currently attached, and tolerates the list not existing yet.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            RecyclerView list = page.get().findViewById(R.id.uz);
            for (int j = 0; list != null && j < list.getChildCount(); j++) {
                TextView text = list.getChildAt(j).findViewById(R.id.a11);
                if (text != null && text.getText().toString().equals(title)) {
                    return list.getChildAt(j);
                }
            }
        }
        // Fails the calling test with the missing title when no round found the row.
        throw new AssertionError("no row " + title);
    }
}
