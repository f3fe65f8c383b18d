package com.google.android.gms.measurement.internal;

/**
 * Runs when the delay elapses. It only logs and does not cancel or reorder any task.
 */
final class QueuedTooLongTask extends DelayedRunnable {

    final ServiceConnector connector;

    QueuedTooLongTask(ServiceConnector connector, ScionServices host) {
        super(host);
        this.connector = connector;
    }

    @Override
    public final void run() {
        this.connector.scion.getLog().warning().log("Tasks have been queued for a long time");
    }
}
