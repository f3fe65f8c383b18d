package com.google.android.gms.measurement.internal;

import app.measurement.MeasurementService;

/**
 * Hands a newly connected service to the owner's connector while holding the owner's lock.
 */
final class oOO0OO implements Runnable {
    final oOO0OoO0 OooOO0O;
    final MeasurementService OooOO0;

    oOO0OO(oOO0OoO0 owner, MeasurementService service) {
        this.OooOO0O = owner;
        this.OooOO0 = service;
    }

    @Override
    public final void run() {
        synchronized (OooOO0O) {
            oOO0OoO0.OooO00o(OooOO0O, false);
            // The service is handed over only when OooOoO() is false; otherwise it is dropped.
            if (!OooOO0O.OooOO0o.OooOoO()) {
                OooOO0O.OooOO0o.OooO00o.OooO0O0().OooOOo0()
                        .OooO00o("Connected to remote service");
                OooOO0O.OooOO0o.OooOo(OooOO0);
            }
        }
    }
}
