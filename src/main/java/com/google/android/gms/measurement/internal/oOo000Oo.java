package com.google.android.gms.measurement.internal;

final class oOo000Oo implements Runnable {
    final oO0O00O OooOO0O;
    final Boolean OooOO0;

    oOo000Oo(oO0O00O service, Boolean value) {
        OooOO0O = service;
        OooOO0 = value;
    }

    @Override
    public final void run() {
        // Passes the captured Boolean, which may be null, along with true.
        oO0O00O.OooooOO(OooOO0O, OooOO0, true);
    }
}
