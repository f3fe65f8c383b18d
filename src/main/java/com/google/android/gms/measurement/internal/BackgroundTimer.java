package com.google.android.gms.measurement.internal;

final class BackgroundTimer {
    private BackgroundTimeoutTask pendingTimeout;
    final ActivityLifecycleTracker tracker;

    BackgroundTimer(ActivityLifecycleTracker activityLifecycleTracker) {
        this.tracker = activityLifecycleTracker;
    }

    // Posts the background transition after a two second delay.
    final void schedule(long appTimeMs) {
        this.pendingTimeout = new BackgroundTimeoutTask(this,
                tracker.scion.getClock().currentTimeMillis(),
                appTimeMs);
        // The runnable is kept so cancel can cancel it if it runs before the delay ends.
        ActivityLifecycleTracker.getHandler(tracker).postDelayed(pendingTimeout, 2000L);
    }

    final void cancel() {
        tracker.OooO0oo();
        // Null until schedule is first called.
        if (pendingTimeout != null) {
            ActivityLifecycleTracker.getHandler(tracker).removeCallbacks(pendingTimeout);
        }

        // The flag is cleared even when nothing was pending.
        tracker.scion.getPreferences().appBackgrounded.set(false);
    }
}
