package com.google.android.gms.measurement.internal;

import app.measurement.MeasurementService;

final class ServiceConnectedTask implements Runnable {

    final oOO0OoO0 connection;

    final MeasurementService service;

    ServiceConnectedTask(oOO0OoO0 connection, MeasurementService measurementService) {
        this.connection = connection;
        this.service = measurementService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The connection's lock is held, and false is written before the check, so it is set even
        // when isConnected() is true and setService is skipped.
        synchronized (this.connection) {
            oOO0OoO0.OooO00o(this.connection, false);
            if (!this.connection.OooOO0o.isConnected()) {
                this.connection.OooOO0o.scion.getLog().verbose().log("Connected to service");
                this.connection.OooOO0o.setService(this.service);
            }
        }
    }
}
