/*
 * Caches one media extraction result per key in a CacheManager store under a prefixed key, with a
 * ten-minute lifetime. load looks the entry up asynchronously. handleResponse then either passes a
 * usable result to onLoaded or deletes the entry and calls onEmpty. save writes only results that
 * have media and extractions, and preload clears every entry that shares the prefix.
 */
package app.download6;

import org.json.JSONObject;

import cache.store.CacheEntry;
import cache.store.CacheManager;
import app.clip.CrashReporter;
import app.media3.ExtractionResult;
import app.media3.Media;
import app.util2.AppUtils;

public class MediaDetailCache {
    private String key;

    public MediaDetailCache(String key) {
        this.key = key;
    }

    public interface MediaDetailCallback {
        void onEmpty();
        void onLoaded(ExtractionResult result);
    }

    /**
     * Removes every entry whose key contains the prefix, not just one key.
     */
    public static void preload() {
        try {
            final CacheManager cacheHelper = new CacheManager(false);
            cacheHelper.removeKeysContaining("MEDIA_DETAIL_INFO_ITEM_");
        }
        catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    /**
     * A result counts as usable only if the blob parses and has both media and a non-empty
     * extraction list. A null entry, empty blob, parse error or incomplete result each remove the
     * stored key and report onEmpty.
     */
    private void handleResponse(MediaDetailCallback callback, CacheEntry entry) {
        if (entry != null) {
            try {
                String dataStr = entry.getBlobAsString();
                if (!AppUtils.StringUtils.isEmpty(dataStr)) {
                    ExtractionResult result = new ExtractionResult(new JSONObject(dataStr));
                    if (result.getMedia() != null && !AppUtils.isEmpty(result.getExtractions())) {
                        callback.onLoaded(result);
                        return;
                    }
                }
            }
            catch (Exception ignore) {}
        }
        try {
            final CacheManager cacheHelper = new CacheManager(false);
            cacheHelper.removeByKey(buildCacheKey());
            callback.onEmpty();
        }
        catch (Exception ignore) {}
    }

    private String buildCacheKey() {
        return "MEDIA_DETAIL_INFO_ITEM_" + this.key;
    }

    public void save(ExtractionResult result) {
        try {
            if (result != null && result.getMedia() != null && !AppUtils.isEmpty(result.getExtractions())) {
                final CacheManager cacheHelper = new CacheManager(false);
                final JSONObject json = new JSONObject();
                result.toJson(json);
                // 10 × 60 × 1000 = 600000, ten minutes in milliseconds.
                final CacheEntry entry = new CacheEntry(buildCacheKey(), json.toString(), 10L * 60L * 1000L);
                cacheHelper.put(entry);
            }
        }
        catch (Exception ignore) {}
    }

    public void remove() {
        try {
            final CacheManager cacheHelper = new CacheManager(false);
            cacheHelper.removeByKey(buildCacheKey());
        }
        catch (Exception ignore) {}
    }

    public void load(MediaDetailCallback callback) {
        // An empty key skips the store and reports onEmpty at once, on the calling thread.
        if (AppUtils.StringUtils.isEmpty(this.key)) {
            callback.onEmpty();
        } else {
            final CacheManager cacheHelper = new CacheManager(false);
            cacheHelper.getAsync(buildCacheKey(), entry -> handleResponse(callback, entry));
        }
    }

    /**
     * Rewrites a cached result with the given media and saves it again; when nothing usable is
     * cached, nothing happens.
     */
    public void loadInto(final Media media) {
        load(new MediaDetailCallback() {
            @Override
            public void onEmpty() {}

            @Override
            public void onLoaded(ExtractionResult result) {
                result.setMedia(media);
                save(result);
            }
        });
    }
}
