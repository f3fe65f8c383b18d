package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

import analytics.internal.IBundleReceiver;
import app.common.client.Preconditions;
import app.measurement.MeasurementService;

final class GetConditionalPropertiesTask implements Runnable {

    final ServiceConnector connector;

    final String origin;

    final String name;

    final AppMetadata request;

    final IBundleReceiver receiver;

    GetConditionalPropertiesTask(ServiceConnector connector, String str, String str2, AppMetadata request, IBundleReceiver iBundleReceiver) {
        this.connector = connector;
        this.origin = str;
        this.name = str2;
        this.request = request;
        this.receiver = iBundleReceiver;
    }

    @Override
    public final void run() {
        // Starts empty, so the receiver is handed an empty list, not null, when the service is
        // missing or the call throws.
        ArrayList<Bundle> arrayList = new ArrayList<>();
        try {
            MeasurementService flags = ServiceConnector.getService(this.connector);
            if (flags == null) {
                this.connector.scion.getLog().error().log("Failed to get conditional properties; not connected to service", this.origin, this.name);
                return;
            }
            Preconditions.checkNotNull(this.request);
            arrayList = MeasurementUtils.toBundles(flags.getConditionalUserProperties(this.origin, this.name, this.request));
            // This is reached only after a successful fetch.
            ServiceConnector.restartTimers(this.connector);
        } catch (RemoteException e) {
            this.connector.scion.getLog().error().log("Failed to get conditional properties; remote exception", this.origin, this.name, e);
        } finally {
            // The list goes to the receiver on every path, including both failure paths.
            this.connector.scion.getUtils().returnBundleList(this.receiver, arrayList);
        }
    }
}
