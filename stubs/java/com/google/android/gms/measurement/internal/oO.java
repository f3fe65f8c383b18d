// Stand-in for one of the analytics SDK's service connection tasks: the end of a session sent to the service.
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import app.common.client.Preconditions;
import app.measurement.MeasurementService;

final class oO implements Runnable {
    final ServiceConnector OooOO0O;
    final AppMetadata OooOO0;

    oO(ServiceConnector connector, AppMetadata request) {
        this.OooOO0O = connector;
        this.OooOO0 = request;
    }

    @Override
    public final void run() {
        MeasurementService service = ServiceConnector.getService(this.OooOO0O);
        if (service == null) {
            this.OooOO0O.OooO00o.OooO0O0().OooOOo().OooO00o("Failed to send session end; not connected to service");
            return;
        }
        try {
            Preconditions.checkNotNull(this.OooOO0);
            service.endSession(this.OooOO0);
            ServiceConnector.restartTimers(this.OooOO0O);
        } catch (RemoteException e) {
            this.OooOO0O.OooO00o.OooO0O0().OooOOo().OooO0O0("Failed to send session end", e);
        }
    }
}
