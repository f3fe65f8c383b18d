package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;

import app.common.client.Preconditions;
import app.measurement.MeasurementService;

final class oOO0000 implements Runnable {

    final ooooO0O0 OooOO0o;

    final AppMetadata OooOO0;

    final Bundle OooOO0O;

    oOO0000(ooooO0O0 connector, AppMetadata request, Bundle bundle) {
        this.OooOO0o = connector;
        this.OooOO0 = request;
        this.OooOO0O = bundle;
    }

    @Override
    public final void run() {
        MeasurementService flags = ooooO0O0.Oooo00o(this.OooOO0o);
        // Without a service the default parameters are dropped after logging.
        if (flags == null) {
            this.OooOO0o.OooO00o.OooO0O0().OooOOo().OooO00o("Failed to send default event parameters to service");
            return;
        }
        try {
            Preconditions.checkNotNull(this.OooOO0);
            flags.setDefaultEventParameters(this.OooOO0O, this.OooOO0);
        } catch (RemoteException e) {
            this.OooOO0o.OooO00o.OooO0O0().OooOOo().OooO0O0("Failed to send default event parameters to service", e);
        }
    }
}
