package com.google.android.gms.measurement.internal;

import android.os.Bundle;

final class LogScreenViewTask implements Runnable {
    final ScreenTracker screenTracker;
    final Bundle params;
    final Screen screen;
    final Screen previous;
    final long time;

    LogScreenViewTask(ScreenTracker tracker, Bundle bundle, Screen start, Screen end, long time) {
        screenTracker = tracker;
        params = bundle;
        screen = start;
        previous = end;
        this.time = time;
    }

    @Override
    public final void run() {
        // Passes every captured value unchanged, so the bundle, both screens and the time are
        // fixed when this is constructed.
        ScreenTracker.sendScreenView(screenTracker, params, screen, previous, time);
    }
}
