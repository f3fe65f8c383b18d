package app.common.client;

import android.content.Context;
import android.util.SparseIntArray;

import app.api.Api;
import app.security.cert.GmsVersions;

/**
 * Used to get an up to date view of service availability on the system.
 */
public class AvailabilityCache {
    /**
     * Maps an API key to its availability code. -1 marks a key with no cached value.
     */
    private final SparseIntArray cache;
    private GmsVersions helper;

    public AvailabilityCache(GmsVersions helper) {
        cache = new SparseIntArray();
        Preconditions.checkNotNull(helper);
        this.helper = helper;
    }

    public void clear() {
        cache.clear();
    }

    public int resolveAvailability(Context context, Api.ApiKey apiKey) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(apiKey);
        if (!apiKey.isSupported()) {
            // Unsupported APIs return 0 without touching the cache.
            return 0;
        }
        int key = apiKey.getKey();
        int availability = cache.get(key, -1);
        if (availability != -1) {
            return availability;
        }
        availability = -1;
        // A higher key already known to be available implies this one is available too.
        for (int index = 0; index < cache.size(); index++) {
            int cachedKey = cache.keyAt(index);
            if (cachedKey > key && cache.get(cachedKey) == 0) {
                availability = 0;
                break;
            }
        }
        // Only queried when no higher key is cached as 0. Any result, including an error code, is
        // cached until clear().
        if (availability == -1) {
            availability = helper.getAvailabilityCode(context, key);
        }
        cache.put(key, availability);
        return availability;
    }
}
