/*
 * Future for an InputStream whose cancel also cancels the underlying session.
 */
package app.ads2;

import java.io.InputStream;

final class CancellableStreamFuture extends RequestHandle<InputStream> {
    private final AdLoaderSession source;

    CancellableStreamFuture(AdLoaderSession adLoaderSession) {
        this.source = adLoaderSession;
    }

    @Override
    public final boolean cancel(boolean z) {
        // The session is cancelled first, even when the future is already done and super.cancel
        // returns false.
        this.source.cancel();
        return super.cancel(z);
    }
}
