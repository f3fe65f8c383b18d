package com.google.android.gms.internal.ads;

import app.ads2.ParcelableAdInfo;

/**
 * Captures a callback and a response so the call can be posted as a Runnable. Only the response
 * code is forwarded.
 */
final class oO000Oo implements Runnable {
    private final oO0OOo0o OooOO0;
    private final ParcelableAdInfo OooOO0O;

    oO000Oo(oO0OOo0o callback, ParcelableAdInfo response) {
        this.OooOO0 = callback;
        this.OooOO0O = response;
    }

    @Override
    public final void run() {
        oO0OOo0o callback = OooOO0;
        ParcelableAdInfo info = OooOO0O;
        callback.OooO0OO.OooO0Oo.getFailureListener().onErrorCode(info.code);
    }
}
