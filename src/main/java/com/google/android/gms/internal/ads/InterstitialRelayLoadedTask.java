package com.google.android.gms.internal.ads;

/**
 * Deferred task that tells the load owner's ad listener relay the ad loaded.
 */
final class InterstitialRelayLoadedTask implements Runnable {
    private final InterstitialLoadResultCallback loadOwner;

    InterstitialRelayLoadedTask(InterstitialLoadResultCallback loadOwner) {
        this.loadOwner = loadOwner;
    }

    @Override
    public final void run() {
        this.loadOwner.owner.adListenerRelay.notifyLoaded();
    }
}
