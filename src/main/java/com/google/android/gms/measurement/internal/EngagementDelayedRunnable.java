/*
 * Delayed task that, when its post fires, passes an elapsed-realtime reading to the engagement
 * timer and then to the ad exposure tracker.
 */
package com.google.android.gms.measurement.internal;

final class EngagementDelayedRunnable extends DelayedRunnable {
    final EngagementTimer engagementTimer;

    /**
     * The provider goes to DelayedRunnable, which uses it for the main-looper handler, the clock
     * and error logging.
     */
    EngagementDelayedRunnable(EngagementTimer sessionTimer, ScionServices serviceProvider) {
        super(serviceProvider);
        this.engagementTimer = sessionTimer;
    }

    @Override
    public final void run() {
        engagementTimer.tracker.OooO0oo();
        // getClock() is read twice, so the two calls can receive slightly different times.
        engagementTimer.OooO0Oo(false, false, engagementTimer.tracker.scion.getClock().elapsedRealtime());
        engagementTimer.tracker.scion.getAdExposureTracker().OooOOO(engagementTimer.tracker.scion.getClock().elapsedRealtime());
    }
}
