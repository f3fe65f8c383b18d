package com.google.android.gms.internal.ads;

import app.ads2.ParcelableAdInfo;

/**
 * Deferred task that reports the captured failure code to the load owner's ad listener relay.
 */
final class oO0Oo0oo implements Runnable {
    private final oO000O0 OooOO0;
    private final ParcelableAdInfo OooOO0O;

    oO0Oo0oo(oO000O0 loadOwner, ParcelableAdInfo info) {
        this.OooOO0 = loadOwner;
        this.OooOO0O = info;
    }

    @Override
    public final void run() {
        oO000O0 loadOwner = this.OooOO0;
        ParcelableAdInfo info = this.OooOO0O;
        loadOwner.OooO0O0.OooOOO0.notifyFailure(info.code);
    }
}
