/*
 * Builds the launch activity through create, start and resume, then reads the text view with id
 * a11, which must show Version 1.0.16 with the version number filled into its string.
 */
package com.dalmera.rubbit;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dalmera.rubbit.appinit.ActivityInitLoader;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launch screen inflates its layout and formats its string from the aapt-built package. */
@RunWith(RobolectricTestRunner.class)
public class PackedResourcesTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void launchScreenShowsItsVersionText() {
        ActivityInitLoader activity = Robolectric.buildActivity(ActivityInitLoader.class).setup().get();
        TextView version = activity.findViewById(R.id.a11);
        assertEquals("Version 1.0.16", version.getText().toString());
    }
}
