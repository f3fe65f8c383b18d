package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

import app.common.client.Preconditions;
import app.measurement.MeasurementService;

final class AppInstanceIdReferenceTask implements Runnable {

    final ServiceConnector connector;

    final AtomicReference result;

    final AppMetadata request;

    AppInstanceIdReferenceTask(ServiceConnector connector, AtomicReference atomicReference, AppMetadata request) {
        this.connector = connector;
        this.result = atomicReference;
        this.request = request;
    }

    @Override
    public final void run() {
        // The whole body holds the reference's monitor, which notify() requires, so a waiter on
        // the same reference is woken on every path, including the early returns.
        synchronized (this.result) {
            try {
                // With consent denied, the id is cleared in both stores and the reference is set
                // to null, so the caller reads null rather than an earlier id.
                if (!this.connector.scion.getPreferences().getConsentSettings().isAnalyticsStorageAllowed()) {
                    this.connector.scion.getLog().debug().log("Analytics storage consent denied; will not get app instance id");
                    this.connector.scion.getFrontend().OooOoo(null);
                    this.connector.scion.getPreferences().appInstanceId.set(null);
                    this.result.set(null);
                    return;
                }
                MeasurementService flags = ServiceConnector.getService(this.connector);
                // Without a service the reference keeps whatever value it already held.
                if (flags == null) {
                    this.connector.scion.getLog().error().log("Failed to get app instance id");
                    return;
                }
                Preconditions.checkNotNull(this.request);
                this.result.set(flags.getAppInstanceId(this.request));
                String str = (String) this.result.get();
                // A null id from the service is not written back, so both stores keep their
                // previous values.
                if (str != null) {
                    this.connector.scion.getFrontend().OooOoo(str);
                    this.connector.scion.getPreferences().appInstanceId.set(str);
                }
                ServiceConnector.restartTimers(this.connector);
            } catch (RemoteException e) {
                this.connector.scion.getLog().error().log("Failed to get app instance id", e);
            } finally {
                // Wake the caller waiting on the reference, whatever the outcome.
                this.result.notify();
            }
        }
    }
}
