/*
 * Future callback that reports the outcome to the fetcher's listenerBroadcaster. It calls
 * onMuteChanged(true) on success, whatever the result value, and onMuteChanged(false) on any
 * failure.
 */
package app.ads2;

import com.google.common.util.concurrent.FutureCallback;
import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class FlagUpdateCallback implements FutureCallback {
    private final CachedFetcher fetcher;

    FlagUpdateCallback(CachedFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public final void onSuccess(@NullableDecl Object obj) {
        this.fetcher.listenerBroadcaster.onMuteChanged(true);
    }

    @Override
    public final void onFailure(Throwable th) {
        this.fetcher.listenerBroadcaster.onMuteChanged(false);
    }
}
