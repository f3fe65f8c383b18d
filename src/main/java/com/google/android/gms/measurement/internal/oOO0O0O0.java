package com.google.android.gms.measurement.internal;

import android.os.RemoteException;
import android.text.TextUtils;

import app.common.client.Preconditions;
import app.measurement.MeasurementService;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Fills the shared result with user properties on a worker thread, then wakes the thread waiting
 * on that same reference.
 */
final class oOO0O0O0 implements Runnable {
    final ooooO0O0 OooOOOO;
    final AtomicReference OooOO0;
    final String OooOO0O;
    final String OooOO0o;
    final AppMetadata OooOOO0;
    final boolean OooOOO;

    /**
     * The third argument is not stored; only origin, name, request and the flag are kept.
     */
    oOO0O0O0(ooooO0O0 helper, AtomicReference result,
             String unused, String origin, String name, AppMetadata request, boolean includeInternal) {
        this.OooOOOO = helper;
        this.OooOO0 = result;
        this.OooOO0O = origin;
        this.OooOO0o = name;
        this.OooOOO0 = request;
        this.OooOOO = includeInternal;
    }

    @Override
    public final void run() {
        // Holding the result's monitor is required for notify in the finally block, which would
        // otherwise throw IllegalMonitorStateException.
        synchronized (OooOO0) {
            try {
                final MeasurementService service = ooooO0O0.Oooo00o(OooOOOO);
                if (service == null) {
                    OooOOOO.OooO00o.OooO0O0().OooOOo()
                            .OooO0Oo("(legacy) Failed to get user properties; not connected to service",
                                    null, OooOO0O, OooOO0o);
                    // Both failure paths store an empty list.
                    OooOO0.set(Collections.emptyList());
                    return;
                }

                if (TextUtils.isEmpty(null)) {
                    // The request must be non-null before it is passed on.
                    Preconditions.checkNotNull(OooOOO0);
                    OooOO0.set(service.getUserPropertiesForOrigin(OooOO0O, OooOO0o, OooOOO, OooOOO0));
                } else {
                    OooOO0.set(service.getUserProperties(null, OooOO0O, OooOO0o, OooOOO));
                }
                ooooO0O0.Oooo0oO(OooOOOO);
            } catch (RemoteException e) {
                OooOOOO.OooO00o.OooO0O0().OooOOo()
                        .OooO0Oo("(legacy) Failed to get user properties; remote exception",
                                null, OooOO0O, e);
                OooOO0.set(Collections.emptyList());
            } finally {
                // Wakes the thread waiting for the result.
                OooOO0.notify();
            }
        }
    }
}
