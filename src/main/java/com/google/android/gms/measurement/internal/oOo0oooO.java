package com.google.android.gms.measurement.internal;

import android.os.Bundle;

final class oOo0oooO implements Runnable {
    final oO0OO00 OooOOO;
    final Bundle OooOO0;
    final oO0O0O0o OooOO0O;
    final oO0O0O0o OooOO0o;
    final long OooOOO0;

    oOo0oooO(oO0OO00 tracker, Bundle bundle, oO0O0O0o start, oO0O0O0o end, long time) {
        OooOOO = tracker;
        OooOO0 = bundle;
        OooOO0O = start;
        OooOO0o = end;
        OooOOO0 = time;
    }

    @Override
    public final void run() {
        // Passes every captured value unchanged, so the bundle, both screens and the time are
        // fixed when this is constructed.
        oO0OO00.OooOo(OooOOO, OooOO0, OooOO0O, OooOO0o, OooOOO0);
    }
}
