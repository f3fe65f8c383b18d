/*
 * Holds one shared OkHttpClient that init() must build before getClient() or execute3() is used;
 * otherwise getClient() throws IllegalStateException.
 */
package app.download;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Cache;
import okhttp3.Response;

public class HttpClientManager {
    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        if(client != null) {
            return client;
        }
        throw new IllegalStateException("HttpClientManager must be handleError at app startup before being used");
    }

    /**
     * Only the first call builds the client and later calls keep it. A failure during
     * configuration is printed, and the client is still built from the settings applied so far.
     */
    public static void init(Context context) {
        if(client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            try {
                // OkHttp's Cache size is in bytes, so this private directory holds at most 10240
                // bytes; connect and read timeouts are 60 s each.
                builder.cache(new Cache(context.getDir("okhttp_cache", Context.MODE_PRIVATE),10240L));
                builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
                builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
                builder.retryOnConnectionFailure(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            client = builder.build();
        }
    }

    /**
     * Runs the call synchronously on the calling thread; the caller owns the returned Response and
     * must close it.
     */
    public static Response execute3(Request request) throws IOException {
        return HttpClientManager.getClient().newCall(request).execute();
    }
}
