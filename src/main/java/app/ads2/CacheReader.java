/*
 * Runnable that opens a cache entry for an offering through the client's cache service and
 * completes the request handle with a readable stream. On a missing entry, an empty stream, an
 * IOException or a RemoteException, it sets an exception on the handle and cancels the connection
 * callback's owner.
 */
package app.ads2;

import android.os.RemoteException;

import java.io.IOException;
import java.io.PushbackInputStream;

final class CacheReader implements Runnable {
    private final ConnectionCallback connection;
    private final CacheServiceClient client;
    private final CacheOffering offering;
    private final RequestHandle handle;

    CacheReader(ConnectionCallback connection, CacheServiceClient client, CacheOffering offering, RequestHandle handle) {
        this.connection = connection;
        this.client = client;
        this.offering = offering;
        this.handle = handle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ConnectionCallback connectionCallback = this.connection;
        CacheServiceClient cacheServiceClient = this.client;
        CacheOffering cacheOffering = this.offering;
        RequestHandle requestHandle = this.handle;
        try {
            CacheResponse entry = cacheServiceClient.getCacheService().createRequest(cacheOffering);
            if (!entry.hasContents()) {
                requestHandle.setException(new RuntimeException("No entry contents."));
                connectionCallback.owner.cancel();
                return;
            }
            // A one-byte pushback buffer lets the probe read below be undone.
            PushbackInputStream stream = new CloseNotifyingPushbackStream(connectionCallback, entry.getContents(), 1);
            // Reading one byte proves the entry is not empty; end of stream becomes an IOException
            // that the catch block handles.
            int read = stream.read();
            if (read == -1) {
                throw new IOException("Unable to read from cache.");
            }
            // The probed byte is pushed back so the consumer reads the stream from its first byte.
            stream.unread(read);
            requestHandle.set(stream);
        } catch (IOException | RemoteException e) {
            AdLog.error("Unable to obtain a cache service instance.", e);
            requestHandle.setException(e);
            connectionCallback.owner.cancel();
        }
    }
}
