package com.google.android.gms.measurement.internal;

final class ScreenPauseTask implements Runnable {
    final ScreenTracker screenTracker;
    final Screen screen;
    final long time;

    ScreenPauseTask(ScreenTracker tracker, Screen screen, long time) {
        screenTracker = tracker;
        this.screen = screen;
        this.time = time;
    }

    @Override
    public final void run() {
        ScreenTracker.OooOoO0(screenTracker, screen, false, time);
        ScreenTracker tracker = screenTracker;
        // The field and the context value are cleared only after OooOoO0 has run with the captured
        // screen.
        tracker.lastLoggedScreen = null;
        tracker.scion.getServiceConnector().OooOo0(null);
    }
}
