package com.google.android.gms.measurement.internal;

final class ClearAppScreenTask implements Runnable {
    final ScreenTracker screenTracker;

    ClearAppScreenTask(ScreenTracker tracker) {
        screenTracker = tracker;
    }

    @Override
    public final void run() {
        // Calls the static helper with an explicit null as the second argument.
        ScreenTracker.clearLastAppScreen(screenTracker, null);
    }
}
