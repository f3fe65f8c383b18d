/*
 * Adapts a GoogleApiClient ConnectionCallbacks listener to the BaseGmsClient callback interface by
 * forwarding onConnected and onConnectionSuspended, with their arguments unchanged, to the wrapped
 * listener.
 */
package app.common.client;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;

final class ConnectionCallbacksAdapter implements com.google.android.gms.common.internal.BaseGmsClient.BaseConnectionCallbacks {
	private final ConnectionCallbacks delegate;

	ConnectionCallbacksAdapter(ConnectionCallbacks listener) {
		this.delegate = listener;
	}

	@Override
	public final void onConnectionSuspended(int cause) {
		this.delegate.onConnectionSuspended(cause);
	}

	@Override
	public final void onConnected(Bundle connectionHint) {
		this.delegate.onConnected(connectionHint);
	}
}
