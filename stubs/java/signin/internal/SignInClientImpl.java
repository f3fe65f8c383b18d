// Stand-in for the copied sign-in client: there is no sign-in service, so
// it stays signed out: connecting fails on the client's looper with SIGN_IN_REQUIRED.
package signin.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import app.common.client.ClientSettings;
import signin.api.SignInClient;
import signin.api.SignInOptions;

public final class SignInClientImpl implements SignInClient {
    private final Handler handler;
    private final GoogleApiClient.OnConnectionFailedListener connectionFailedListener;

    /**
     * Only the looper and the failure listener are kept; the connection callbacks are never
     * called, so no connect ever succeeds.
     */
    public SignInClientImpl(Context context, Looper looper, boolean requiresSignIn, ClientSettings clientSettings,
            SignInOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        this.handler = new Handler(looper);
        this.connectionFailedListener = connectionFailedListener;
    }

    @Override
    public void connect() {
        handler.post(() -> connectionFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED)));
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void setCallbacks(ISignInCallbacks cb) {
    }
}
