/*
 * Checks the about screen and the web page screen it starts, building each activity with
 * Robolectric and idling the main looper after setup.
 */
package com.dalmera.rubbit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * About: the screen shows the app's version, and its privacy policy row opens the web page screen,
 * which loads the policy page under its title.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityAboutTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacyPolicyPage() {
        ActivityController<ActivityAbout> about = Robolectric.buildActivity(ActivityAbout.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Version 1.0.16", ((TextView) about.get().findViewById(R.id.sub_title)).getText().toString());

        // Clicking row tr only records an activity start; getNextStartedActivity returns that
        // intent, which then builds the web screen itself.
        about.get().findViewById(R.id.tr).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityWebView.class.getName(), page.getComponent().getClassName());
        about.pause().stop().destroy();

        ActivityController<ActivityWebView> web = Robolectric.buildActivity(ActivityWebView.class, page).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The title view must show the extra_title string the about screen put into the intent.
        assertEquals(page.getStringExtra("extra_title"), ((TextView) web.get().findViewById(R.id.a1m)).getText().toString());
        // Robolectric's WebView loads nothing; its shadow only records the last URL passed in, so
        // the test checks that URL's prefix.
        String loaded = shadowOf((WebView) web.get().findViewById(R.id.a4y)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://www.appsite.example/privacy"));
        web.pause().stop().destroy();
    }
}
