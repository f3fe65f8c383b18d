package signin.api;

import android.content.Context;
import android.os.Looper;

import app.common.client.ClientSettings;

import api.ServiceApi;
import api.ConnectionFailedListener;
import api.ConnectionCallbacks;

/**
 * Every call throws NoSuchMethodError, which is an Error, so a catch of Exception does not stop
 * it.
 */
final class UnsupportedClientFactory extends ServiceApi.ClientBuilder {
    @Override
    public final ServiceApi.Client buildClient(Context ctx, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks cb, ConnectionFailedListener onConnectionFailedListener) {
        throw new NoSuchMethodError();
    }
}
