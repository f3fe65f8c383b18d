/*
 * Opens the main screen under Robolectric against a stub server and records the ad SDK's failure
 * callbacks through a proxy put in place of the provider's listener. The first test checks that
 * the banner unit is asked for first and the native unit second, that both fail with no fill, that
 * no banner view is left, and that the feed still shows its item. The second sends only the ad
 * host to a closed port, so both units fail with a network error. The third checks a built
 * request's content URL.
 */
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

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ads.core.DependencyProvider;
import ads.fetch.AdError;
import app.ads.RequestConfig;
import app.ads2.RequestSpec;
import app.media5.MediaFormat2;
import stubs.StubServer;

/**
 * The main screen's ad place, as the config's placement 1 names it (a banner, then a native ad):
 * each ad unit is asked of the ad server, each answer is no fill (an unreachable server: a network
 * error), and the home feed shows its videos without an ad.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAdPlaceJobTest {
    /**
     * Because this is a class rule, one stub server serves every test here and keeps a log of the
     * requests it took.
     */
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void theHomeFeedsAdPlaceAsksTheAdServerAndGoesOnWithoutAnAd() throws Exception {
        // The listener is swapped before the screen opens, so the very first ad failures are
        // recorded.
        List<String> failures = failures();
        DependencyProvider ads = DependencyProvider.getInstance();
        try {
            ActivityMain activity = MainScreen.open(new Intent(Intent.ACTION_MAIN));
            // Waits until both units have reported a failure, with 30 as the settle limit; the
            // test fails if the limit passes first.
            assertTrue(MainScreen.settle(() -> failures.size() >= 2, 30));

            assertEquals(Arrays.asList("stub/home-banner: no fill", "stub/home-native: no fill"), failures.subList(0, 2));
            List<String> asked = new ArrayList<>();
            for (StubServer.Request request : STUBS.server().requests()) {
                if (request.host.equals("googleads.g.doubleclick.net")) {
                    asked.add(request.path + "?" + request.query);
                }
            }
            // The unit name appears URL-encoded in the query, with its slash written as %2F.
            assertTrue(asked.toString(), asked.get(0).startsWith("/mads/gma?") && asked.get(0).contains("stub%2Fhome-banner"));
            assertTrue(asked.toString(), asked.get(1).startsWith("/mads/gma?") && asked.get(1).contains("stub%2Fhome-native"));
            // No banner is left in the view group the banner loaded in.
            assertEquals(0, ads.getActiveViewGroup().getChildCount());
            // The feed item's title must show among the window's texts, which shows the feed
            // loaded without an ad.
            assertTrue(MainScreen.settle(() -> MainScreen.texts(activity.getWindow().getDecorView()).contains("Stand-in video"), 10));
        } finally {
            MainScreen.close();
        }
    }

    @Test
    public void anUnreachableAdServerGivesANetworkError() throws Exception {
        List<String> failures = failures();
        // Port 0 lets the system pick a free loopback port. Closing the socket at once leaves
        // nothing listening there, so connections to it are refused.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int closed = socket.getLocalPort();
        socket.close();
        // The ad server's host alone goes through a closed port here; the feed still comes from the stub server.
        ProxySelector proxies = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<java.net.Proxy> select(URI uri) {
                // Every other host goes through the saved selector. The ad host gets an HTTP proxy
                // on the closed port, so its requests cannot connect.
                return !uri.getHost().equals("googleads.g.doubleclick.net") ? proxies.select(uri) : Collections.singletonList(
                        new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), closed)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            ActivityMain activity = MainScreen.open(new Intent(Intent.ACTION_MAIN));
            assertTrue(MainScreen.settle(() -> failures.size() >= 2, 30));

            assertEquals(Arrays.asList("stub/home-banner: network error", "stub/home-native: network error"), failures.subList(0, 2));
            assertEquals(0, DependencyProvider.getInstance().getActiveViewGroup().getChildCount());
            assertTrue(MainScreen.settle(() -> MainScreen.texts(activity.getWindow().getDecorView()).contains("Stand-in video"), 10));
        } finally {
            // The saved selector is restored before closing, so later tests reach the ad host
            // normally.
            ProxySelector.setDefault(proxies);
            MainScreen.close();
        }
    }

    @Test
    public void aContentUrlSetOnTheAdRequestIsItsContentUrl() {
        String url = "https://www.youtube.com/watch?v=Rbt0stubVid";
        RequestSpec request = new RequestConfig.RequestConfigBuilder().setContentUrl(url).build().getRequest();
        assertEquals(url, request.getContentUrl());
    }

    /** Notes each ad unit's failure on the way to the app's own listener, which still hears every call. */
    private List<String> failures() {
        // A synchronized list is used because SDK callbacks add to it while the test's polling
        // reads it.
        List<String> failures = Collections.synchronizedList(new ArrayList<>());
        DependencyProvider ads = DependencyProvider.getInstance();
        AdManagerListener app = ads.config;
        // Replaces the provider's config field with a dynamic AdManagerListener proxy. Every call
        // is checked by name and then forwarded to the saved listener.
        ReflectionHelpers.setField(ads, "config", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AdManagerListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onProviderAdRequestFailed")) {
                        // The format's label and the error's message make an entry such as
                        // "stub/home-banner: no fill".
                        failures.add(((MediaFormat2) args[0]).getLabel() + ": " + ((AdError) args[1]).getMessage());
                    }
                    return method.invoke(app, args);
                }));
        return failures;
    }
}
