/*
 * Callable that returns a DeviceSnapshot for one Context and stores it in the ContextCache's
 * per-context map. When the cached entry has not expired, its payload seeds the new DeviceInfo.
 * Otherwise DeviceInfo is built from the context alone.
 */
package app.ads2;

import android.content.Context;

import java.util.concurrent.Callable;

import ads.search.AdServiceLocator;

final class CacheLoader implements Callable {
    private final ContextCache contextCache;
    private final Context context;

    CacheLoader(ContextCache contextCache, Context context) {
        this.contextCache = contextCache;
        this.context = context;
    }

    @Override
    public final Object call() {
        // Example: for an expiry of 60000 ms, an entry created at 1000 counts as expired at time
        // 62000, since 1000 + 60000 < 62000, so a fresh DeviceInfo is used.
        TimedHolder timedHolder = this.contextCache.cache.get(this.context);
        // A cached snapshot is used as the base only while it has not expired
        DeviceSnapshot deviceSnapshot = timedHolder == null || timedHolder.createdAt + DeviceInfoFlags.cacheExpiryMs.get().longValue() < AdServiceLocator.getClock().currentTimeMillis() ? new DeviceInfo(this.context).snapshot() : new DeviceInfo(this.context, timedHolder.payload).snapshot();
        // The entry is replaced on every call, even when the cached payload was reused.
        this.contextCache.cache.put(this.context, new TimedHolder(this.contextCache, deviceSnapshot));
        return deviceSnapshot;
    }
}
