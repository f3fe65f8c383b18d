package com.google.android.gms.measurement.internal;

import app.common.client.Preconditions;
import app.measurement.MeasurementService;

final class SendConditionalPropertyTask implements Runnable {

    final ServiceConnector connector;

    final AppMetadata request;

    final boolean omitData;

    final ConditionalPropertyParcel property;

    final ConditionalPropertyParcel originalProperty;

    SendConditionalPropertyTask(ServiceConnector connector, boolean flag, AppMetadata request, boolean omitData, ConditionalPropertyParcel property, ConditionalPropertyParcel previousProperty) {
        this.connector = connector;
        this.request = request;
        this.omitData = omitData;
        this.property = property;
        this.originalProperty = previousProperty;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Without a service the property is dropped here after logging.
        MeasurementService flags = ServiceConnector.getService(this.connector);
        if (flags == null) {
            this.connector.scion.getLog().error().log("Discarding data. Failed to send conditional user property to service");
            return;
        }
        Preconditions.checkNotNull(this.request);
        // When omitData is true, null is sent in place of the property. The request is still
        // required and is checked for null first.
        this.connector.sendParcels(flags, this.omitData ? null : this.property, this.request);
        ServiceConnector.restartTimers(this.connector);
    }
}
