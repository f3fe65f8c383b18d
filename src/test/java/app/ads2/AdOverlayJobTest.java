/*
 * Exercises parts of the ad SDK under Robolectric. The first test starts the overlay through
 * OverlayLauncher2 and catches the intent on the application's shadow. It then builds the overlay
 * activity from that intent and checks the order of lifecycle callbacks as the activity opens,
 * loads its page and closes on back. Each of the other tests builds one class (binder proxy,
 * signal writer, player, reward proxy, striped flag, native ad mapper, callback runnable) and
 * checks the values it returns.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.overlay.AdOverlayHostActivity;
import ads.overlay.AdOverlayInfoParcel;
import ads.overlay.OverlayLifecycleListener;
import ads.search.AppSettingsParcel;
import app.ads.base.LoadCallback;
import mediation.MediationLifecycle;
import mediation.NativeAdMapper;

/**
 * The ad overlay: the SDK's launcher starts the overlay intent for an HTML overlay, the overlay
 * activity shows the ad's page in its own web view, and back closes it. Also the SDK's binder
 * proxies, its signal writer and striped flags, and its video player's current window.
 */
@RunWith(RobolectricTestRunner.class)
public class AdOverlayJobTest {
    @Test
    public void theOverlayIntentOpensTheAdsPageAndBackClosesIt() {
        List<String> events = new ArrayList<>();
        // Each callback appends its name, so the list records the order in which the overlay
        // reports its lifecycle.
        OverlayLifecycleListener lifecycle = new OverlayLifecycleListener() {
            @Override public void onOverlayOpened() { events.add("opened"); }
            @Override public void onOverlayClosed() { events.add("closed"); }
            @Override public void onPause() { events.add("pause"); }
            @Override public void onResume() { events.add("resume"); }
        };
        Application app = RuntimeEnvironment.getApplication();
        // The handle carries the overlay info, whose last string is the HTML later found in the
        // overlay's web view.
        RequestHandle<Object> handle = new RequestHandle<>();
        handle.set(new AdOverlayInfoParcel(null, lifecycle, null, null, 1, VersionInfo.createCurrent(), null,
                new AppSettingsParcel(false, true, false, 0.0F, -1, false, false, false),
                "https://googleads.g.doubleclick.net/", "<html><body>stand-in page</body></html>"));
        // apply only starts an intent. The activity is built by hand from the recorded intent
        // below.
        new OverlayLauncher2(handle).apply(false, app);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AdOverlayHostActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, which produces the opened and resume events.
        ActivityController<AdOverlayHostActivity> controller = Robolectric.buildActivity(AdOverlayHostActivity.class, intent).setup();
        AdOverlayHostActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        assertEquals(Arrays.asList("opened", "resume"), events);
        // The overlay's layout holds a new web view with the page the info carries.
        WebView page = (WebView) ((ViewGroup) activity.findViewById(1000)).getChildAt(0);
        // The shadow keeps the arguments of the last loadDataWithBaseURL call, so the parcel's
        // HTML can be compared exactly.
        assertEquals("<html><body>stand-in page</body></html>", shadowOf(page).getLastLoadDataWithBaseURL().data);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Tearing the activity down adds pause and then closed.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("opened", "resume", "pause", "closed"), events);
    }

    @Test
    public void theAdapterCreatorsProxyGetsTheLookupItAsksFor() throws Exception {
        // The cast picks the constructor overload that takes a MediationLifecycle.
        MediationAdapter adapter = new MediationAdapterWrapper((MediationLifecycle) null);
        AdapterCreatorStub creator = new AdapterCreatorStub() {
            @Override public AdLoaderInterface getAdEntry(String key) { return null; }
            @Override public boolean hasAdEntry(String key) { return false; }
            @Override public MediationAdapter getAdCache(String key) { return adapter; }
        };
        AdapterCreatorProxy proxy = new AdapterCreatorProxy(creator);
        // The proxy must return the very adapter instance the creator gave.
        assertSame(adapter, proxy.getAdCache("stub.Adapter"));
        assertNull(proxy.getAdEntry("stub.Adapter"));
    }

    @Test
    public void theSignalWriterWritesTheFlagsItIsGiven() {
        Bundle bundle = new Bundle();
        new BundleSignalWriter2(true, true, false).write(bundle);
        assertTrue(bundle.getBoolean("c_pcbg"));
        assertTrue(bundle.getBoolean("c_phbg"));
        // Bundle.getBoolean returns false for a missing key, so this check also passes if ar_lr is
        // never written.
        assertFalse(bundle.getBoolean("ar_lr"));
    }

    @Test
    public void theAdPlayersDurationIsTheCurrentWindows() {
        // Two windows of 1 s and 2 s, one period each; playback is in the second period.
        Timeline timeline = new Timeline() {
            @Override public int getWindowCount() { return 2; }
            @Override public int getPeriodCount() { return 2; }
            @Override public BufferInfo getWindowInternal(int windowIndex, BufferInfo window, boolean b, long durationUs) {
                window.timestampUs = (windowIndex + 1) * 1000000L;
                return window;
            }
            @Override public Sample getPeriod(int periodIndex, Sample period, boolean setIds) {
                // Period i lasts (i + 1) × 1,000,000 µs, the same as window i.
                return period.initialize(null, null, periodIndex, (periodIndex + 1) * 1000000L, 0L, false);
            }
            @Override public int getIndexOfPeriod(Object id) { return -1; }
        };
        ExoPlayerImpl player = new ExoPlayerImpl(new Renderer[1], new TrackSelector(), null);
        // The message carries the timeline and a position in period 1. Window 1 lasts 2,000,000
        // µs, so getDuration gives 2000 ms.
        player.handleMessage(Message.obtain(null, 6, new ResultHolder(timeline, null, new TimestampHolder(1, 0L), 0)));
        assertEquals(2000L, player.getDuration());
        player.release();
    }

    @Test
    public void aRemoteRewardItemAnswersItsTypeAndAmount() {
        // The proxy reads the type and amount from the wrapped pair.
        RewardItem remote = new RewardItemProxy(new StringIntPair("coins", 5));
        assertEquals("coins", remote.getType());
        assertEquals(5, remote.getAmount());
    }

    @Test
    public void aStripedFlagKeepsTheDefaultItIsGiven() {
        AdFlags.initialize(RuntimeEnvironment.getApplication());
        // The registry is marked initialized only for this check and reset in finally, so other
        // tests start from the uninitialized registry.
        FlagRegistry2.initialized.set(true);
        try {
            // get must return the default false given with the key.
            assertFalse(StripedFlag.booleanFlag("gads:striped_test", false).get());
        } finally {
            FlagRegistry2.initialized.set(false);
        }
    }

    @Test
    public void aMediatedNativeAdKeepsItsHeadlineBodyStoreAndPrice() {
        NativeAdMapper mapper = new NativeAdMapper();
        mapper.setHeadline("Headline");
        mapper.setBody("Body");
        mapper.setStore("Store");
        mapper.setPrice("Price");
        // The mapper's four fields pass through NativeAdWrapper3 into NativeAdData, and each is
        // expected unchanged.
        NativeAdData ad = NativeAdData.fromUnifiedAd(new NativeAdWrapper3(mapper));
        assertEquals("Headline", ad.getHeadline());
        assertEquals("Body", ad.getBody());
        assertEquals("Store", ad.getStore());
        assertEquals("Price", ad.getPrice());
    }

    @Test
    public void aCallbackRunnableDeliversTheLoadCallbackItWasBuiltWith() {
        List<Object> delivered = new ArrayList<>();
        LoadCallback loadCallback = result -> { };
        // run must hand the load callback to the consumer exactly once, so delivered holds only
        // that instance.
        new CallbackRunnable2(delivered::add, loadCallback).run();
        assertEquals(Arrays.asList(loadCallback), delivered);
    }
}
