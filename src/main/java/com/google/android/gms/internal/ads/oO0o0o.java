package com.google.android.gms.internal.ads;

/**
 * Deferred task that tells the load owner's ad listener relay the ad loaded.
 */
final class oO0o0o implements Runnable {
    private final oO000O0 OooOO0;

    oO0o0o(oO000O0 loadOwner) {
        this.OooOO0 = loadOwner;
    }

    @Override
    public final void run() {
        this.OooOO0.OooO0O0.OooOOO0.notifyLoaded();
    }
}
