package app.net.http;

import com.microsoft.appcenter.http.HttpClient;
import com.microsoft.appcenter.http.ServiceCall;
import com.microsoft.appcenter.http.ServiceCallback;

import java.util.Map;

// Stand-in for App Center's retrying HTTP client (App Center's own has a package-private constructor): its retry schedule is not in the first commit, so each call goes to the wrapped client once.
public class RetryingHttpClient extends HttpClientDecorator {

    public RetryingHttpClient(HttpClient httpClient) {
        super(httpClient);
    }

    @Override
    public ServiceCall callAsync(String url, String method, Map<String, String> headers, HttpClient.CallTemplate callTemplate, ServiceCallback serviceCallback) {
        return decoratedClient.callAsync(url, method, headers, callTemplate, serviceCallback);
    }
}
