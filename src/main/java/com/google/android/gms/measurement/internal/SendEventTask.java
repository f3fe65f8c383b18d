package com.google.android.gms.measurement.internal;

import app.common.client.Preconditions;
import app.measurement.MeasurementService;

final class SendEventTask implements Runnable {

    final ServiceConnector connector;

    final AppMetadata request;

    final boolean omitData;

    final EventParcel event;

    final String origin;

    SendEventTask(ServiceConnector connector, boolean flag, AppMetadata request, boolean omitData, EventParcel event, String str) {
        this.connector = connector;
        this.request = request;
        this.omitData = omitData;
        this.event = event;
        this.origin = str;
    }

    @Override
    public final void run() {
        MeasurementService flags = ServiceConnector.getService(this.connector);
        // Without a service the event is dropped here after logging.
        if (flags == null) {
            this.connector.scion.getLog().error().log("Discarding data. Failed to send event to service");
            return;
        }
        Preconditions.checkNotNull(this.request);
        // When omitData is true, null is sent in place of the event. The request is still required
        // and is checked for null first.
        this.connector.sendParcels(flags, this.omitData ? null : this.event, this.request);
        ServiceConnector.restartTimers(this.connector);
    }
}
