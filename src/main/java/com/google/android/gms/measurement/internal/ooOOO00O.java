package com.google.android.gms.measurement.internal;

final class ooOOO00O implements Runnable {
    final oO0OO00 OooOO0o;
    final oO0O0O0o OooOO0;
    final long OooOO0O;

    ooOOO00O(oO0OO00 tracker, oO0O0O0o screen, long time) {
        OooOO0o = tracker;
        OooOO0 = screen;
        OooOO0O = time;
    }

    @Override
    public final void run() {
        oO0OO00.OooOoO0(OooOO0o, OooOO0, false, OooOO0O);
        oO0OO00 tracker = OooOO0o;
        // The field and the context value are cleared only after OooOoO0 has run with the captured
        // screen.
        tracker.OooO0o0 = null;
        tracker.OooO00o.Oooo0o0().OooOo0(null);
    }
}
