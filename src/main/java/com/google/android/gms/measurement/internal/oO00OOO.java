package com.google.android.gms.measurement.internal;

final class oO00OOO implements Runnable {
    final oO0O00O OooOO0O;
    final long OooOO0;

    oO00OOO(oO0O00O service, long sessionTimeout) {
        this.OooOO0O = service;
        this.OooOO0 = sessionTimeout;
    }

    @Override
    public final void run() {
        // The timeout is stored before it is logged, and is passed on as given, with no range
        // check.
        this.OooOO0O.OooO00o.Oooo000().OooOO0O.OooO0O0(this.OooOO0);
        this.OooOO0O.OooO00o.OooO0O0().OooOOo0().OooO0O0("Session timeout duration set",
                this.OooOO0);
    }
}
