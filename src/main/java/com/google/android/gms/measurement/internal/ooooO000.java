package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import app.common.client.Preconditions;
import app.measurement.MeasurementService;

final class ooooO000 implements Runnable {
    final ooooO0O0 OooOO0O;
    final AppMetadata OooOO0;

    ooooO000(ooooO0O0 connector, AppMetadata request) {
        OooOO0O = connector;
        OooOO0 = request;
    }

    @Override
    public final void run() {
        MeasurementService service = ooooO0O0.Oooo00o(OooOO0O);
        // With no service, only the message is recorded and the reset call is skipped.
        if (service == null) {
            OooOO0O.OooO00o.OooO0O0().OooOOo().OooO00o("Failed to send consent settings to service");
            return;
        }

        try {
            Preconditions.checkNotNull(OooOO0);
            service.resetSessionState(OooOO0);
            // Reached only after resetSessionState returns without throwing.
            ooooO0O0.Oooo0oO(OooOO0O);
        } catch (RemoteException e) {
            OooOO0O.OooO00o.OooO0O0().OooOOo().OooO0O0("Failed to send consent settings to the service", e);
        }

    }
}
