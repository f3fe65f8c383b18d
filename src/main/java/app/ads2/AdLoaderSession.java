/*
 * Manages one connection to a cache service that streams a CacheOffering. loadStream builds the
 * future plus connection and failure callbacks, then creates and connects the client; cancel
 * disconnects and clears it. Both methods touch loader only while holding lock, so a cancel cannot
 * interleave with a client being installed.
 */
package app.ads2;

import android.content.Context;
import android.os.Binder;

import java.io.InputStream;
import java.util.concurrent.Future;

import ads.search.SignalClientBase;

import ads.search.AdServiceLocator;

public final class AdLoaderSession {
    CacheServiceClient loader;
    boolean loadCompleted;
    final Object lock = new Object();
    private final Context context;

    AdLoaderSession(Context context) {
        this.context = context;
    }

    final void cancel() {
        synchronized (lock) {
            SignalClientBase client = loader;
            // No client means no load is running or it was already cancelled, so there is nothing
            // to disconnect.
            if (client == null) {
                return;
            }

            client.disconnect();

            // Clearing the field makes a repeated cancel a no-op.
            loader = null;
            Binder.flushPendingCommands();
        }
    }

    // Always marks the session as completed; the flag argument is ignored.
    static boolean setLoadCompleted(AdLoaderSession session, boolean completed) {
        session.loadCompleted = true;
        return true;
    }

    final Future<InputStream> loadStream(CacheOffering offering) {
        // The future and both callbacks are built outside the lock; each receives this session.
        CancellableStreamFuture streamFuture = new CancellableStreamFuture(this);
        ConnectionCallback callback = new ConnectionCallback(this, offering, streamFuture);
        ConnectionFailureListener failureListener = new ConnectionFailureListener(this, streamFuture);
        synchronized (lock) {
            loader = new CacheServiceClient(context,
                    AdServiceLocator.getErrorReporter().getLooper(),
                    callback, failureListener);
            loader.checkAvailabilityAndConnect();
            // The future is returned once the connection has been started, not once it has
            // succeeded.
            return streamFuture;
        }

    }
}
