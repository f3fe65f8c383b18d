package app.ads2;

import com.google.android.gms.common.internal.BaseGmsClient;

import com.google.android.gms.common.ConnectionResult;

/**
 * Turns a client connection failure into a failed request. The callback receives a
 * RuntimeException with the message "Connection failed.".
 */
final class ConnectionFailureListener implements BaseGmsClient.BaseOnConnectionFailedListener {
  private final AdLoaderSession owner;
  private final RequestHandle callback;

  ConnectionFailureListener(AdLoaderSession owner, RequestHandle callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public final void onConnectionFailed(ConnectionResult result) {
    // The exception is set under the session's lock, so it is serialized with other code that
    // holds that lock.
    synchronized (owner.lock) {
      callback.setException(new RuntimeException("Connection failed."));
    }
  }
}
