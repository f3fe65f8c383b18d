package com.google.android.gms.measurement.internal;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.common.client.Preconditions;
import app.measurement.MeasurementService;

final class oOO0O00O implements Runnable {

    final ooooO0O0 OooOOO;

    final AtomicReference OooOO0;

    final String OooOO0O;

    final String OooOO0o;

    final AppMetadata OooOOO0;

    oOO0O00O(ooooO0O0 connector, AtomicReference atomicReference, String str, String str2, String str3, AppMetadata request) {
        this.OooOOO = connector;
        this.OooOO0 = atomicReference;
        this.OooOO0O = str2;
        this.OooOO0o = str3;
        this.OooOOO0 = request;
    }

    @Override
    public final void run() {
        AtomicReference atomicReference;
        List conditionalUserPropertiesByOrigin;
        // Holding the reference's monitor makes the notify() in the finally block legal, and the
        // waiter is woken only after a value has been stored.
        synchronized (this.OooOO0) {
            try {
                try {
                    MeasurementService flags = ooooO0O0.Oooo00o(this.OooOOO);
                    // With no service an empty list is stored, so the reader never picks up the
                    // reference's earlier value.
                    if (flags == null) {
                        this.OooOOO.OooO00o.OooO0O0().OooOOo().OooO0Oo("(legacy) Failed to get conditional properties; not connected to service", null, this.OooOO0O, this.OooOO0o);
                        this.OooOO0.set(Collections.emptyList());
                    } else {
                        if (TextUtils.isEmpty(null)) {
                            Preconditions.checkNotNull(this.OooOOO0);
                            atomicReference = this.OooOO0;
                            conditionalUserPropertiesByOrigin = flags.getConditionalUserProperties(this.OooOO0O, this.OooOO0o, this.OooOOO0);
                        } else {
                            atomicReference = this.OooOO0;
                            conditionalUserPropertiesByOrigin = flags.getConditionalUserPropertiesByOrigin(null, this.OooOO0O, this.OooOO0o);
                        }
                        atomicReference.set(conditionalUserPropertiesByOrigin);
                        // This runs only when the service call returned without throwing.
                        ooooO0O0.Oooo0oO(this.OooOOO);
                    }
                } catch (RemoteException e) {
                    this.OooOOO.OooO00o.OooO0O0().OooOOo().OooO0Oo("(legacy) Failed to get conditional properties; remote exception", null, this.OooOO0O, e);
                    // A remote failure also stores an empty list instead of leaving the reference
                    // unchanged.
                    this.OooOO0.set(Collections.emptyList());
                }
            } finally {
                this.OooOO0.notify();
            }
        }
    }
}
