/*
 * A request whose response body is decoded as text using the charset named in the Content-Type
 * header, then handed to the consumer given at construction.
 */
package app.ads2;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class StringRequest extends CollectionUtils<String> {
    private final Object lock = new Object();
    private Consumer<String> listener;

    public StringRequest(int method, String url, Consumer<String> responseListener, FailureCallback iHttpAssetsCacheCallback) {
        super(method, url, iHttpAssetsCacheCallback);
        this.listener = responseListener;
    }

    @Override // app.ads2.CollectionUtils
    protected final Result<String> parseNetworkResponse(HttpAssetsResponse httpAssetsResponse) {
        String body;
        try {
            byte[] data = httpAssetsResponse.data;
            Map<String, String> headers = httpAssetsResponse.headers;
            // Used when there is no Content-Type header or it has no charset parameter.
            String charset = "ISO-8859-1";
            String contentType = headers.get("Content-Type");
            if (contentType != null) {
                // Take the charset parameter of the Content-Type header, if any.
                String[] params = contentType.split(";", 0);
                // For "text/html; charset=UTF-8" the split yields "text/html" and "
                // charset=UTF-8"; index 0 is the media type, so scanning starts at 1, and the
                // trimmed pair gives UTF-8. The name match is case-sensitive.
                for (int i = 1; i < params.length; i++) {
                    String[] pair = params[i].trim().split("=", 0);
                    if (pair.length == 2 && pair[0].equals("charset")) {
                        charset = pair[1];
                        break;
                    }
                }
            }
            body = new String(data, charset);
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name falls back to the platform default charset rather than
            // failing the request.
            body = new String(httpAssetsResponse.data);
        }
        // Cache metadata is derived from the response headers alongside the decoded body.
        return Result.success(body, HeaderParser.parseCacheHeaders(httpAssetsResponse));
    }

    @Override // app.ads2.CollectionUtils
    protected void deliverResponse(String response) {
        Consumer<String> responseListener;
        // The listener is read under lock but invoked outside it, so the consumer never runs while
        // lock is held; a null listener means nothing is delivered.
        synchronized (this.lock) {
            responseListener = this.listener;
        }
        if (responseListener != null) {
            responseListener.accept(response);
        }
    }
}
