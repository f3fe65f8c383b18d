// Stand-in for the ad SDK's relay to an ad manager's ad listener (not in the first commit): holds
// the listener the app sets and tells it when the ad loads or fails to load.
package app.ads2;

import java.util.concurrent.atomic.AtomicReference;

public final class AdListenerRelay {
    private final AtomicReference<IAdCallbackListener> listener = new AtomicReference<>();

    public final void setListener(IAdCallbackListener listener) {
        this.listener.set(listener);
    }

    public final IAdCallbackListener getListener() {
        return this.listener.get();
    }

    public final void notifyLoaded() {
        RemoteCallHelper.callRemote(this.listener, IAdCallbackListener::onAdLoaded);
    }

    public final void notifyFailure(int errorCode) {
        RemoteCallHelper.callRemote(this.listener, listener -> listener.onAdFailedToLoad(errorCode));
    }
}
