package com.google.android.gms.internal.ads;

import app.ads2.ParcelableAdInfo;

/**
 * Deferred task that reports the captured failure code to the listener of the callback's loader.
 */
final class oO0O00o0 implements Runnable {
    private final oO0O00oO OooOO0;
    private final ParcelableAdInfo OooOO0O;

    oO0O00o0(oO0O00oO callback, ParcelableAdInfo info) {
        this.OooOO0 = callback;
        this.OooOO0O = info;
    }

    @Override
    public final void run() {
        oO0O00oO callback = this.OooOO0;
        ParcelableAdInfo info = this.OooOO0O;
        callback.OooO0OO.OooO0Oo.onErrorCode(info.code);
    }
}
