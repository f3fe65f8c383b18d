package com.google.android.gms.measurement.internal;

import analytics.internal.IBundleReceiver;

final class oO00O0o0 implements Runnable {
    final IBundleReceiver OooOO0;
    final AppMeasurementDynamiteService OooOO0O;

    oO00O0o0(AppMeasurementDynamiteService service,
             IBundleReceiver listener) {
        this.OooOO0O = service;
        this.OooOO0 = listener;
    }

    /**
     * Hands the listener captured at construction to OoooO0 only when this runs, not when created.
     */
    @Override
    public final void run() {
        this.OooOO0O.OooOO0.Oooo0o0().OoooO0(this.OooOO0);
    }
}
