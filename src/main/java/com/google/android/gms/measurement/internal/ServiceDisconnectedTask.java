/*
 * Holds a connection and a component name until run, then passes both, with the connection's
 * OooOO0o field, to ServiceConnector.onServiceDisconnected.
 */
package com.google.android.gms.measurement.internal;

import android.content.ComponentName;

/**
 * Runnable that forwards the captured component name to the owner's connector.
 */
final class ServiceDisconnectedTask implements Runnable {
    final MeasurementServiceConnection connection;
    final ComponentName componentName;

    ServiceDisconnectedTask(MeasurementServiceConnection owner, ComponentName componentName) {
        this.connection = owner;
        this.componentName = componentName;
    }

    @Override
    public final void run() {
        // The field is read when the task runs, not when it is built, so a later change to it is
        // seen here.
        ServiceConnector.onServiceDisconnected(connection.OooOO0o, componentName);
    }
}
