// Stand-in for the ad SDK's relay to an ad manager's ad listener: holds
// the listener the app sets and tells it when the ad loads, fails to load, opens or leaves the app
// (the ad event emitter's onAdClicked, as ChainedDispatcher reads it); the emitter's other events
// have no counterpart on that listener.
package app.ads2;

import java.util.concurrent.atomic.AtomicReference;

public final class AdListenerRelay implements RewardCallback {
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

    @Override
    public final void onAdOpened() {
        RemoteCallHelper.callRemote(this.listener, IAdCallbackListener::onAdOpened);
    }

    @Override
    public final void onAdClicked() {
        RemoteCallHelper.callRemote(this.listener, IAdCallbackListener::onAdLeftApplication);
    }

    @Override
    public final void onPaused() {
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onAdDestroyed() {
    }
}
