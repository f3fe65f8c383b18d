/*
 * When run, passes the captured time to OooOOO on the scion's ad exposure tracker and sets the
 * screen tracker's lastLoggedScreen to null.
 */
package com.google.android.gms.measurement.internal;

final class UnreportedPauseTask implements Runnable {
    final ScreenTracker screenTracker;
    final long time;

    UnreportedPauseTask(ScreenTracker tracker, long time) {
        screenTracker = tracker;
        this.time = time;
    }

    @Override
    public final void run() {
        screenTracker.scion.getAdExposureTracker().OooOOO(time);
        // Cleared only after the time has been handed on.
        screenTracker.lastLoggedScreen = null;
    }
}
