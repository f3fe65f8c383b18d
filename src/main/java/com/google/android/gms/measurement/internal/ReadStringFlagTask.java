/*
 * Reads a test string flag for the app's id from config and publishes it through the
 * AtomicReference. It then wakes a thread that waits on that reference's monitor, even if the read
 * throws.
 */
package com.google.android.gms.measurement.internal;

import java.util.concurrent.atomic.AtomicReference;

final class ReadStringFlagTask implements Runnable {

    final AtomicReference result;
    final ScionFrontend frontend;

    ReadStringFlagTask(ScionFrontend owner, AtomicReference reference) {
        this.frontend = owner;
        this.result = reference;
    }

    @Override
    public final void run() {
        // notify must be called while holding the same monitor the waiting thread waits on.
        synchronized (this.result) {
            try {
                this.result.set(this.frontend.scion.getConfig().getString(this.frontend.scion.getAppIdentity().getAppId(), ServiceFlags.testStringFlag));
            } finally {
                // Wake the thread waiting on the reference
                this.result.notify();
            }
        }
    }
}
