package com.google.android.gms.internal.ads;

/**
 * Deferred task that tells the load owner's rewarded listener hub the ad loaded.
 */
final class oO0Ooooo implements Runnable {
    private final oO000O0 OooOO0;

    oO0Ooooo(oO000O0 loadOwner) {
        this.OooOO0 = loadOwner;
    }

    @Override
    public final void run() {
        this.OooOO0.OooO0O0.OooOOOO.onAdLoaded();
    }
}
