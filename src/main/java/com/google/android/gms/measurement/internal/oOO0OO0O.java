package com.google.android.gms.measurement.internal;

import android.content.ComponentName;

/**
 * Runnable that forwards the captured component name to the owner's connector.
 */
final class oOO0OO0O implements Runnable {
    final oOO0OoO0 OooOO0O;
    final ComponentName OooOO0;

    oOO0OO0O(oOO0OoO0 owner, ComponentName componentName) {
        this.OooOO0O = owner;
        this.OooOO0 = componentName;
    }

    @Override
    public final void run() {
        ServiceConnector.Oooo0o(OooOO0O.OooOO0o, OooOO0);
    }
}
