// Stand-in for one of the analytics SDK's service connection tasks: the current screen sent to the service.
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import app.measurement.MeasurementService;

final class SendCurrentScreenTask implements Runnable {
    final ServiceConnector connector;
    final Screen screen;

    SendCurrentScreenTask(ServiceConnector connector, Screen screen) {
        this.connector = connector;
        this.screen = screen;
    }

    @Override
    public final void run() {
        MeasurementService service = ServiceConnector.getService(this.connector);
        if (service == null) {
            this.connector.scion.getLog().error().log("Failed to send current screen to service");
            return;
        }
        try {
            String appId = this.connector.scion.getContext().getPackageName();
            if (this.screen == null) {
                service.onActivityEvent(0L, null, null, appId);
            } else {
                service.onActivityEvent(this.screen.id, this.screen.name, this.screen.screenClass, appId);
            }
            ServiceConnector.restartTimers(this.connector);
        } catch (RemoteException e) {
            this.connector.scion.getLog().error().log("Failed to send current screen to the service", e);
        }
    }
}
