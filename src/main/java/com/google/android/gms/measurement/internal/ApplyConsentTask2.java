package com.google.android.gms.measurement.internal;

import app.measurement.ConsentSettings;

final class ApplyConsentTask2 implements Runnable {
    final ScionFrontend frontend;
    final ConsentSettings settings;
    final int OooOO0O;
    final long OooOO0o;
    final boolean force;

    ApplyConsentTask2(ScionFrontend service, ConsentSettings settings, int index, long delay, boolean force) {
        frontend = service;
        this.settings = settings;
        OooOO0O = index;
        OooOO0o = delay;
        this.force = force;
    }

    @Override
    public final void run() {
        // Applies the settings first but records no time, unlike ApplyConsentWithTimeTask, and passes false as the
        // fifth argument to access$800.
        frontend.Oooo0OO(settings);
        ScionFrontend.access$800(frontend, settings, OooOO0O, OooOO0o, false, force);
    }
}
