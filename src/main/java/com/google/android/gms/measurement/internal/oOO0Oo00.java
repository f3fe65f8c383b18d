package com.google.android.gms.measurement.internal;

/**
 * Runnable calling two static helpers on the owner's connector, null argument first.
 */
final class oOO0Oo00 implements Runnable {
    final oOO0OoO0 OooOO0;

    oOO0Oo00(oOO0OoO0 owner) {
        this.OooOO0 = owner;
    }

    @Override
    public final void run() {
        ServiceConnector.Oooo0OO(OooOO0.OooOO0o, null);
        ServiceConnector.Oooo0o0(OooOO0.OooOO0o);
    }
}
