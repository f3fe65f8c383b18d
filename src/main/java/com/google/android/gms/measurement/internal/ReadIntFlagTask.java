package com.google.android.gms.measurement.internal;

import java.util.concurrent.atomic.AtomicReference;

final class ReadIntFlagTask implements Runnable {
    final ScionFrontend frontend;
    final AtomicReference result;

    ReadIntFlagTask(ScionFrontend service, AtomicReference reference) {
        frontend = service;
        result = reference;
    }

    @Override
    public final void run() {
        // Same pattern as ReadLongFlagTask: the result is set under the lock, and notify in finally wakes
        // the waiter even when the lookup fails.
        synchronized (result) {
            try {
                result.set(frontend.scion.getConfig().getInt(frontend.scion.getAppIdentity().getAppId(), ServiceFlags.testIntFlag));
            } finally {
                // Wakes the thread waiting for the result.
                result.notify();
            }

        }
    }
}
