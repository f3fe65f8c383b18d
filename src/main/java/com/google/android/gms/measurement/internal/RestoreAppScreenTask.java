package com.google.android.gms.measurement.internal;

final class RestoreAppScreenTask implements Runnable {
    final ScreenTracker screenTracker;

    RestoreAppScreenTask(ScreenTracker tracker) {
        screenTracker = tracker;
    }

    @Override
    public final void run() {
        ScreenTracker tracker = screenTracker;
        // Overwrites the tracker's field with a value computed from the tracker itself.
        tracker.lastLoggedScreen = ScreenTracker.getLastAppScreen(tracker);
    }
}
