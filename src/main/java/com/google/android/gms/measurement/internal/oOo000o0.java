package com.google.android.gms.measurement.internal;

import app.measurement.ConsentSettings;

final class oOo000o0 implements Runnable {
    final oO0O00O OooOOO;
    final ConsentSettings OooOO0;
    final int OooOO0O;
    final long OooOO0o;
    final boolean OooOOO0;

    oOo000o0(oO0O00O service, ConsentSettings settings, int index, long delay, boolean force) {
        OooOOO = service;
        OooOO0 = settings;
        OooOO0O = index;
        OooOO0o = delay;
        OooOOO0 = force;
    }

    @Override
    public final void run() {
        // Applies the settings first but records no time, unlike oOo0000O, and passes false as the
        // fifth argument to access$800.
        OooOOO.Oooo0OO(OooOO0);
        oO0O00O.access$800(OooOOO, OooOO0, OooOO0O, OooOO0o, false, OooOOO0);
    }
}
