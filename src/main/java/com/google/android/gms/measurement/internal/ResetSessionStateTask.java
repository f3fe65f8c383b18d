/*
 * Asks the connected measurement service to reset its session state for the captured app metadata,
 * then restarts the connector's timers. A missing service or a RemoteException is only logged.
 */
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import app.common.client.Preconditions;
import app.measurement.MeasurementService;

final class ResetSessionStateTask implements Runnable {
    final ServiceConnector connector;
    final AppMetadata request;

    ResetSessionStateTask(ServiceConnector connector, AppMetadata request) {
        this.connector = connector;
        this.request = request;
    }

    @Override
    public final void run() {
        // The service is read when the task runs, so if there is no service at that point the null
        // branch below is taken.
        MeasurementService service = ServiceConnector.getService(connector);
        // With no service, only the message is recorded and the reset call is skipped.
        if (service == null) {
            connector.scion.getLog().error().log("Failed to send consent settings to service");
            return;
        }

        try {
            // A null request throws here, inside the try, but only RemoteException is caught, so
            // that exception leaves run.
            Preconditions.checkNotNull(request);
            service.resetSessionState(request);
            // Reached only after resetSessionState returns without throwing.
            ServiceConnector.restartTimers(connector);
        } catch (RemoteException e) {
            connector.scion.getLog().error().log("Failed to send consent settings to the service", e);
        }

    }
}
