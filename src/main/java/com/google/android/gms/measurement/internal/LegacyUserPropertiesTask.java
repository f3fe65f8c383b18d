/*
 * Fetches user properties from the remote measurement service on a worker thread and hands them to
 * a waiting thread through a shared AtomicReference. The whole run holds that reference's monitor.
 * When there is no service connection, or the call throws RemoteException, the result is set to an
 * empty list; otherwise it gets the service's answer. The finally block calls notify on every
 * exit, so the waiting thread is woken even when the call fails.
 */
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;
import android.text.TextUtils;

import app.common.client.Preconditions;
import app.measurement.MeasurementService;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

final class LegacyUserPropertiesTask implements Runnable {
    final ServiceConnector connector;
    final AtomicReference result;
    final String origin;
    final String name;
    final AppMetadata request;
    final boolean includeInternal;

    LegacyUserPropertiesTask(ServiceConnector helper, AtomicReference result,
             String unused, String origin, String name, AppMetadata request, boolean includeInternal) {
        this.connector = helper;
        this.result = result;
        this.origin = origin;
        this.name = name;
        this.request = request;
        this.includeInternal = includeInternal;
    }

    @Override
    public final void run() {
        // notify at the end needs this monitor held; calling it without the lock would throw
        // IllegalMonitorStateException.
        synchronized (result) {
            try {
                final MeasurementService service = ServiceConnector.getService(connector);
                if (service == null) {
                    connector.scion.getLog().error()
                            .log("(legacy) Failed to get user properties; not connected to service",
                                    null, origin, name);
                    result.set(Collections.emptyList());
                    return;
                }

                if (TextUtils.isEmpty(null)) {
                    // request must be non-null for the per-origin lookup; a failed check here is
                    // not caught, though the finally block still notifies.
                    Preconditions.checkNotNull(request);
                    result.set(service.getUserPropertiesForOrigin(origin, name, includeInternal, request));
                } else {
                    result.set(service.getUserProperties(null, origin, name, includeInternal));
                }
                // Timers restart only after a successful remote call, not on either failure path.
                ServiceConnector.restartTimers(connector);
            } catch (RemoteException e) {
                connector.scion.getLog().error()
                        .log("(legacy) Failed to get user properties; remote exception",
                                null, origin, e);
                result.set(Collections.emptyList());
            } finally {
                // Wakes the thread waiting for the result.
                result.notify();
            }
        }
    }
}
