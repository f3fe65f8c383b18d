package com.dalmera.rubbit.activities.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.activities.ActivityDeleteUserInfo;
import com.dalmera.rubbit.activities.ActivityMain;
import com.dalmera.rubbit.activities.ActivityMediaDetailHost;
import com.dalmera.rubbit.activities.ActivityPreferences;
import com.dalmera.rubbit.appinit.ActivityInitLoader;
import com.dalmera.rubbit.appinit.config.models.AppConfig;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.util2.AppUtils;

/**
 * rubbit:// and web links as the manifest hands them to ActivityDeepLink, routed through the
 * registry to the screen that opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityDeepLinkTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    private static void loadConfig() {
        // The JSON is parsed into AppConfig and saved, so routing sees a config, unlike the test
        // that saves null.
        AppConfig.save(AppUtils.JsonUtils.fromJson("{\"generalConfig\":{\"nxj\":1}}", AppConfig.class));
    }

    private static Intent open(String uri) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<ActivityDeepLink> link = Robolectric.buildActivity(ActivityDeepLink.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup();
        // Takes the next queued start request; each call consumes one.
        Intent routed = shadowOf(app).getNextStartedActivity();
        // The deep-link activity is torn down before returning, so each call leaves no live
        // controller behind.
        link.pause().stop().destroy();
        return routed;
    }

    @Test
    public void settingsLinkOpensThePreferencesThroughTheMainScreen() {
        loadConfig();
        // Query parameters arrive as string extras: preference_id becomes "9" and animate becomes
        // "true".
        Intent routed = open("rubbit://settings?preference_id=9&animate=true");
        assertEquals(ActivityMain.class.getName(), routed.getComponent().getClassName());
        assertEquals(DeepLinkManager.ACTION_OPEN_SETTINGS, routed.getAction());
        assertEquals("9", routed.getStringExtra("preference_id"));

        Application app = RuntimeEnvironment.getApplication();
        // Storage access is granted before ActivityMain is set up, as in the exit test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class, routed).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        Intent preferences = null;
        // Drains the whole queue of started activities, keeping the last intent aimed at
        // ActivityPreferences and skipping intents with no component.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(ActivityPreferences.class.getName())) {
                preferences = next;
            }
        }
        assertEquals("9", preferences.getStringExtra("preference_id"));
        assertEquals("true", preferences.getStringExtra("animate"));
        main.pause().stop().destroy();
    }

    @Test
    public void theExitLinkClosesTheApp() {
        loadConfig();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class, open("rubbit://exit")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.get().isFinishing());
        main.pause().stop().destroy();
    }

    @Test
    public void eachLinkGoesToTheRouteItsTemplateNames() {
        loadConfig();
        // The url value contains "://" and slashes unencoded and must still arrive whole as the
        // extra.
        Intent mini = open("rubbit://media/mini?url=https://www.example.org/v/1");
        assertEquals(ActivityMediaDetailHost.class.getName(), mini.getComponent().getClassName());
        assertEquals(DeepLinkManager.ACTION_OPEN_MEDIA_MINI, mini.getAction());
        assertEquals("https://www.example.org/v/1", mini.getStringExtra("url"));

        // "x" is not a URL; the route is chosen by the link's own path, not by the value.
        Intent media = open("rubbit://media?url=x");
        assertEquals(DeepLinkManager.ACTION_OPEN_MEDIA_DETAIL, media.getAction());

        // A bare host gets ACTION_OPEN_WEB_LINK, whereas a path with no template falls back to a
        // plain VIEW.
        Intent anyHost = open("https://www.example.org");
        assertEquals(DeepLinkManager.ACTION_OPEN_WEB_LINK, anyHost.getAction());

        // A web link with a path no template has is still opened, as a plain VIEW of its page.
        Intent page = open("https://www.example.org/watch/1");
        assertEquals(ActivityMediaDetailHost.class.getName(), page.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.example.org/watch/1", page.getDataString());
    }

    @Test
    public void beforeTheConfigOnlyTheDeleteLinkIsDispatched() {
        // Saving null removes the config, putting routing in its pre-config state.
        AppConfig.save(null);
        Intent settings = open("rubbit://settings");
        assertEquals(ActivityInitLoader.class.getName(), settings.getComponent().getClassName());
        // The original link is carried unchanged as the redirected intent's data.
        assertEquals("rubbit://settings", settings.getDataString());

        Intent delete = open("rubbit://delete_user_information");
        assertEquals(ActivityDeleteUserInfo.class.getName(), delete.getComponent().getClassName());
    }
}
