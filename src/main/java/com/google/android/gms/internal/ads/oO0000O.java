package com.google.android.gms.internal.ads;

import app.ads2.pp0;

/**
 * Defers a single OooOo00 call on the held listener so it can be posted to an executor.
 */
final class oO0000O implements Runnable {
    private final pp0 OooOO0;

    private oO0000O(pp0 listener) {
        this.OooOO0 = listener;
    }

    static Runnable OooO00o(pp0 listener) {
        return new oO0000O(listener);
    }

    @Override
    public final void run() {
        this.OooOO0.OooOo00();
    }
}
