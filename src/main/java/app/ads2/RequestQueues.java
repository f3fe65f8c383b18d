/*
 * Builds and starts a Volley request queue that sends over a HurlStack-backed network and caches
 * on disk through a CacheDirectoryProvider.
 */
package app.ads2;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

public final class RequestQueues {
    public static RequestQueue createQueue(Context context) {
        BasicNetwork network = new BasicNetwork(new HurlStack());
        // The application context outlives any activity passed in, which suits a queue that lives
        // past its caller.
        Context applicationContext = context.getApplicationContext();
        CacheDirectoryProvider cacheDirectoryProvider = new CacheDirectoryProvider(applicationContext);
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cacheDirectoryProvider), network);
        // Started here, so requests dispatch right away; each call creates a separate queue with
        // its own dispatcher threads.
        requestQueue.start();
        return requestQueue;
    }
}
