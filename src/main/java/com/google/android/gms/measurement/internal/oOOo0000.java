package com.google.android.gms.measurement.internal;

import app.measurement.EventListener;

final class oOOo0000 implements Runnable {
    /**
     * Runnable passing the captured listener to Oooo0 on the result of Oooo0().
     */
    final AppMeasurementDynamiteService OooOO0O;
    final EventListener OooOO0;

    oOOo0000(AppMeasurementDynamiteService appMeasurementDynamiteService, EventListener eventListener) {
        this.OooOO0O = appMeasurementDynamiteService;
        this.OooOO0 = eventListener;
    }

    @Override
    public final void run() {
        OooOO0O.OooOO0.Oooo0().Oooo0(OooOO0);
    }
}
