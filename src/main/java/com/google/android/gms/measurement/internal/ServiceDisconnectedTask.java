package com.google.android.gms.measurement.internal;

import android.content.ComponentName;

/**
 * Runnable that forwards the captured component name to the owner's connector.
 */
final class ServiceDisconnectedTask implements Runnable {
    final oOO0OoO0 connection;
    final ComponentName componentName;

    ServiceDisconnectedTask(oOO0OoO0 owner, ComponentName componentName) {
        this.connection = owner;
        this.componentName = componentName;
    }

    @Override
    public final void run() {
        ServiceConnector.onServiceDisconnected(connection.OooOO0o, componentName);
    }
}
