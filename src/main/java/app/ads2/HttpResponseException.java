package app.ads2;

import java.util.List;
import java.util.Map;

public final class HttpResponseException extends NetworkException {
    private final Map<String, List<String>> headers;
    private final int responseCode;

    /**
     * The message embeds the code, e.g. 404 gives "Response code: 404".
     */
    public HttpResponseException(int responseCode, Map<String, List<String>> headers, Request request) {
        super("Response code: " + responseCode, request, 1);
        this.headers = headers;
        // Headers are kept alongside the status code.
        this.responseCode = responseCode;
    }

}
