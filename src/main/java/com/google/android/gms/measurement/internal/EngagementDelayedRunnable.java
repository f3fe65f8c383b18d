package com.google.android.gms.measurement.internal;

final class EngagementDelayedRunnable extends DelayedRunnable {
    final oOo0o00 engagementTimer;

    EngagementDelayedRunnable(oOo0o00 sessionTimer, ScionServices serviceProvider) {
        super(serviceProvider);
        this.engagementTimer = sessionTimer;
    }

    @Override
    public final void run() {
        engagementTimer.OooO0Oo.OooO0oo();
        // getClock() is read twice, so the two calls can receive slightly different times.
        engagementTimer.OooO0Oo(false, false, engagementTimer.OooO0Oo.scion.getClock().elapsedRealtime());
        engagementTimer.OooO0Oo.scion.getAdExposureTracker().OooOOO(engagementTimer.OooO0Oo.scion.getClock().elapsedRealtime());
    }
}
