package app.ads2;

import app.common.client.ClientConnection;

import com.google.android.gms.common.ConnectionResult;

final class ConnectionFailureListener implements ClientConnection.ConnectionListener {
  private final AdLoaderSession owner;
  private final RequestHandle callback;

  ConnectionFailureListener(AdLoaderSession owner, RequestHandle callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public final void onConnectionFailed(ConnectionResult result) {
    // Fails the pending request under the session lock, so it is serialized with other work
    // guarded by that lock.
    synchronized (owner.lock) {
      callback.fail(new RuntimeException("Connection failed."));
    }
  }
}
