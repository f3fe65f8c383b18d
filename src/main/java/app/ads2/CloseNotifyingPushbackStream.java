/*
 * PushbackInputStream with a one-byte pushback buffer. On close it cancels the owner of its
 * ConnectionCallback, then closes the wrapped stream; the third constructor argument is ignored.
 */
package app.ads2;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

final class CloseNotifyingPushbackStream extends PushbackInputStream {
    private final ConnectionCallback connectionCallback;

    CloseNotifyingPushbackStream(ConnectionCallback callback, InputStream inputStream, int unused) {
        super(inputStream, 1);
        this.connectionCallback = callback;
    }

    @Override
    public final synchronized void close() throws IOException {
        this.connectionCallback.owner.cancel();
        super.close();
    }
}
