package com.google.android.gms.internal.ads;

import app.ads2.AdListenerRelay;

/**
 * Defers a single notifyLoaded call on the held listener so it can be posted to an executor.
 */
final class RelayLoadedTask implements Runnable {
    private final AdListenerRelay listener;

    private RelayLoadedTask(AdListenerRelay listener) {
        this.listener = listener;
    }

    static Runnable create(AdListenerRelay listener) {
        return new RelayLoadedTask(listener);
    }

    @Override
    public final void run() {
        this.listener.notifyLoaded();
    }
}
