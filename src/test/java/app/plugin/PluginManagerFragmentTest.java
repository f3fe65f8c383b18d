package app.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.activities.ActivityMain;
import com.dalmera.rubbit.appinit.config.ConfigLoader;
import com.dalmera.rubbit.appinit.config.models.AppConfig;
import com.dalmera.rubbit.appinit.config.models.PromoConfig;
import com.dalmera.rubbit.plugindownloader.PluginDownloadService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Duration;

import app.extractor3.ExtractorPlugin;
import app.extractor3.UpdateInfo;
import app.privacy.PrivacyDialogPresenter;
import app.storage2.CacheStore;
import app.plugin2.PluginUpdater;
import app.server.ServerRequest;

/**
 * Plugins as the app's server lists them: the extractor plugin of the config is downloaded at the
 * app's start and its class loaded for the library's calls; an update the server offers is found,
 * downloaded by the plugin service and listed on the main screen's plugin panel meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginManagerFragmentTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    /** The launch's config load, once the privacy terms are agreed to (as the notice stores them). */
    private static void launch(Application app) {
        new ConfigLoader(app, false).executeSync();
        CacheStore.putWithExpiry(true, "privacy_terms_agreed_to", PrivacyDialogPresenter.getPrivacyTerms(null), PromoConfig.class, -1L);
        new ConfigLoader(app, true).executeSync();
    }

    @After
    public void dropDownloads() {
        PluginDownloadService.tasks = null;
    }

    @Test
    public void extractorPluginOfTheConfigIsDownloadedAndLoaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        launch(app);
        assertTrue(ExtractorPlugin.libFile(app).exists());
        assertEquals("2f756a4008a711ac5970b6f9301baceb", ExtractorPlugin.loadConfig().getChecksum());
        // the library's network check, through the class loaded from the plugin file
        JSONObject status = new ServerRequest(app, new ServerRequest.Params(3, null, false)).executeSync();
        assertTrue(status.toString(), status.getBoolean("status"));
    }

    @Test
    public void updateIsFoundDownloadedAndListedOnThePluginPanel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] apk = "update package served by the stand-in server\n".getBytes(StandardCharsets.UTF_8);
        STUBS.server().put("api.service.example/api/v1/update/rubbit.apk", new String(apk, StandardCharsets.UTF_8));
        JSONObject config = new JSONObject(new String(Files.readAllBytes(
                Paths.get("stubs/data/api.service.example/api/v1/config/app")), StandardCharsets.UTF_8));
        config.getJSONObject("response").put("updateConfig", new JSONObject()
                .put("updateAvailable", true).put("versionName", "1.0.17").put("versionInt", 17).put("removed", true)
                .put("updateLink", "https://api.service.example/api/v1/update/rubbit.apk")
                .put("checksum", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)))));
        STUBS.server().put("api.service.example/api/v1/config/app", config.toString());
        launch(app);
        UpdateInfo update = AppConfig.getInstance().getUpdateConfig();
        assertEquals(2, PluginUpdater.runUpdate(app, update));

        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class, new Intent(app, ActivityMain.class)).setup();
        Fragment house = main.get().getSupportFragmentManager().findFragmentByTag("FragmentMinimzableHouse");
        View panel = house.getChildFragmentManager().findFragmentByTag("Fragment_Plugin_download").getView();
        View card = panel.findViewById(R.id.a30);
        assertEquals(View.GONE, card.getVisibility());

        // the device has room for the download
        ShadowStatFs.registerStats(app.getCacheDir(), 1000, 1000, 1000);
        assertTrue(PluginUpdater.startUpdate(app, false));
        ServiceController<PluginDownloadService> service = Robolectric.buildService(PluginDownloadService.class).create();
        // started without the controller's idling, so the panel is read after each main-thread step
        service.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        boolean listed = false;
        for (int i = 0; i < 2000 && !listed; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            listed = card.isShown() && ((TextView) card.findViewById(R.id.a11)).getText().toString().equals("Update available");
            Thread.sleep(5);
        }
        assertTrue(listed);
        for (int i = 0; i < 200 && PluginUpdater.hasUpdate(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // downloaded and checked: the next check finds it ready to install, the panel is empty
        assertEquals(0, PluginUpdater.runUpdate(app, update));
        assertEquals(View.GONE, card.getVisibility());
        service.destroy();
        main.pause().stop().destroy();
    }
}
