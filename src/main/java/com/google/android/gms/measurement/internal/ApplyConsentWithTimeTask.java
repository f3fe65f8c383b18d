package com.google.android.gms.measurement.internal;

import app.measurement.ConsentSettings;

final class ApplyConsentWithTimeTask implements Runnable {
    final ScionFrontend frontend;
    final ConsentSettings settings;
    final long time;
    final int OooOO0o;
    final long OooOOO0;
    final boolean force;

    ApplyConsentWithTimeTask(ScionFrontend service, ConsentSettings settings, long time, int index, long delay, boolean force) {
        frontend = service;
        this.settings = settings;
        this.time = time;
        OooOO0o = index;
        OooOOO0 = delay;
        this.force = force;
    }

    @Override
    public final void run() {
        // Applies the settings first, records the time with false, then calls access$800 with true
        // as the fifth argument. ApplyConsentTask2 skips the middle step and passes false there.
        frontend.Oooo0OO(settings);
        frontend.OooOoO(time, false);
        ScionFrontend.access$800(frontend, settings, OooOO0o, OooOOO0, true, force);
    }
}
