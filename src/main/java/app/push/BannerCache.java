/*
 * Keeps a single push banner config in persistent storage, running every storage call on a
 * background ThreadJob so callers do not block on it. Push extras become an AdConfig in
 * onPushData. An unexpired config is saved and then checked again by clearCachedBanner. An expired
 * one only resets BannerWebViewHolder.pendingHeight. Loads drop expired configs before handing the
 * result to a BannerConsumer, and saving a null or expired config turns into a clear.
 */
package app.push;

import java.util.Map;

import app.banner2.BannerWebViewHolder;

import app.deeplink2.AdConfig;

import app.task3.AsyncJob;
import app.task3.ThreadJob;

public class BannerCache {

    public interface BannerConsumer {
        void consume(AdConfig config);
    }

    private AdConfig loadValidBanner() {
        AdConfig adConfig = new BannerStorage().loadBanner();
        // Expiry is checked again here, so a consumer gets either null or an unexpired config.
        if (adConfig != null && adConfig.isExpired()) {
            adConfig = null;
        }
        return adConfig;
    }

    private static void deliverBanner(BannerConsumer consumer, AdConfig config) {
        consumer.consume(config);
    }

    /**
     * Runs as the save callback: if the stored banner is missing or has expired by then, the entry
     * is removed.
     */
    private static void clearCachedBanner(Void v) {
        AdConfig adConfig = new BannerStorage().loadBanner();
        if (adConfig == null || adConfig.isExpired()) {
            new BannerStorage().clearBanner();
        }
    }

    public void onPushData(Map<String, String> extras) {
        AdConfig adConfig = new AdConfig(extras);
        if (adConfig.isExpired()) {
            BannerWebViewHolder.pendingHeight = null;
        } else {
            saveBannerAsync(adConfig, BannerCache::clearCachedBanner);
        }
    }

    public void clearCacheAsync(AsyncJob.ResultCallback<Void> callback) {
        new ThreadJob<Void, Void>(null) {
            @Override
            protected Void compute() {
                new BannerStorage().clearBanner();
                return null;
            }
        }.setCallback(callback).start();
    }

    public void loadBannerAsync(BannerConsumer consumer) {
        new ThreadJob<Void, AdConfig>(null) {
            @Override
            protected AdConfig compute() {
                return loadValidBanner();
            }
        }.setCallback(consumer2 -> deliverBanner(consumer, consumer2)).start();
    }

    public void saveBannerAsync(AdConfig config, AsyncJob.ResultCallback<Void> callback) {
        // A null or expired config is not written. The entry is cleared instead, and the caller's
        // callback is not passed on.
        if (config != null && !config.isExpired()) {
            new ThreadJob<Void, Void>(null) {
                @Override
                protected Void compute() {
                    new BannerStorage().saveBanner(config);
                    return null;
                }
            }.setCallback(callback).start();
        } else {
            clearCacheAsync(null);
        }
    }
}
