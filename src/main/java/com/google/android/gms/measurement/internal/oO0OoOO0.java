/*
 * On run, calls OooO0o0 and then OooOOOo with the stored AppMetadata, both on the object that
 * o000OooO returns for the host, in that order.
 */
package com.google.android.gms.measurement.internal;

final class oO0OoOO0 implements Runnable {

    final MeasurementServiceBinder OooOO0O;
    final AppMetadata OooOO0;

    oO0OoOO0(MeasurementServiceBinder host, AppMetadata request) {
        this.OooOO0O = host;
        this.OooOO0 = request;
    }

    @Override
    public final void run() {
        MeasurementServiceBinder.o000OooO(OooOO0O).OooO0o0();
        MeasurementServiceBinder.o000OooO(this.OooOO0O)
            .OooOOOo(OooOO0);
    }
}
