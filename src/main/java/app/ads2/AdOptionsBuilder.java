/*
 * Fills the listener fields of one shared AdEventDispatcher3, one setter per field. Each setter
 * returns this, so calls chain and can come in any order, and a repeated call overwrites the
 * earlier value.
 */
package app.ads2;

import app.core.ResultCallback;

public final class AdOptionsBuilder {

    private final AdEventDispatcher3 target;

    AdOptionsBuilder(AdEventDispatcher3 target) {
        this.target = target;
    }

    /**
     * The field written is not the one the setter's name suggests: rewardListener here, then
     * adListener, adRequestListener, appEventListener, lifecycleListener and videoListener below.
     */
    public final AdOptionsBuilder setAdListener(CallbackRegistry callback) {
        target.rewardListener = callback;
        return this;
    }

    public final AdOptionsBuilder setAppEventListener(AppEventCallback callback) {
        target.adListener = callback;
        return this;
    }

    public final AdOptionsBuilder setPublisherListener(ResultCallback callback) {
        target.adRequestListener = callback;
        return this;
    }

    public final AdOptionsBuilder setRewardListener(RewardCallback callback) {
        target.appEventListener = callback;
        return this;
    }

    public final AdOptionsBuilder setVideoListener(ChainedDispatcher callback) {
        target.lifecycleListener = callback;
        return this;
    }

    public final AdOptionsBuilder setMediationListener(ListenerHub2 hub) {
        target.videoListener = hub;
        return this;
    }

}
