// Stand-in for one of the analytics SDK's service connection tasks: the start of a session sent to the service.
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import app.common.client.Preconditions;
import app.measurement.MeasurementService;

final class SendSessionStartTask implements Runnable {
    final ServiceConnector connector;
    final AppMetadata request;

    SendSessionStartTask(ServiceConnector connector, AppMetadata request) {
        this.connector = connector;
        this.request = request;
    }

    @Override
    public final void run() {
        MeasurementService service = ServiceConnector.getService(this.connector);
        if (service == null) {
            this.connector.scion.getLog().error().log("Failed to send session start; not connected to service");
            return;
        }
        try {
            Preconditions.checkNotNull(this.request);
            service.beginSession(this.request);
            ServiceConnector.restartTimers(this.connector);
        } catch (RemoteException e) {
            this.connector.scion.getLog().error().log("Failed to send session start", e);
        }
    }
}
