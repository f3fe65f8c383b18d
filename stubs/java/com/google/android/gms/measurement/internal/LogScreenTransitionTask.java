// Stand-in for one of the analytics SDK's screen tasks: the screen change, logged on the worker.
package com.google.android.gms.measurement.internal;

final class LogScreenTransitionTask implements Runnable {
    final ScreenTracker tracker;
    final Screen screen;
    final Screen previous;
    final long time;
    final boolean explicit;

    LogScreenTransitionTask(ScreenTracker tracker, Screen screen, Screen previous, long time, boolean explicit) {
        this.tracker = tracker;
        this.screen = screen;
        this.previous = previous;
        this.time = time;
        this.explicit = explicit;
    }

    @Override
    public final void run() {
        ScreenTracker.logScreenTransition(this.tracker, this.screen, this.previous, this.time, this.explicit, null);
    }
}
