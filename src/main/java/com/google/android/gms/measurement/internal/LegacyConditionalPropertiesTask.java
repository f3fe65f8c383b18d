package com.google.android.gms.measurement.internal;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.common.client.Preconditions;
import app.measurement.MeasurementService;

final class LegacyConditionalPropertiesTask implements Runnable {

    final ServiceConnector connector;

    final AtomicReference result;

    final String origin;

    final String name;

    final AppMetadata request;

    LegacyConditionalPropertiesTask(ServiceConnector connector, AtomicReference atomicReference, String str, String str2, String str3, AppMetadata request) {
        this.connector = connector;
        this.result = atomicReference;
        this.origin = str2;
        this.name = str3;
        this.request = request;
    }

    @Override
    public final void run() {
        AtomicReference atomicReference;
        List conditionalUserPropertiesByOrigin;
        // Holding the reference's monitor makes the notify() in the finally block legal, and the
        // waiter is woken only after a value has been stored.
        synchronized (this.result) {
            try {
                try {
                    MeasurementService flags = ServiceConnector.getService(this.connector);
                    // With no service an empty list is stored, so the reader never picks up the
                    // reference's earlier value.
                    if (flags == null) {
                        this.connector.scion.getLog().error().log("(legacy) Failed to get conditional properties; not connected to service", null, this.origin, this.name);
                        this.result.set(Collections.emptyList());
                    } else {
                        if (TextUtils.isEmpty(null)) {
                            Preconditions.checkNotNull(this.request);
                            atomicReference = this.result;
                            conditionalUserPropertiesByOrigin = flags.getConditionalUserProperties(this.origin, this.name, this.request);
                        } else {
                            atomicReference = this.result;
                            conditionalUserPropertiesByOrigin = flags.getConditionalUserPropertiesByOrigin(null, this.origin, this.name);
                        }
                        atomicReference.set(conditionalUserPropertiesByOrigin);
                        // This runs only when the service call returned without throwing.
                        ServiceConnector.restartTimers(this.connector);
                    }
                } catch (RemoteException e) {
                    this.connector.scion.getLog().error().log("(legacy) Failed to get conditional properties; remote exception", null, this.origin, e);
                    // A remote failure also stores an empty list instead of leaving the reference
                    // unchanged.
                    this.result.set(Collections.emptyList());
                }
            } finally {
                this.result.notify();
            }
        }
    }
}
