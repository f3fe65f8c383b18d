package com.google.android.gms.measurement.internal;

import app.measurement.ConsentSettings;

final class oOo0000O implements Runnable {
    final oO0O00O OooOOOO;
    final ConsentSettings OooOO0;
    final long OooOO0O;
    final int OooOO0o;
    final long OooOOO0;
    final boolean OooOOO;

    oOo0000O(oO0O00O service, ConsentSettings settings, long time, int index, long delay, boolean force) {
        OooOOOO = service;
        OooOO0 = settings;
        OooOO0O = time;
        OooOO0o = index;
        OooOOO0 = delay;
        OooOOO = force;
    }

    @Override
    public final void run() {
        // Applies the settings first, records the time with false, then calls access$800 with true
        // as the fifth argument. oOo000o0 skips the middle step and passes false there.
        OooOOOO.Oooo0OO(OooOO0);
        OooOOOO.OooOoO(OooOO0O, false);
        oO0O00O.access$800(OooOOOO, OooOO0, OooOO0o, OooOOO0, true, OooOOO);
    }
}
