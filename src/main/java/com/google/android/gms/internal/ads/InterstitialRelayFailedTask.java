package com.google.android.gms.internal.ads;

import app.ads2.ParcelableAdInfo;

/**
 * Deferred task that reports the captured failure code to the load owner's ad listener relay.
 */
final class InterstitialRelayFailedTask implements Runnable {
    private final InterstitialLoadResultCallback loadOwner;
    private final ParcelableAdInfo info;

    InterstitialRelayFailedTask(InterstitialLoadResultCallback loadOwner, ParcelableAdInfo info) {
        this.loadOwner = loadOwner;
        this.info = info;
    }

    @Override
    public final void run() {
        InterstitialLoadResultCallback loadOwner = this.loadOwner;
        ParcelableAdInfo info = this.info;
        loadOwner.owner.adListenerRelay.notifyFailure(info.code);
    }
}
