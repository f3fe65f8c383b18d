package com.google.android.gms.measurement.internal;

/**
 * Runnable calling two static helpers on the owner's connector, null argument first.
 */
final class ClearServiceAndFlushTask implements Runnable {
    final MeasurementServiceConnection connection;

    ClearServiceAndFlushTask(MeasurementServiceConnection owner) {
        this.connection = owner;
    }

    @Override
    public final void run() {
        ServiceConnector.clearService(connection.OooOO0o, null);
        ServiceConnector.processQueuedTasks(connection.OooOO0o);
    }
}
