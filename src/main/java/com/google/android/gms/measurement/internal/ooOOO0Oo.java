package com.google.android.gms.measurement.internal;

final class ooOOO0Oo implements Runnable {
    final oO0OO00 OooOO0O;
    final long OooOO0;

    ooOOO0Oo(oO0OO00 tracker, long time) {
        OooOO0O = tracker;
        OooOO0 = time;
    }

    @Override
    public final void run() {
        OooOO0O.OooO00o.OooOoO0().OooOOO(OooOO0);
        // Cleared only after the time has been handed on.
        OooOO0O.OooO0o0 = null;
    }
}
