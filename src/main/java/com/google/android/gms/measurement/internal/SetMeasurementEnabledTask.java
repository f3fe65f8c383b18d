package com.google.android.gms.measurement.internal;

final class SetMeasurementEnabledTask implements Runnable {
    final ScionFrontend frontend;
    final Boolean enabled;

    SetMeasurementEnabledTask(ScionFrontend service, Boolean value) {
        frontend = service;
        enabled = value;
    }

    @Override
    public final void run() {
        // Passes the captured Boolean, which may be null, along with true.
        ScionFrontend.OooooOO(frontend, enabled, true);
    }
}
