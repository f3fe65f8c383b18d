package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import analytics.internal.IBundleReceiver;
import app.measurement.MeasurementService;

final class BundleEventTask implements Runnable {

    final ServiceConnector connector;

    final EventParcel event;

    final String origin;

    final IBundleReceiver receiver;

    BundleEventTask(ServiceConnector connector, EventParcel event, String str, IBundleReceiver iBundleReceiver) {
        this.connector = connector;
        this.event = event;
        this.origin = str;
        this.receiver = iBundleReceiver;
    }

    @Override
    public final void run() {
        // Oooo000 in the finally block receives this on every path. It is still null when the
        // service is missing or the call throws.
        byte[] bArr = null;
        try {
            MeasurementService flags = ServiceConnector.getService(this.connector);
            if (flags == null) {
                this.connector.scion.getLog().error().log("Discarding data. Failed to send event to service to bundle");
                return;
            }
            bArr = flags.bundleEventBytes(this.event, this.origin);
            // This is reached only after the bytes came back without an exception.
            ServiceConnector.restartTimers(this.connector);
        } catch (RemoteException e) {
            this.connector.scion.getLog().error().log("Failed to send event to the service to bundle", e);
        } finally {
            this.connector.scion.getUtils().returnBytes(this.receiver, bArr);
        }
    }
}
