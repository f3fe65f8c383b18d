/*
 * A process-wide singleton that passes banner changes to registered listeners on the main thread.
 * Storage code posts the new config, or null after a clear. Each listener receives it in
 * onBannerChanged. Listeners are matched by getKey, not by identity, both when added and when
 * removed.
 */
package app.push;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.deeplink2.AdConfig;

public class BannerEventBus {
    public interface BannerListener {
        String getKey();

        void onBannerChanged(AdConfig config);
    }

    private List<BannerListener> listeners = new ArrayList<>();
    private static BannerEventBus self;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private BannerEventBus() {
    }

    private void dispatchBanner(AdConfig config) {
        for (BannerListener listener : listeners) {
            listener.onBannerChanged(config);
        }
    }

    public static BannerEventBus getInstance() {
        if (self == null) {
            self = new BannerEventBus();
        }
        return self;
    }

    public void postBanner(AdConfig adConfig) {
        // Dispatch is posted to the main looper, so listeners run on the UI thread even when
        // posting comes from a background job.
        mainHandler.post(() -> dispatchBanner(adConfig));
    }

    public void addListener(BannerListener listener) {
        for (BannerListener bannerListener : listeners) {
            // A listener whose key is already registered is ignored, so the earlier one keeps
            // receiving events.
            if (bannerListener.getKey().equals(listener.getKey())) {
                return;
            }
        }
        listeners.add(listener);
    }

    public void removeListener(BannerListener listener) {
        Iterator<BannerListener> iter = listeners.iterator();
        while (iter.hasNext()) {
            BannerListener entry = iter.next();
            if (entry.getKey().equals(listener.getKey())) {
                iter.remove();
            }
        }
    }
}
