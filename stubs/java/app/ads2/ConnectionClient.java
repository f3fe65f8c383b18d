package app.ads2;

import android.os.Binder;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;

import java.io.InputStream;

// Stand-in for the ad SDK's remote request task base: holds the client
// to the ad request service, the one request a task sends and the future its answer completes;
// once that future is done the client is disconnected.
public abstract class ConnectionClient implements BaseGmsClient.BaseConnectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener {
    protected final RequestHandle<InputStream> requestHandle = new RequestHandle<>();
    protected final Object lock = new Object();
    protected boolean fetchRequested = false;
    protected boolean connecting = false;
    protected AdResponseParcel request;
    protected AdRequestClient adRequestClient;

    protected final void onRequestDone() {
        synchronized (this.lock) {
            this.connecting = true;
            if (this.adRequestClient.isConnected() || this.adRequestClient.isConnecting()) {
                this.adRequestClient.disconnect();
            }
            Binder.flushPendingCommands();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        this.requestHandle.setException(new SizedBuffer(IntConstantsFive.ONE));
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        this.requestHandle.setException(new SizedBuffer(IntConstantsFive.ONE));
    }
}
