/*
 * Holds one process-wide OkHttpClient, which initClient must build before any request is made;
 * until then getClient throws. initClient sets up a small disk cache in a private app directory,
 * 60-second connect and read timeouts, and retry on connection failure. execute4 runs a request on
 * that client synchronously, and downloadBytes wraps it to return a response body's bytes, or an
 * empty array on any failure.
 */
package app.download3;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;


import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import app.util2.AppUtils;

public class HttpClientManager {

    /**
     * Null until initClient runs; later calls to initClient keep the first client.
     */
    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        if(client == null) {
            throw new IllegalStateException("HttpClientManager must be handleError at app startup before being used");
        }
        return client;
    }

    public static byte[] downloadBytes(String url)  {
        Response response = null;
        byte[] bytes = new byte[0];
        try {
            Request request = new Request.Builder().url(url).get().build();
            response = HttpClientManager.execute4(request);
            // An unsuccessful status gives an empty array rather than null, the same result as a
            // thrown exception.
            if(response == null || !response.isSuccessful()) return bytes;
            return response.body().bytes();
        } catch(Exception ex) {
            ex.printStackTrace();
        } finally {
            AppUtils.close(response);
        }
        return bytes;
    }


    public static void initClient(Context context) {
        if(client == null) {
            final OkHttpClient.Builder builder = new OkHttpClient.Builder();
            try {
                // The cache is capped at 10*1024 = 10240 bytes; if setting it up throws, the
                // timeout and retry settings below are skipped and the client still gets built.
                builder.cache(new Cache(context.getDir("okhttp_cache", Context.MODE_PRIVATE), 10*1024));
                builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
                builder.readTimeout(60000, TimeUnit.MILLISECONDS);
                builder.retryOnConnectionFailure(true);
            } catch(Exception e) {
                e.printStackTrace();
            }
            client = builder.build();
        }
    }

    public static Response execute4(Request request) throws IOException {
        // Blocks until the response headers arrive; the caller owns the returned Response and must
        // close it.
        return getClient().newCall(request).execute();
    }
}
