/*
 * Runs one call on the wrapped client and keeps its handle for cancel; unlike App Center's, it
 * hands the caller's callback straight on instead of passing itself.
 */
package app.net.http;

import com.microsoft.appcenter.http.HttpClient;
import com.microsoft.appcenter.http.ServiceCall;
import com.microsoft.appcenter.http.ServiceCallback;

import java.util.Map;

// Stand-in for App Center's decorated call (App Center's own is package-private): run() makes the call on the wrapped client, cancel() cancels what run() started.
abstract class HttpClientCallDecorator implements Runnable, ServiceCall {
    private final HttpClient httpClient;
    private final String url;
    private final String method;
    private final Map<String, String> headers;
    private final HttpClient.CallTemplate callTemplate;
    private final ServiceCallback serviceCallback;
    private ServiceCall serviceCall;

    HttpClientCallDecorator(HttpClient httpClient, String url, String method, Map<String, String> headers,
                            HttpClient.CallTemplate callTemplate, ServiceCallback serviceCallback) {
        this.httpClient = httpClient;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.callTemplate = callTemplate;
        this.serviceCallback = serviceCallback;
    }

    @Override
    public synchronized void run() {
        serviceCall = httpClient.callAsync(url, method, headers, callTemplate, serviceCallback);
    }

    @Override
    public synchronized void cancel() {
        if (serviceCall != null) {
            serviceCall.cancel();
        }
    }
}
