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
        // OooO0O0() is read twice, so the two calls can receive slightly different times.
        engagementTimer.OooO0Oo(false, false, engagementTimer.OooO0Oo.OooO00o.OooO0OO().elapsedRealtime());
        engagementTimer.OooO0Oo.OooO00o.OooOoO0().OooOOO(engagementTimer.OooO0Oo.OooO00o.OooO0OO().elapsedRealtime());
    }
}
