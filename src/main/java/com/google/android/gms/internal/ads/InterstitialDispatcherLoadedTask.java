package com.google.android.gms.internal.ads;

/**
 * Deferred task that tells the load owner's rewarded listener hub the ad loaded.
 */
final class InterstitialDispatcherLoadedTask implements Runnable {
    private final InterstitialLoadResultCallback loadOwner;

    InterstitialDispatcherLoadedTask(InterstitialLoadResultCallback loadOwner) {
        this.loadOwner = loadOwner;
    }

    @Override
    public final void run() {
        this.loadOwner.owner.chainedDispatcher.onAdLoaded();
    }
}
