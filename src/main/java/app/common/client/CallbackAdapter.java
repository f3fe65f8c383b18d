package app.common.client;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;

/**
 * Passes each result unchanged to the listener given at construction. The handler is not
 * null-checked.
 */
final class CallbackAdapter implements com.google.android.gms.common.internal.BaseGmsClient.BaseOnConnectionFailedListener {
    private final OnConnectionFailedListener delegate;

    CallbackAdapter(OnConnectionFailedListener handler) {
        this.delegate = handler;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        this.delegate.onConnectionFailed(result);
    }
}
