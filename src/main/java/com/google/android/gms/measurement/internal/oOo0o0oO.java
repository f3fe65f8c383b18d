package com.google.android.gms.measurement.internal;

final class oOo0o0oO implements Runnable {
    final oO0OO00 OooOO0;

    oOo0o0oO(oO0OO00 tracker) {
        OooOO0 = tracker;
    }

    @Override
    public final void run() {
        oO0OO00 tracker = OooOO0;
        // Overwrites the tracker's field with a value computed from the tracker itself.
        tracker.OooO0o0 = oO0OO00.OooOOo(tracker);
    }
}
