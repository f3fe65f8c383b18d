package com.google.android.gms.measurement.internal;

import java.util.concurrent.atomic.AtomicReference;

final class oOo00o0o implements Runnable {
    final oO0O00O OooOO0O;
    final AtomicReference OooOO0;

    oOo00o0o(oO0O00O service, AtomicReference reference) {
        OooOO0O = service;
        OooOO0 = reference;
    }

    @Override
    public final void run() {
        // set happens under the caller's lock, and notify sits in finally, so a waiting thread
        // wakes even if the lookup throws and the reference stays unchanged.
        synchronized (OooOO0) {
            try {
                OooOO0.set(OooOO0O.OooO00o.OooOoO().OooOOo(OooOO0O.OooO00o.OooOoo0().OooOOoo(), o0O00_2.Oooo0oO));
            } finally {
                // Wakes the thread waiting for the result.
                OooOO0.notify();
            }

        }
    }
}
