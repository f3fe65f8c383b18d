package ads.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalmera.rubbit.MainScreen;
import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.activities.ActivityMain;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ads.core.DependencyProvider;
import ads.fetch.AdError;
import app.media5.MediaFormat2;
import stubs.StubServer;

/**
 * The main screen's ad place, as the config's placement 1 names it (a banner, then a native ad):
 * each ad unit is asked of the ad server, each answer is no fill, and the home feed shows its
 * videos without an ad.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAdPlaceJobTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void theHomeFeedsAdPlaceAsksTheAdServerAndGoesOnWithoutAnAd() throws Exception {
        List<String> failures = Collections.synchronizedList(new ArrayList<>());
        DependencyProvider ads = DependencyProvider.getInstance();
        AdManagerListener app = ads.config;
        // The app's own listener still hears every call; the failures are noted on the way.
        ReflectionHelpers.setField(ads, "config", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AdManagerListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onProviderAdRequestFailed")) {
                        failures.add(((MediaFormat2) args[0]).getLabel() + ": " + ((AdError) args[1]).getMessage());
                    }
                    return method.invoke(app, args);
                }));
        try {
            ActivityMain activity = MainScreen.open(new Intent(Intent.ACTION_MAIN));
            assertTrue(MainScreen.settle(() -> failures.size() >= 2, 30));

            assertEquals(Arrays.asList("stub/home-banner: no fill", "stub/home-native: no fill"), failures.subList(0, 2));
            List<String> asked = new ArrayList<>();
            for (StubServer.Request request : STUBS.server().requests()) {
                if (request.host.equals("googleads.g.doubleclick.net")) {
                    asked.add(request.path + "?" + request.query);
                }
            }
            assertTrue(asked.toString(), asked.get(0).startsWith("/mads/gma?") && asked.get(0).contains("stub%2Fhome-banner"));
            assertTrue(asked.toString(), asked.get(1).startsWith("/mads/gma?") && asked.get(1).contains("stub%2Fhome-native"));
            // No banner is left in the view group the banner loaded in.
            assertEquals(0, ads.getActiveViewGroup().getChildCount());
            assertTrue(MainScreen.settle(() -> MainScreen.texts(activity.getWindow().getDecorView()).contains("Stand-in video"), 10));
        } finally {
            MainScreen.close();
        }
    }
}
