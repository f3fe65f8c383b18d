package com.google.android.gms.internal.ads;

/**
 * Captures a callback so the call can be posted as a Runnable. It carries no other data.
 */
final class oO000o00 implements Runnable {
    private final oO0OOo0o OooOO0;

    oO000o00(oO0OOo0o callback) {
        this.OooOO0 = callback;
    }

    @Override
    public final void run() {
        this.OooOO0.OooO0OO.OooO0Oo.getAdListener().onAdLoaded();
    }
}
