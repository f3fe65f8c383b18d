package com.dalmera.rubbit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.RhinoWebView;
import com.dalmera.rubbit.MainScreen;
import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.activities.deeplink.ActivityDeepLink;
import com.dalmera.rubbit.appinit.config.ConfigLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A video link opened with the app (a VIEW of it, the app's config loaded as the launch loads it)
 * goes through the deep-link screen to the media sheet, which shows what the site's extractor
 * found, or the app's message when none takes the link or the page fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RhinoWebView.class)
public class ActivityMediaDetailHostTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    private final List<ActivityController<?>> started = new ArrayList<>();
    private ActivityMediaDetailHost host;

    @Before
    public void loadConfig() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new ConfigLoader(app, false).executeSync();
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the link and runs the main looper until the sheet shows the text (at most 30 s). */
    private List<String> open(String link, String awaited) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        started.add(Robolectric.buildActivity(ActivityDeepLink.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup());
        Intent routed = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityMediaDetailHost.class.getName(), routed.getComponent().getClassName());
        ActivityController<ActivityMediaDetailHost> controller = Robolectric.buildActivity(ActivityMediaDetailHost.class, routed).setup();
        started.add(controller);
        host = controller.get();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 300 && !texts.contains(awaited); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            texts = MainScreen.texts(host.getWindow().getDecorView());
        }
        return texts;
    }

    @Test
    public void videoLinkShowsTitleThumbnailAndFormats() throws Exception {
        STUBS.server().prepare("i.ytimg.com");
        List<String> texts = open("https://www.youtube.com/watch?v=Rbt0stubVid", "1080p HD");
        assertTrue(texts.toString(), texts.contains("Stand-in video"));
        assertTrue(texts.toString(), texts.containsAll(List.of("Audio", "M4A", "128 kbps", "Video", "MP4", "360p")));
        ImageView thumbnail = host.findViewById(R.id.n_);
        // the image loader works on its own threads: wait in real time (at most 30 s)
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end && !(thumbnail.getDrawable() instanceof BitmapDrawable)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(thumbnail.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void linkNoExtractorTakesAndFailingPageShowTheirMessages() throws Exception {
        // the app's direct-video address has no site in the library
        assertTrue(open("https://ytvideo.xyz/Rbt0stubVid", "Could not get the download link.")
                .contains("Could not get the download link."));
        assertTrue(open("https://www.reddit.com/r/stubs/comments/gone1/x/", "Could not load this page.")
                .contains("Could not load this page."));
    }

    @Test
    public void theScreenIsPaddedByTheWindowsBottomInset() throws Exception {
        open("https://ytvideo.xyz/Rbt0stubVid", "Could not get the download link.");
        // A status bar of 24 px on top and a navigation bar of 48 px at the bottom.
        ViewCompat.dispatchApplyWindowInsets(host.findViewById(android.R.id.content), new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(Insets.of(0, 24, 0, 48)).build());
        View container = host.findViewById(R.id.lq);
        assertEquals(24, container.getPaddingTop());
        assertEquals(48, container.getPaddingBottom());
    }
}
