/*
 * Holds an HTTP status code, header list, content length and body stream as given, without
 * processing them.
 */
package app.ads2;

import com.android.volley.Header;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class HttpResponse2 {
    private final int statusCode;
    private final int contentLength;
    private final List<Header> headers;
    public HttpResponse2(int statusCode, List<Header> headers) {
        // Header-only form: a content length of -1 and a null stream mean no body was given.
        this(statusCode, headers, -1, null);
    }

    public HttpResponse2(int statusCode, List<Header> headers, int contentLength, InputStream stream) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.stream = stream;
    }

    public InputStream getContent() {
        return stream;
    }

    private final InputStream stream;

    public int getContentLength() {
        return contentLength;
    }

    public int getStatusCodeValue() {
        return statusCode;
    }

    public List<Header> getHeaders() {
        // A read-only view over the list passed in, so later changes to that list still show; a
        // null list throws here.
        return Collections.unmodifiableList(headers);
    }

}
