// Stand-in for the copied clients' API: built from an API's name, client
// builder and client key, which nothing reads back; the client's key, the minimum Play services
// version it needs, and whether it needs Play services at all.
package app.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import app.common.client.ClientSettings;

public final class Api<O> {
    public <C extends Client> Api(String name, AbstractClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
    }

    public interface ApiKey {
        int getKey();

        boolean isSupported();
    }

    public interface Client {
        void connect();
    }

    public static final class ClientKey<C extends Client> {
    }

    public abstract static class AbstractClientBuilder<C extends Client, O> {
        public abstract C buildClient(Context context, Looper looper, ClientSettings clientSettings, O options,
                GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener);
    }
}
