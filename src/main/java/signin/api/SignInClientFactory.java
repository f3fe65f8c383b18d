package signin.api;

import android.content.Context;
import android.os.Looper;

import app.common.client.ClientSettings;

import signin.internal.SignInClientImpl;

import api.ServiceApi;
import api.ConnectionFailedListener;
import api.ConnectionCallbacks;

/**
 * Null options fall back to SignInOptions.DEFAULT. Options of any other type fail the cast with
 * ClassCastException.
 */
final class SignInClientFactory extends ServiceApi.ClientBuilder {
    @Override
    public final ServiceApi.Client buildClient(Context ctx, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks cb, ConnectionFailedListener onConnectionFailedListener) {
        SignInOptions signInOptions = (SignInOptions) options;
        if (signInOptions == null) {
            signInOptions = SignInOptions.DEFAULT;
        }
        return new SignInClientImpl(ctx, looper, true, clientSettings, signInOptions, cb, onConnectionFailedListener);
    }
}
