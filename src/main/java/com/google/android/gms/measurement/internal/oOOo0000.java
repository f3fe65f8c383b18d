package com.google.android.gms.measurement.internal;

final class oOOo0000 implements Runnable {
    /**
     * Runnable passing the captured listener to Oooo0 on the result of Oooo0().
     */
    final AppMeasurementDynamiteService OooOO0O;
    final u OooOO0;

    oOOo0000(AppMeasurementDynamiteService appMeasurementDynamiteService, u eventListener) {
        this.OooOO0O = appMeasurementDynamiteService;
        this.OooOO0 = eventListener;
    }

    @Override
    public final void run() {
        OooOO0O.OooOO0.Oooo0().Oooo0(OooOO0);
    }
}
