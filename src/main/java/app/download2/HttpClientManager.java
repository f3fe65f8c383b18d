/*
 * Keeps one process-wide OkHttpClient that init() must build before any downloader sends a request
 * through executeRequest().
 */
package app.download2;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Cache;
import okhttp3.Response;

public class HttpClientManager {
    private static OkHttpClient client;

    /**
     * Throws IllegalStateException until init() has run.
     */
    public static OkHttpClient getClient() {
        if (client == null)
            throw new IllegalStateException("HttpClientManager must be handleError at app startup before being used");
        return client;
    }

    public static void init(Context context) {
        if (client == null) {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            try {
                // The response cache sits in an app-private okhttp_cache directory, capped at
                // 10240 bytes. Connect and read timeouts are 60 seconds each.
                Cache cache = new Cache(context.getDir("okhttp_cache", 0), 10240);
                builder.cache(cache);
                builder
                        .connectTimeout(60000L, TimeUnit.MILLISECONDS);
                builder
                        .readTimeout(60000L, TimeUnit.MILLISECONDS);
                builder.retryOnConnectionFailure(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            client = builder.build();
        }
    }

    /**
     * Blocks until the response headers arrive; the caller must close the Response.
     */
    public static Response executeRequest(Request request) throws java.io.IOException {
        return HttpClientManager.getClient().newCall(request).execute();
    }
}
