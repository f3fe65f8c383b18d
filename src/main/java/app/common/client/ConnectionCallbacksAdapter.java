package app.common.client;

import android.os.Bundle;

import app.common.api.ConnectionListener;

/**
 * Forwards both connection callbacks unchanged to the wrapped listener, adding no state or
 * filtering.
 */
final class ConnectionCallbacksAdapter implements ClientConnection.ConnectionCallbacks {
	private final ConnectionListener delegate;

	ConnectionCallbacksAdapter(ConnectionListener listener) {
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
