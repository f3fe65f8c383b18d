/*
 * Holds a request, its response and whether a response arrived; RequestExecutor sets responded to
 * false with a null response for a missing request, an invalid URL or any exception.
 */
package app.network;

import com.dalmera.extractorlibstatic.net.HttpRequest;
import com.dalmera.extractorlibstatic.net.HttpResponse;

public class RequestResult {
    private HttpRequest request;
    private HttpResponse response;
    private boolean responded;

    public RequestResult(final HttpRequest request, final HttpResponse response, final boolean responded) {
        this.request = request;
        this.response = response;
        this.responded = responded;
    }

    public HttpRequest getRequest() {
        return request;
    }

    public HttpResponse getResponse() {
        return response;
    }

    public boolean getResponded() {
        return responded;
    }
}
