/*
 * Loads device snapshots asynchronously by submitting a CacheLoader, given this cache, to the
 * shared default executor.
 */
package app.ads2;

import android.content.Context;

import java.util.WeakHashMap;
import java.util.concurrent.Future;

public final class ContextCache {
    /**
     * Weak keys let an entry go once its Context is collected.
     */
    WeakHashMap<Context, TimedHolder> cache = new WeakHashMap<>();

    public final Future<DeviceSnapshot> getRequestFuture(Context context) {
        return ThreadPools.defaultExecutor.submit(new CacheLoader(this, context));
    }

}
