package app.ads2;

import android.content.Context;

public final class RequestQueues {
    /**
     * Uses the application context, so the queue does not hold on to a passed Activity. The
     * returned queue is already started.
     */
    public static AdRequestQueue createQueue(Context context) {
        HttpNetwork network = new HttpNetwork(new UrlStack());
        Context applicationContext = context.getApplicationContext();
        CacheDirectoryProvider cacheDirectoryProvider = new CacheDirectoryProvider(applicationContext);
        AdRequestQueue requestQueue = new AdRequestQueue(new DiskCache(cacheDirectoryProvider), network);
        requestQueue.start();
        return requestQueue;
    }
}
