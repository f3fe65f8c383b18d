/*
 * Runs HTTP calls at once while the network is up and otherwise queues them until the
 * NetworkStateHelper reports a connection. At that point every queued call runs in turn. The
 * client adds itself as a listener in the constructor and in reopen, and removes itself in close.
 * All methods that touch the shared pending set are synchronized on the instance.
 */
package app.net.http;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.util2.Logger2;
import com.microsoft.appcenter.http.HttpClient;
import com.microsoft.appcenter.http.ServiceCall;
import com.microsoft.appcenter.http.ServiceCallback;
import com.microsoft.appcenter.utils.NetworkStateHelper;

public class NetworkAwareHttpClient extends HttpClientDecorator implements NetworkStateHelper.Listener {

    /**
     * Calls made while offline; they are only read or changed under this object's lock.
     */
    private final Set<PendingCall> pendingCalls = new HashSet<>();
    private final NetworkStateHelper networkStateProvider;

    public NetworkAwareHttpClient(HttpClient httpClient, NetworkStateHelper networkStateProvider) {
        super(httpClient);
        this.networkStateProvider = networkStateProvider;
        networkStateProvider.addListener(this);
    }

    @Override
    public synchronized void onNetworkStateUpdated(boolean connected) {
        // Disconnect events are ignored; queued calls wait for the next connect.
        if (connected && pendingCalls.size() > 0) {
            Logger2.log("AppCenter", "Network is available. " + pendingCalls.size() + " pending call(s) to submit now.");
            for (PendingCall call : pendingCalls) {
                call.run();
            }
            // Cleared only after every queued call has been started.
            pendingCalls.clear();
        }
    }

    @Override
    public void reopen() {
        // close removed the listener, so it must be added again for queued calls to resume.
        networkStateProvider.addListener(this);
        super.reopen();
    }

    @Override
    public synchronized ServiceCall callAsync(String urlTemplate, String method, Map<String, String> headers, HttpClient.CallTemplate httpServiceCallback, ServiceCallback requestInformation) {
        PendingCall call = new PendingCall(decoratedClient, urlTemplate, method, headers, httpServiceCallback, requestInformation);
        if (networkStateProvider.isNetworkConnected()) {
            call.run();
        } else {
            pendingCalls.add(call);
            Logger2.log("AppCenter", "Call triggered with no network connectivity, waiting network to become available...");
        }
        // The same PendingCall is returned whether it ran now or was queued.
        return call;
    }

    @Override
    public synchronized void close() throws IOException {
        networkStateProvider.removeListener(this);
        // Queued calls are dropped without ever running.
        pendingCalls.clear();
        super.close();
    }

    /**
     * Adds nothing to HttpClientCallDecorator; it gives the queued calls their own type.
     */
    private class PendingCall extends HttpClientCallDecorator {
        PendingCall(HttpClient httpClient, String urlTemplate, String method, Map<String, String> headers, HttpClient.CallTemplate httpServiceCallback, ServiceCallback requestInformation) {
            super(httpClient, urlTemplate, method, headers, httpServiceCallback, requestInformation);
        }
    }
}
