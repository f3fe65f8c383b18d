/*
 * Relays notifications to the holder's listener: a message becomes onError with code 0 and that
 * message, and completion becomes onComplete.
 */
package app.ads2;

final class WebViewCallbackAdapter extends RewardedCallbackStub {
    private AdapterListenerHolder<AdLoaderInterface, AdResultNotifier> owner;

    WebViewCallbackAdapter(RewardedRtbLoader rewardedRtbLoader, AdapterListenerHolder adapterListenerHolder) {
        this.owner = adapterListenerHolder;
    }

    @Override
    public final void notifyMessage(String message) {
        this.owner.listener.onError(0, message);
    }

    @Override
    public final void notifyComplete() {
        this.owner.listener.onComplete();
    }
}
