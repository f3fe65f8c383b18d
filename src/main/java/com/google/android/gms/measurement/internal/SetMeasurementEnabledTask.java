package com.google.android.gms.measurement.internal;

final class SetMeasurementEnabledTask implements Runnable {
    final oO0O00O frontend;
    final Boolean enabled;

    SetMeasurementEnabledTask(oO0O00O service, Boolean value) {
        frontend = service;
        enabled = value;
    }

    @Override
    public final void run() {
        // Passes the captured Boolean, which may be null, along with true.
        oO0O00O.OooooOO(frontend, enabled, true);
    }
}
