package com.google.android.gms.measurement.internal;

import android.content.ComponentName;
import android.content.Context;

final class oOO0OOO implements Runnable {
    final oOO0OoO0 OooOO0;

    oOO0OOO(oOO0OoO0 owner) {
        this.OooOO0 = owner;
    }

    @Override
    public final void run() {
        final ServiceConnector connector = OooOO0.OooOO0o;
        Context context = connector.OooO00o.OooO0o();
        // Called before the hand-off; its return value is ignored.
        OooOO0.OooOO0o.OooO00o.OooO0Oo();
        // The component uses the app's own context and a fixed service class name.
        ServiceConnector.Oooo0o(connector,
                new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
    }
}
