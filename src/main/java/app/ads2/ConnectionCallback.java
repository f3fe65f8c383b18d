/*
 * Connection callback for an AdLoaderSession. On the first onConnected it takes the session's lock
 * and marks the load completed. If the session has a loader, it then submits a CacheReader on the
 * default pool. A FutureCancelRunnable over the RequestHandle and that read future is added as a
 * listener on the handle and runs on the main executor.
 */
package app.ads2;

import android.os.Bundle;

import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.common.util.concurrent.ListenableFuture;

final class ConnectionCallback implements BaseGmsClient.BaseConnectionCallbacks {

    final AdLoaderSession owner;

    private final CacheOffering connectionInfo;
    private final RequestHandle executor;

    ConnectionCallback(AdLoaderSession listener,
                       CacheOffering info,
                       RequestHandle exec) {
        owner = listener;
        connectionInfo = info;
        executor = exec;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        synchronized (owner.lock) {
            // Checking and setting loadCompleted under owner.lock makes a repeated or concurrent
            // onConnected start at most one cache read.
            if (owner.loadCompleted)
                return;

            owner.loadCompleted = true;
            CacheServiceClient loaderRef = owner.loader;
            if (loaderRef != null) {
                // a loader is present – kick off cache reading
                ListenableFuture futureCacheRead =
                        ThreadPools.defaultExecutor.submit(
                                new CacheReader(this, loaderRef, connectionInfo, executor));

                executor.addListener(
                        new FutureCancelRunnable(executor, futureCacheRead),
                        ThreadPools.mainExecutor);
            }
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        // intentionally empty – kept to satisfy signature
    }
}
