/*
 * Reports an HTTP status as an ExoPlayer data-source error, keeping the status code and response
 * headers with the failed request.
 */
package app.ads2;

import java.util.List;
import java.util.Map;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource.HttpDataSourceException;

public final class HttpResponseException extends HttpDataSourceException {
    private final Map<String, List<String>> headers;
    private final int responseCode;

    public HttpResponseException(int responseCode, Map<String, List<String>> headers, DataSpec request) {
        // The message reads, for example, "Response code: 404".
        super("Response code: " + responseCode, request, 1);
        this.headers = headers;
        this.responseCode = responseCode;
    }

}
