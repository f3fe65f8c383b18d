package com.google.android.gms.measurement.internal;

import app.measurement.MeasurementService;

final class oOO0O0O implements Runnable {

    final oOO0OoO0 OooOO0O;

    final MeasurementService OooOO0;

    oOO0O0O(oOO0OoO0 connection, MeasurementService measurementService) {
        this.OooOO0O = connection;
        this.OooOO0 = measurementService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The connection's lock is held, and false is written before the check, so it is set even
        // when OooOoO() is true and OooOo is skipped.
        synchronized (this.OooOO0O) {
            oOO0OoO0.OooO00o(this.OooOO0O, false);
            if (!this.OooOO0O.OooOO0o.OooOoO()) {
                this.OooOO0O.OooOO0o.OooO00o.OooO0O0().OooOo0O().OooO00o("Connected to service");
                this.OooOO0O.OooOO0o.OooOo(this.OooOO0);
            }
        }
    }
}
