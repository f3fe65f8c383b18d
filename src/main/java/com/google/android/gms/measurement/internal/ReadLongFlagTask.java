/*
 * Reads a long config flag for the app id into a shared AtomicReference, for a thread waiting on
 * that reference.
 */
package com.google.android.gms.measurement.internal;

import java.util.concurrent.atomic.AtomicReference;

final class ReadLongFlagTask implements Runnable {
    final ScionFrontend frontend;
    final AtomicReference result;

    ReadLongFlagTask(ScionFrontend service, AtomicReference reference) {
        frontend = service;
        result = reference;
    }

    @Override
    public final void run() {
        // notify needs this monitor, and the finally block wakes the waiter even when the read
        // throws.
        synchronized (result) {
            try {
                result.set(frontend.scion.getConfig().getLong(frontend.scion.getAppIdentity().getAppId(), ServiceFlags.testLongFlag));
            } finally {
                // Wakes the thread waiting for the result.
                result.notify();
            }

        }
    }
}
