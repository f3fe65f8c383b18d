/*
 * In this stub, each request runs a plain HttpURLConnection on the background executor. A status
 * outside 200–299 becomes a failure Result holding the response, and an I/O error becomes one
 * holding the exception. The string fetch decodes the body as UTF-8 whatever its charset, and only
 * each header's first value is kept.
 */
package app.ads2;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Stand-in for the ad SDK's HTTP client: runs an HttpGetRequest on the background executor and hands the answer to the request, as CompletionRunnable delivers it.
public final class ImageSource {
    private final Context context;

    public ImageSource(Context context) {
        this.context = context;
    }

    public final ListenableFuture<HttpAssetsResponse> fetch(String url) {
        return send(url, null);
    }

    public final ListenableFuture<String> fetch(String url, Map<String, String> headers) {
        return Futures.transform(send(url, headers), response -> new String(response.data, StandardCharsets.UTF_8), MoreExecutors.directExecutor());
    }

    private ListenableFuture<HttpAssetsResponse> send(String url, Map<String, String> headers) {
        RequestHandle<HttpAssetsResponse> handle = new RequestHandle<>();
        HttpGetRequest request = new HttpGetRequest(url, handle);
        ThreadPools.backgroundExecutor.execute(() -> {
            Result result;
            try {
                HttpAssetsResponse response = get(url, headers);
                result = response.statusCode >= 200 && response.statusCode < 300
                        ? request.parseNetworkResponse(response) : Result.failure(new AdException3(response));
            } catch (IOException e) {
                result = Result.failure(new AdException3(e));
            }
            new CompletionRunnable(request, result, null).run();
        });
        return handle;
    }

    private static HttpAssetsResponse get(String url, Map<String, String> headers) throws IOException {
        long start = System.currentTimeMillis();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        body.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
            Map<String, String> responseHeaders = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    responseHeaders.put(header.getKey(), header.getValue().get(0));
                }
            }
            return new HttpAssetsResponse(code, body.toByteArray(), responseHeaders, code == HttpURLConnection.HTTP_NOT_MODIFIED, System.currentTimeMillis() - start);
        } finally {
            connection.disconnect();
        }
    }
}
