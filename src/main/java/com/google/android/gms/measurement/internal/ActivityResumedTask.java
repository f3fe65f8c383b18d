package com.google.android.gms.measurement.internal;

/**
 * Runnable passing the captured time to ActivityLifecycleTracker.onActivityResumed for the tracker.
 */
final class ActivityResumedTask implements Runnable {
    final ActivityLifecycleTracker tracker;
    final long time;

    ActivityResumedTask(ActivityLifecycleTracker tracker, long time) {
        this.tracker = tracker;
        this.time = time;
    }

    @Override
    public final void run() {
        ActivityLifecycleTracker.onActivityResumed(tracker, time);
    }
}
