package com.google.android.gms.measurement.internal;

import app.measurement.MeasurementService;

final class ServiceConnectedTask implements Runnable {

    final MeasurementServiceConnection connection;

    final MeasurementService service;

    ServiceConnectedTask(MeasurementServiceConnection connection, MeasurementService measurementService) {
        this.connection = connection;
        this.service = measurementService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The connection's lock is held, and false is written before the check, so it is set even
        // when isConnected() is true and setService is skipped.
        synchronized (this.connection) {
            MeasurementServiceConnection.OooO00o(this.connection, false);
            if (!this.connection.OooOO0o.isConnected()) {
                this.connection.OooOO0o.scion.getLog().verbose().log("Connected to service");
                this.connection.OooOO0o.setService(this.service);
            }
        }
    }
}
