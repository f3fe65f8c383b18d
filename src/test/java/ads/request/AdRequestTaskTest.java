package ads.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ad.container.AdView;
import ads.core.DependencyProvider;
import ads.fetch.AdError;
import app.media5.MediaFormat2;
import app.media5.PlaybackConfig;
import app.request2.ConnectionTask;
import stubs.StubServer;
import ui.attrs.LayoutHelper;

/**
 * A placement with a banner and a native ad provider, against the stand-in ad server: each asks
 * the server, each answer is no fill, no banner is left in the view group, and the placement's
 * listener hears of the failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdRequestTaskTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private volatile PlaybackConfig failed;

    private final AdRequestListener listener = new AdRequestListener() {
        @Override
        public void onAdLoaded(AdView view) {
            events.add("loaded");
        }

        @Override
        public void onAdFailed(PlaybackConfig p) {
            failed = p;
        }
    };

    @Test
    public void noFillReachesThePlacementListener() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // init keeps the provider an earlier test's app made; this test's listener needs its own.
        ReflectionHelpers.setStaticField(DependencyProvider.class, "instance", null);
        DependencyProvider.init(context, null, new Recorder(), "key", new ConnectionTask(null, context));
        // The banner (provider 46) loads inside the active view group, the native ad (48) on its
        // own; both on SDK slot 15, with a 10 s timeout.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout group = new FrameLayout(activity);
        DependencyProvider.getInstance().bindViewGroup(activity, group);
        MediaFormat2 banner = new MediaFormat2(1, 46, null, 15, 1, "unit-b", 5, 60000L, 0L, 10000L, 0, 3, 3);
        MediaFormat2 nativeAd = new MediaFormat2(1, 48, null, 15, 1, "unit-n", 5, 60000L, 0L, 10000L, 0, 3, 3);
        PlaybackConfig placement = new PlaybackConfig(7, 0L, null, 0, 0, false, 0, 0, false, false, 0, 0, false,
                0L, null, 0f, 0L, false, 0L, null, null, null, null, false, 0L, 0, 0L, false, null,
                new ArrayList<>(Arrays.asList(banner, nativeAd)));

        LayoutHelper.dispatch(placement, 1, this, listener);
        long deadline = System.currentTimeMillis() + 20000;
        while (failed == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertSame(placement, failed);
        assertEquals(Arrays.asList("started 7", "provider 46", "provider 46 failed: no fill",
                "provider 48", "provider 48 failed: no fill", "failed 7"), events);
        assertEquals(0, group.getChildCount());
        List<String> asked = new ArrayList<>();
        for (StubServer.Request request : STUBS.server().requests()) {
            if (request.host.equals("googleads.g.doubleclick.net") && request.path.equals("/mads/gma")) {
                asked.add(request.query);
            }
        }
        assertEquals(Arrays.asList("ad_unit=unit-b&format=banner", "ad_unit=unit-n&format=native"), asked);
    }

    private class Recorder implements AdManagerListener {
        @Override
        public void onAdRequestStarted(PlaybackConfig placement) {
            events.add("started " + placement.getIndex());
        }

        @Override
        public void onProviderAdRequestStarted(MediaFormat2 request) {
            events.add("provider " + request.getWidth());
        }

        @Override
        public void onProviderAdRequestFailed(MediaFormat2 request, AdError error) {
            events.add("provider " + request.getWidth() + " failed: " + error.getMessage());
        }

        @Override
        public void onAdRequestFailed(PlaybackConfig placement) {
            events.add("failed " + placement.getIndex());
        }

        @Override
        public void onProviderAdRequestCompleted(AdView view) {
            events.add("provider completed");
        }

        @Override
        public void onAdRequestCompleted(AdView view) {
            events.add("completed");
        }

        @Override
        public void onAdImpression(AdView view) {
        }

        @Override
        public boolean hasActiveAd() {
            return false;
        }

        @Override
        public void onAdClick(AdView view) {
        }
    }
}
