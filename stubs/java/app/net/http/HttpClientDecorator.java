package app.net.http;

import com.microsoft.appcenter.http.HttpClient;

import java.io.IOException;

// Stand-in for App Center's HTTP client decorator (App Center's own has a package-private constructor): holds the client it wraps and passes close and reopen on to it.
public abstract class HttpClientDecorator implements HttpClient {
    final HttpClient decoratedClient;

    HttpClientDecorator(HttpClient decoratedClient) {
        this.decoratedClient = decoratedClient;
    }

    @Override
    public void close() throws IOException {
        decoratedClient.close();
    }

    @Override
    public void reopen() {
        decoratedClient.reopen();
    }
}
