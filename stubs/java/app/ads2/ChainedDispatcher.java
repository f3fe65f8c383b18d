// Stand-in for the ad SDK's listener hub of a rewarded ad: it keeps one
// listener of each kind the ad is given and passes each ad event on to the listeners that take it.
// A copy is linked to its source, and every event goes to the listeners of the first hub.
package app.ads2;

import java.util.concurrent.atomic.AtomicReference;

import app.callback2.EventNotifier;

public final class ChainedDispatcher extends EventNotifier {
    private final TaskRunner2 taskRunner;
    private ChainedDispatcher source;
    private final AtomicReference<RewardedLoadCallback> loadCallback = new AtomicReference<>();
    private final AtomicReference<RewardedAdListener> rewardedAdListener = new AtomicReference<>();
    private final AtomicReference<RewardedVideoListener> rewardedVideoListener = new AtomicReference<>();
    private final AtomicReference<JsEventHandler> skuListener = new AtomicReference<>();
    private final AtomicReference<AdEventListener3> adEventListener = new AtomicReference<>();
    private final AtomicReference<AdListenerBinder> paidEventListener = new AtomicReference<>();
    private final AtomicReference<EventNotifier> metadataListener = new AtomicReference<>();

    public ChainedDispatcher(TaskRunner2 taskRunner) {
        this.taskRunner = taskRunner;
    }

    public static ChainedDispatcher copyOf(ChainedDispatcher source) {
        ChainedDispatcher copy = new ChainedDispatcher(source.taskRunner);
        copy.source = source;
        return copy;
    }

    private ChainedDispatcher first() {
        ChainedDispatcher hub = this;
        while (hub.source != null) {
            hub = hub.source;
        }
        return hub;
    }

    public final void setLoadCallback(RewardedLoadCallback listener) {
        this.loadCallback.set(listener);
    }

    public final void setRewardedAdListener(RewardedAdListener listener) {
        this.rewardedAdListener.set(listener);
    }

    public final void setRewardedVideoListener(RewardedVideoListener listener) {
        this.rewardedVideoListener.set(listener);
    }

    public final void setSkuListener(JsEventHandler listener) {
        this.skuListener.set(listener);
    }

    public final void setAdEventListener(AdEventListener3 listener) {
        this.adEventListener.set(listener);
    }

    public final void setOnPaidEventListener(AdListenerBinder listener) {
        this.paidEventListener.set(listener);
    }

    public final void setListener(EventNotifier listener) {
        this.metadataListener.set(listener);
    }

    public final void onAdLoaded() {
        ChainedDispatcher hub = first();
        RemoteCallHelper.callRemote(hub.loadCallback, RewardedLoadCallback::onRewardedAdLoaded);
        RemoteCallHelper.callRemote(hub.rewardedVideoListener, RewardedVideoListener::onLoaded);
    }

    public final void onAdFailedToLoad(int errorCode) {
        ChainedDispatcher hub = first();
        RemoteCallHelper.callRemote(hub.loadCallback, listener -> listener.onRewardedAdFailedToLoad(errorCode));
        RemoteCallHelper.callRemote(hub.rewardedVideoListener, listener -> listener.onFailedToLoad(errorCode));
    }

    public final void notifyFailure(int errorCode) {
        onAdFailedToLoad(errorCode);
    }

    public final void onAdOpened() {
        ChainedDispatcher hub = first();
        RemoteCallHelper.callRemote(hub.rewardedAdListener, RewardedAdListener::onAdOpened);
        RemoteCallHelper.callRemote(hub.rewardedVideoListener, RewardedVideoListener::onOpened);
    }

    public final void onAdClosed() {
        ChainedDispatcher hub = first();
        RemoteCallHelper.callRemote(hub.rewardedAdListener, RewardedAdListener::onAdClosed);
        RemoteCallHelper.callRemote(hub.rewardedVideoListener, RewardedVideoListener::onClosed);
    }

    public final void onAdClicked() {
        ChainedDispatcher hub = first();
        RemoteCallHelper.callRemote(hub.rewardedVideoListener, RewardedVideoListener::onLeftApplication);
    }

    @Override
    public final void notifyChanged() {
        EventNotifier listener = first().metadataListener.get();
        if (listener != null) {
            listener.notifyChanged();
        }
    }

    /** Nothing listens for the ad's destruction. */
    public final void onAdDestroyed() {
    }

    public final void onAdFailedToShow(ParcelableAdInfo error) {
        dispatch(error);
    }

    public final void dispatch(ParcelableAdInfo error) {
        ChainedDispatcher hub = first();
        RemoteCallHelper.callRemote(hub.rewardedAdListener, listener -> listener.onAdMetadataChanged(error));
        RemoteCallHelper.callRemote(hub.rewardedAdListener, listener -> listener.onAdError(error.code));
    }

    public final void dispatch(RewardItem reward, String sku, String price) {
        ChainedDispatcher hub = first();
        RemoteCallHelper.callRemote(hub.skuListener, listener -> listener.reportSku(reward, sku, price));
    }

    public final void attach(ClickEvent paidEvent) {
        ChainedDispatcher hub = first();
        RemoteCallHelper.callRemote(hub.paidEventListener, listener -> listener.setListener(paidEvent));
    }
}
