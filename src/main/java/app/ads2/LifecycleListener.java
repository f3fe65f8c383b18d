package app.ads2;

import android.os.Bundle;

/**
 * Maps the mediation rewarded video listener's callbacks onto four broadcasters. Callbacks with
 * empty bodies forward nothing. The names are AdCallback's; the transaction code and the public
 * MediationRewardedVideoAdListener callback each one stands for are noted at each method.
 */
final class LifecycleListener extends BaseCallback {
    private final LifecycleBroadcaster lifecycleBroadcaster;
    private final SetBroadcaster setBroadcaster;
    private final ItemEventBroadcaster statusBroadcaster;
    private final AdListenerDispatcher adListenerDispatcher;

    LifecycleListener(AdLoaderAdapter outer, LifecycleBroadcaster lifecycleBroadcaster, SetBroadcaster setBroadcaster,
                      ItemEventBroadcaster statusBroadcaster, AdListenerDispatcher dispatcher) {
        this.lifecycleBroadcaster = lifecycleBroadcaster;
        this.setBroadcaster = setBroadcaster;
        this.statusBroadcaster = statusBroadcaster;
        this.adListenerDispatcher = dispatcher;
    }

    // 12: ad metadata changed.
    @Override
    public final void notifyBundle(Bundle bundle) {}

    @Override
    public final void onShow(com.google.android.gms.dynamic.IObjectWrapper wrapper) {
        // 11: video completed. It goes to the listener dispatcher, not to a broadcaster.
        this.adListenerDispatcher.onReady();
    }

    @Override
    public final void onClose(com.google.android.gms.dynamic.IObjectWrapper wrapper) {
        // 6: ad closed, reported as the overlay closing. The matching open signal comes from
        // onReady.
        this.lifecycleBroadcaster.onOverlayClosed();
    }

    // 2: initialization failed.
    @Override
    public final void onCode(com.google.android.gms.dynamic.IObjectWrapper wrapper, int i) {}

    @Override
    public final void onExpand(com.google.android.gms.dynamic.IObjectWrapper wrapper) {
        // 8: ad clicked; only the click broadcaster hears of it.
        this.setBroadcaster.onEvent();
    }

    // 10: ad left the application.
    @Override
    public final void onResize(com.google.android.gms.dynamic.IObjectWrapper wrapper) {
        this.statusBroadcaster.onAdOpened();
    }

    // 5: video started.
    @Override
    public final void onLoad(com.google.android.gms.dynamic.IObjectWrapper wrapper) {
        this.statusBroadcaster.onAdLoaded();
    }

    // 1: initialization succeeded.
    @Override
    public final void onHide(com.google.android.gms.dynamic.IObjectWrapper wrapper) {}

    // 9: ad failed to load.
    @Override
    public final void onError(com.google.android.gms.dynamic.IObjectWrapper wrapper, int i) {}

    @Override
    public final void onReady(com.google.android.gms.dynamic.IObjectWrapper wrapper) {
        // 4: ad opened, reported as the overlay opening, which pairs with onClose closing it.
        this.lifecycleBroadcaster.onOverlayOpened();
    }

    @Override
    public final void onPayload(com.google.android.gms.dynamic.IObjectWrapper wrapper, RewardInfo metadata) {
        // 7: rewarded. The reward is passed through unchanged.
        this.adListenerDispatcher.onData(metadata);
    }

    // 3: ad loaded.
    @Override
    public final void onDismiss(com.google.android.gms.dynamic.IObjectWrapper wrapper) {}
}
