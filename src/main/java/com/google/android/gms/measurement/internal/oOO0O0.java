package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

import analytics.internal.IBundleReceiver;
import app.common.client.Preconditions;
import app.measurement.MeasurementService;

final class oOO0O0 implements Runnable {

    final ooooO0O0 OooOOO;

    final String OooOO0;

    final String OooOO0O;

    final AppMetadata OooOO0o;

    final IBundleReceiver OooOOO0;

    oOO0O0(ooooO0O0 connector, String str, String str2, AppMetadata request, IBundleReceiver iBundleReceiver) {
        this.OooOOO = connector;
        this.OooOO0 = str;
        this.OooOO0O = str2;
        this.OooOO0o = request;
        this.OooOOO0 = iBundleReceiver;
    }

    @Override
    public final void run() {
        // Starts empty, so the receiver is handed an empty list, not null, when the service is
        // missing or the call throws.
        ArrayList<Bundle> arrayList = new ArrayList<>();
        try {
            MeasurementService flags = ooooO0O0.Oooo00o(this.OooOOO);
            if (flags == null) {
                this.OooOOO.OooO00o.OooO0O0().OooOOo().OooO0OO("Failed to get conditional properties; not connected to service", this.OooOO0, this.OooOO0O);
                return;
            }
            Preconditions.checkNotNull(this.OooOO0o);
            arrayList = r.OooOo0(flags.getConditionalUserProperties(this.OooOO0, this.OooOO0O, this.OooOO0o));
            // This is reached only after a successful fetch.
            ooooO0O0.Oooo0oO(this.OooOOO);
        } catch (RemoteException e) {
            this.OooOOO.OooO00o.OooO0O0().OooOOo().OooO0Oo("Failed to get conditional properties; remote exception", this.OooOO0, this.OooOO0O, e);
        } finally {
            // The list goes to the receiver on every path, including both failure paths.
            this.OooOOO.OooO00o.Oooo0oO().OooOooO(this.OooOOO0, arrayList);
        }
    }
}
