package ads.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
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
 * A placement whose only provider is the SDK's native ad, against the stand-in ad server: the
 * request goes out, the answer is no fill, and the placement's listener hears of the failure.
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
        DependencyProvider.init(context, null, new Recorder(), "key", new ConnectionTask(null, context));
        // Provider 48 is the SDK's native ad, on SDK slot 15, ad unit "unit-1", with a 10 s timeout.
        MediaFormat2 nativeAd = new MediaFormat2(1, 48, null, 15, 1, "unit-1", 5, 60000L, 0L, 10000L, 0, 3, 3);
        PlaybackConfig placement = new PlaybackConfig(7, 0L, null, 0, 0, false, 0, 0, false, false, 0, 0, false,
                0L, null, 0f, 0L, false, 0L, null, null, null, null, false, 0L, 0, 0L, false, null,
                new ArrayList<>(Collections.singletonList(nativeAd)));

        LayoutHelper.dispatch(placement, 1, this, listener);
        long deadline = System.currentTimeMillis() + 20000;
        while (failed == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertSame(placement, failed);
        assertEquals(Arrays.asList("started 7", "provider 48", "provider 48 failed: no fill", "failed 7"), events);
        boolean asked = false;
        for (StubServer.Request request : STUBS.server().requests()) {
            asked |= request.host.equals("googleads.g.doubleclick.net") && request.path.equals("/mads/gma")
                    && request.query.contains("ad_unit=unit-1");
        }
        assertTrue(asked);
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
