package com.google.android.gms.measurement.internal;

import analytics.internal.IBundleReceiver;

/**
 * Captures the receiver, both strings and the flag, so the call on Oooo0o0() happens when the task
 * runs, not when it is built.
 */
final class oOO00 implements Runnable {

    final AppMeasurementDynamiteService OooOOO;

    final IBundleReceiver OooOO0;

    final String OooOO0O;

    final String OooOO0o;

    final boolean OooOOO0;

    oOO00(AppMeasurementDynamiteService appMeasurementDynamiteService, IBundleReceiver iBundleReceiver, String str, String str2, boolean flag) {
        this.OooOOO = appMeasurementDynamiteService;
        this.OooOO0 = iBundleReceiver;
        this.OooOO0O = str;
        this.OooOO0o = str2;
        this.OooOOO0 = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.OooOOO.OooOO0.Oooo0o0().o000oOoO(this.OooOO0, this.OooOO0O, this.OooOO0o, this.OooOOO0);
    }
}
