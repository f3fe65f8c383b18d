/*
 * Sends a Bundle of default event parameters, with the request metadata built by ServiceConnector,
 * to the bound MeasurementService when the task runs, either at once or after being queued until a
 * service is set.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;

import app.common.client.Preconditions;
import app.measurement.MeasurementService;

final class SendDefaultEventParamsTask implements Runnable {

    final ServiceConnector connector;

    final AppMetadata request;

    final Bundle params;

    SendDefaultEventParamsTask(ServiceConnector connector, AppMetadata request, Bundle bundle) {
        this.connector = connector;
        this.request = request;
        this.params = bundle;
    }

    @Override
    public final void run() {
        MeasurementService flags = ServiceConnector.getService(this.connector);
        // Without a service the default parameters are dropped after logging.
        if (flags == null) {
            this.connector.scion.getLog().error().log("Failed to send default event parameters to service");
            return;
        }
        try {
            // A null request throws NullPointerException, which the RemoteException catch does not
            // handle; when run from processQueuedTasks it is logged there as a RuntimeException.
            Preconditions.checkNotNull(this.request);
            flags.setDefaultEventParameters(this.params, this.request);
        } catch (RemoteException e) {
            this.connector.scion.getLog().error().log("Failed to send default event parameters to service", e);
        }
    }
}
