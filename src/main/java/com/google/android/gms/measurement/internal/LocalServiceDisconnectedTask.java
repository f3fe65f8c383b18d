/*
 * Reports loss of the local measurement service: it takes the ServiceConnector from the
 * MeasurementServiceConnection, calls OooO0Oo on its Scion, and passes onServiceDisconnected a
 * ComponentName built from the app's Context and the AppMeasurementService class name.
 */
package com.google.android.gms.measurement.internal;

import android.content.ComponentName;
import android.content.Context;

final class LocalServiceDisconnectedTask implements Runnable {
    final MeasurementServiceConnection connection;

    LocalServiceDisconnectedTask(MeasurementServiceConnection owner) {
        this.connection = owner;
    }

    @Override
    public final void run() {
        final ServiceConnector connector = connection.OooOO0o;
        Context context = connector.scion.getContext();
        connection.OooOO0o.scion.OooO0Oo();
        ServiceConnector.onServiceDisconnected(connector,
                new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
    }
}
