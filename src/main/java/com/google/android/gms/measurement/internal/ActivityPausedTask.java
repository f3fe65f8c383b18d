package com.google.android.gms.measurement.internal;

/**
 * Runnable passing the captured time to ActivityLifecycleTracker.onActivityPaused for the tracker.
 */
final class ActivityPausedTask implements Runnable {
    final ActivityLifecycleTracker tracker;
    final long time;

    ActivityPausedTask(ActivityLifecycleTracker tracker, long time) {
        this.tracker = tracker;
        this.time = time;
    }

    @Override
    public final void run() {
        ActivityLifecycleTracker.onActivityPaused(tracker, time);
    }
}
