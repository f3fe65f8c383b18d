package com.google.android.gms.measurement.internal;

import app.measurement.MeasurementService;

/**
 * Hands a newly connected service to the owner's connector while holding the owner's lock.
 */
final class RemoteServiceConnectedTask implements Runnable {
    final MeasurementServiceConnection connection;
    final MeasurementService service;

    RemoteServiceConnectedTask(MeasurementServiceConnection owner, MeasurementService service) {
        this.connection = owner;
        this.service = service;
    }

    @Override
    public final void run() {
        synchronized (connection) {
            MeasurementServiceConnection.OooO00o(connection, false);
            // The service is handed over only when isConnected() is false; otherwise it is dropped.
            if (!connection.OooOO0o.isConnected()) {
                connection.OooOO0o.scion.getLog().info()
                        .log("Connected to remote service");
                connection.OooOO0o.setService(service);
            }
        }
    }
}
