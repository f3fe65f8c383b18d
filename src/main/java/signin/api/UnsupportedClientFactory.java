/*
 * Client builder registered for the internal sign-in API; any attempt to build a client through it
 * fails.
 */
package signin.api;

import android.content.Context;
import android.os.Looper;

import app.common.client.ClientSettings;

import app.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class UnsupportedClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context ctx, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks cb, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // NoSuchMethodError is an Error, so callers catching only Exception don't stop it.
        throw new NoSuchMethodError();
    }
}
