// Stand-in for one of the analytics SDK's service connection tasks: the service's reset of the app's analytics data.
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import app.common.client.Preconditions;
import app.measurement.MeasurementService;

final class ResetAnalyticsDataTask implements Runnable {
    final ServiceConnector connector;
    final AppMetadata request;

    ResetAnalyticsDataTask(ServiceConnector connector, AppMetadata request) {
        this.connector = connector;
        this.request = request;
    }

    @Override
    public final void run() {
        MeasurementService service = ServiceConnector.getService(this.connector);
        if (service == null) {
            this.connector.scion.getLog().error().log("Failed to reset analytics data; not connected to service");
            return;
        }
        try {
            Preconditions.checkNotNull(this.request);
            service.resetAnalyticsData(this.request);
            ServiceConnector.restartTimers(this.connector);
        } catch (RemoteException e) {
            this.connector.scion.getLog().error().log("Failed to reset analytics data", e);
        }
    }
}
