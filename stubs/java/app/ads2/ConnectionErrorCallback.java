package app.ads2;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;

// Stand-in for the ad SDK's HTTP assets cache connection failure listener: fails the pending service request, as ConnectionFailureListener does for its client.
final class ConnectionErrorCallback implements BaseGmsClient.BaseOnConnectionFailedListener {
    private final RequestHandle callback;

    ConnectionErrorCallback(HttpAssetsCacheConnection owner, RequestHandle callback) {
        this.callback = callback;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        this.callback.setException(new RuntimeException("Connection failed."));
    }
}
