package com.google.android.gms.measurement.internal;

/**
 * Runnable passing the captured time to oo00.OooOOo0 for the tracker.
 */
final class oOOO0OO0 implements Runnable {
    final oo00 OooOO0O;
    final long OooOO0;

    oOOO0OO0(oo00 tracker, long time) {
        this.OooOO0O = tracker;
        this.OooOO0 = time;
    }

    @Override
    public final void run() {
        oo00.OooOOo0(OooOO0O, OooOO0);
    }
}
