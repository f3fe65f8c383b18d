package com.google.android.gms.measurement.internal;

import java.util.concurrent.atomic.AtomicReference;

final class oOo00ooO implements Runnable {
    final oO0O00O OooOO0O;
    final AtomicReference OooOO0;

    oOo00ooO(oO0O00O service, AtomicReference reference) {
        OooOO0O = service;
        OooOO0 = reference;
    }

    @Override
    public final void run() {
        // Same pattern as oOo00o0o: the result is set under the lock, and notify in finally wakes
        // the waiter even when the lookup fails.
        synchronized (OooOO0) {
            try {
                OooOO0.set(OooOO0O.OooO00o.OooOoO().OooOOOO(OooOO0O.OooO00o.OooOoo0().OooOOoo(), o0O00_2.Oooo0oo));
            } finally {
                // Wakes the thread waiting for the result.
                OooOO0.notify();
            }

        }
    }
}
