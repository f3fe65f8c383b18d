package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

import app.common.client.Preconditions;
import app.measurement.MeasurementService;

final class oO0oO000 implements Runnable {

    final ooooO0O0 OooOO0o;

    final AtomicReference OooOO0;

    final AppMetadata OooOO0O;

    oO0oO000(ooooO0O0 connector, AtomicReference atomicReference, AppMetadata request) {
        this.OooOO0o = connector;
        this.OooOO0 = atomicReference;
        this.OooOO0O = request;
    }

    @Override
    public final void run() {
        // The whole body holds the reference's monitor, which notify() requires, so a waiter on
        // the same reference is woken on every path, including the early returns.
        synchronized (this.OooOO0) {
            try {
                // With consent denied, the id is cleared in both stores and the reference is set
                // to null, so the caller reads null rather than an earlier id.
                if (!this.OooOO0o.OooO00o.Oooo000().OooOOo0().isAnalyticsStorageAllowed()) {
                    this.OooOO0o.OooO00o.OooO0O0().OooOo().OooO00o("Analytics storage consent denied; will not get app instance id");
                    this.OooOO0o.OooO00o.Oooo0().OooOoo(null);
                    this.OooOO0o.OooO00o.Oooo000().OooO0oO.OooO0O0(null);
                    this.OooOO0.set(null);
                    return;
                }
                MeasurementService flags = ooooO0O0.Oooo00o(this.OooOO0o);
                // Without a service the reference keeps whatever value it already held.
                if (flags == null) {
                    this.OooOO0o.OooO00o.OooO0O0().OooOOo().OooO00o("Failed to get app instance id");
                    return;
                }
                Preconditions.checkNotNull(this.OooOO0O);
                this.OooOO0.set(flags.getAppInstanceId(this.OooOO0O));
                String str = (String) this.OooOO0.get();
                // A null id from the service is not written back, so both stores keep their
                // previous values.
                if (str != null) {
                    this.OooOO0o.OooO00o.Oooo0().OooOoo(str);
                    this.OooOO0o.OooO00o.Oooo000().OooO0oO.OooO0O0(str);
                }
                ooooO0O0.Oooo0oO(this.OooOO0o);
            } catch (RemoteException e) {
                this.OooOO0o.OooO00o.OooO0O0().OooOOo().OooO0O0("Failed to get app instance id", e);
            } finally {
                // Wake the caller waiting on the reference, whatever the outcome.
                this.OooOO0.notify();
            }
        }
    }
}
