package app.ads2;

import android.os.Binder;

// Stand-in for the ad SDK's cache service connection: the client, the service it gave on connecting, and the lock its waiters wait on.
final class CacheServiceConnection {
    final Object lock = new Object();
    CacheServiceClient provider;
    RemoteAdService service;

    final void disconnect() {
        synchronized (this.lock) {
            if (this.provider == null) {
                return;
            }
            this.provider.disconnect();
            this.provider = null;
            this.service = null;
            Binder.flushPendingCommands();
        }
    }
}
