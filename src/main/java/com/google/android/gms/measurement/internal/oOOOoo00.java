package com.google.android.gms.measurement.internal;

final class oOOOoo00 implements Runnable {
    final oOOOOo0O OooOO0o;
    final long OooOO0;
    final long OooOO0O;

    /**
     * The second argument is the clock reading at scheduling; the third is the caller's app time.
     */
    oOOOoo00(oOOOOo0O inactivityTimer, long eventTime, long timestamp) {
        this.OooOO0o = inactivityTimer;
        this.OooOO0 = eventTime;
        this.OooOO0O = timestamp;
    }

    @Override
    public final void run() {
        final oOOO0OOO backgroundTransitionTask = new oOOO0OOO(this);
        // The handler only re-posts; the transition itself runs through OooOoO.
        OooOO0o.OooO0O0.OooO00o.OooO00o().OooOoO(backgroundTransitionTask);
    }
}
