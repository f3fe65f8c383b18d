/*
 * Turns the outcome of a signal future into a volume-change notice on the owner's broadcaster:
 * true on success, false on failure.
 */
package app.ads2;

import com.google.common.util.concurrent.FutureCallback;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class SignalCallbackAdapter implements FutureCallback {

    private final CachedFetcher owner;

    SignalCallbackAdapter(CachedFetcher owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(@NullableDecl Object result) {
        // A non-null result of any other type throws ClassCastException here, before the
        // broadcaster is notified.
        AdResponseParcel response = (AdResponseParcel) result;
        owner.listenerBroadcaster.onVolumeChanged(true);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        owner.listenerBroadcaster.onVolumeChanged(false);
    }
}
