/*
 * Builds the sign-in client for signInApi, turning the untyped options into SignInOptions and
 * handing them, with the context, looper and callbacks, to SignInClientImpl.
 */
package signin.api;

import android.content.Context;
import android.os.Looper;

import app.common.client.ClientSettings;

import signin.internal.SignInClientImpl;

import app.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class SignInClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context ctx, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks cb, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // The cast throws ClassCastException for any object that is not a SignInOptions; null
        // passes the cast and is replaced by DEFAULT below.
        SignInOptions signInOptions = (SignInOptions) options;
        if (signInOptions == null) {
            signInOptions = SignInOptions.DEFAULT;
        }
        return new SignInClientImpl(ctx, looper, true, clientSettings, signInOptions, cb, onConnectionFailedListener);
    }
}
