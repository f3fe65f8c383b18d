/*
 * Stores the banner as a JSON string under one cache key and announces each change through
 * BannerEventBus. clearBanner posts null and saveBanner posts the saved config. loadBanner clears
 * the entry itself when the stored config has expired.
 */
package app.push;


import app.clip.CrashReporter;

import app.deeplink2.AdConfig;

import cache.store.CacheEntry;
import cache.store.CacheManager;

import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

class BannerStorage {

    public void clearBanner() {
        new CacheManager().removeByKey("cache_key_home_push_banner");
        BannerEventBus.getInstance().postBanner(null);
    }

    public AdConfig loadBanner() {
        CacheEntry cache = new CacheManager().get("cache_key_home_push_banner");
        if (cache == null) {
            return null;
        }
        // A missing entry or unparsable JSON gives null. An exception while building the AdConfig
        // is reported to CrashReporter and also gives null.
        JSONObject json = AppUtils.JsonUtils.parseObject(cache.getBlobAsString());
        if (json == null) {
            return null;
        }
        try {
            AdConfig config = new AdConfig(json);
            if (config.isExpired()) {
                clearBanner();
                return null;
            }
            return config;
        } catch (Exception exception) {
            CrashReporter.reportError(exception);
            return null;
        }
    }

    public void saveBanner(AdConfig bannerConfig) {
        try {
            CacheManager cacheManager = new CacheManager(false);
            // The old entry is removed before the new one is put, so the key holds only the new
            // banner.
            cacheManager.removeByKey("cache_key_home_push_banner");
            JSONObject json = new JSONObject();
            bannerConfig.writeToJson(json);
            cacheManager.put(new CacheEntry("cache_key_home_push_banner", json.toString()));
            BannerEventBus.getInstance().postBanner(bannerConfig);
        } catch (JSONException exception) {
            CrashReporter.reportError(exception);
        }
    }
}
