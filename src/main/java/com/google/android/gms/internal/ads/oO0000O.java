package com.google.android.gms.internal.ads;

import app.ads2.AdListenerRelay;

/**
 * Defers a single notifyLoaded call on the held listener so it can be posted to an executor.
 */
final class oO0000O implements Runnable {
    private final AdListenerRelay OooOO0;

    private oO0000O(AdListenerRelay listener) {
        this.OooOO0 = listener;
    }

    static Runnable OooO00o(AdListenerRelay listener) {
        return new oO0000O(listener);
    }

    @Override
    public final void run() {
        this.OooOO0.notifyLoaded();
    }
}
