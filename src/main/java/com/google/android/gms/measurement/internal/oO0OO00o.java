package com.google.android.gms.measurement.internal;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stores a result in the reference and wakes a waiting thread.
 */
final class oO0OO00o implements Runnable {

    final AtomicReference OooOO0;
    final oO0O00O OooOO0O;

    oO0OO00o(oO0O00O owner, AtomicReference reference) {
        this.OooOO0O = owner;
        this.OooOO0 = reference;
    }

    @Override
    public final void run() {
        // The monitor is held so notify is legal. Notify runs in finally, so the waiter wakes even
        // if the read throws.
        synchronized (this.OooOO0) {
            try {
                this.OooOO0.set(this.OooOO0O.OooO00o.OooOoO().OooOO0O(this.OooOO0O.OooO00o.OooOoo0().OooOOoo(), o0O00_2.Oooo));
            } finally {
                // Wake the thread waiting on the reference
                this.OooOO0.notify();
            }
        }
    }
}
