package signin.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

import com.google.android.gms.signin.SignInOptions;
import com.google.android.gms.signin.internal.SignInClientImpl;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Null options fall back to SignInOptions.DEFAULT. Options of any other type fail the cast with
 * ClassCastException.
 */
final class SignInClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context ctx, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks cb, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        SignInOptions signInOptions = (SignInOptions) options;
        if (signInOptions == null) {
            signInOptions = SignInOptions.DEFAULT;
        }
        return new SignInClientImpl(ctx, looper, true, clientSettings, signInOptions, cb, onConnectionFailedListener);
    }
}
