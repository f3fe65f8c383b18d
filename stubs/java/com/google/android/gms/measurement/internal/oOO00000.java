// Stand-in for one of the analytics SDK's service connection tasks: the current screen sent to the service.
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import app.measurement.MeasurementService;

final class oOO00000 implements Runnable {
    final ServiceConnector OooOO0O;
    final oO0O0O0o OooOO0;

    oOO00000(ServiceConnector connector, oO0O0O0o screen) {
        this.OooOO0O = connector;
        this.OooOO0 = screen;
    }

    @Override
    public final void run() {
        MeasurementService service = ServiceConnector.getService(this.OooOO0O);
        if (service == null) {
            this.OooOO0O.OooO00o.OooO0O0().OooOOo().OooO00o("Failed to send current screen to service");
            return;
        }
        try {
            String appId = this.OooOO0O.OooO00o.OooO0o().getPackageName();
            if (this.OooOO0 == null) {
                service.onActivityEvent(0L, null, null, appId);
            } else {
                service.onActivityEvent(this.OooOO0.OooO0OO, this.OooOO0.OooO00o, this.OooOO0.OooO0O0, appId);
            }
            ServiceConnector.restartTimers(this.OooOO0O);
        } catch (RemoteException e) {
            this.OooOO0O.OooO00o.OooO0O0().OooOOo().OooO0O0("Failed to send current screen to the service", e);
        }
    }
}
