package app.ads2;

import android.os.Bundle;

/**
 * Maps ad lifecycle callbacks onto four broadcasters. Callbacks with empty bodies forward nothing.
 */
final class LifecycleListener extends AbstractAdListener {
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

    @Override
    public final void onCreate(Bundle bundle) {}

    @Override
    public final void onStart(com.google.android.gms.dynamic.IObjectWrapper wrapper) {
        // Start goes to the listener dispatcher, not to a broadcaster.
        this.adListenerDispatcher.dispatchStart();
    }

    @Override
    public final void onPause(com.google.android.gms.dynamic.IObjectWrapper wrapper) {
        // Pause is reported as the overlay closing. The matching open signal comes from
        // onAdClicked, not from onAdOpened.
        this.lifecycleBroadcaster.onOverlayClosed();
    }

    @Override
    public final void onStop(com.google.android.gms.dynamic.IObjectWrapper wrapper, int i) {}

    @Override
    public final void onResume(com.google.android.gms.dynamic.IObjectWrapper wrapper) {
        // Resume only notifies the set broadcaster that something changed.
        this.setBroadcaster.onEvent();
    }

    @Override
    public final void onAdOpened(com.google.android.gms.dynamic.IObjectWrapper wrapper) {
        this.statusBroadcaster.onAdOpened();
    }

    @Override
    public final void onAdLoaded(com.google.android.gms.dynamic.IObjectWrapper wrapper) {
        this.statusBroadcaster.onAdLoaded();
    }

    @Override
    public final void onAdClosed(com.google.android.gms.dynamic.IObjectWrapper wrapper) {}

    @Override
    public final void onAdFailed(com.google.android.gms.dynamic.IObjectWrapper wrapper, int i) {}

    @Override
    public final void onAdClicked(com.google.android.gms.dynamic.IObjectWrapper wrapper) {
        // A click is reported as the overlay opening, which pairs with onPause closing it.
        this.lifecycleBroadcaster.onOverlayOpened();
    }

    @Override
    public final void onAdMetadata(com.google.android.gms.dynamic.IObjectWrapper wrapper, AdMetadata metadata) {
        // Metadata is passed through unchanged.
        this.adListenerDispatcher.dispatchMetadata(metadata);
    }

    @Override
    public final void onUnused(com.google.android.gms.dynamic.IObjectWrapper wrapper) {}
}
