package com.google.android.gms.measurement.internal;

import app.measurement.MeasurementService;
import app.common.client.Preconditions;

final class SendUserPropertyTask implements Runnable {

    final ServiceConnector connector;
    final AppMetadata request;
    final boolean clearValue;
    final UserAttributeParcel property;

    SendUserPropertyTask(ServiceConnector connector, AppMetadata request, boolean clearValue, UserAttributeParcel property) {
        this.connector = connector;
        this.request = request;
        this.clearValue = clearValue;
        this.property = property;
    }

    @Override
    public final void run() {
        MeasurementService service = ServiceConnector.getService(this.connector);
        // Without a service the property is dropped and only a log line is written.
        if (service == null) {
            this.connector.scion.getLog()
                                .error()
                                .log(
                                    "Discarding data. Failed to set user property");

        } else {
            Preconditions.checkNotNull(this.request);
            // When clearValue is true, null is passed in place of the property.
            this.connector.sendParcels(service, clearValue ? null : property, request);
            ServiceConnector.restartTimers(this.connector);
        }
    }
}
