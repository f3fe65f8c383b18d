// Stand-in for one of the analytics SDK's screen tasks: the screen change, logged on the worker.
package com.google.android.gms.measurement.internal;

final class oO0O0Oo0 implements Runnable {
    final ScreenTracker OooOO0O;
    final oO0O0O0o OooOO0;
    final oO0O0O0o OooOO0o;
    final long OooOOO0;
    final boolean OooOOO;

    oO0O0Oo0(ScreenTracker tracker, oO0O0O0o screen, oO0O0O0o previous, long time, boolean explicit) {
        this.OooOO0O = tracker;
        this.OooOO0 = screen;
        this.OooOO0o = previous;
        this.OooOOO0 = time;
        this.OooOOO = explicit;
    }

    @Override
    public final void run() {
        ScreenTracker.logScreenTransition(this.OooOO0O, this.OooOO0, this.OooOO0o, this.OooOOO0, this.OooOOO, null);
    }
}
