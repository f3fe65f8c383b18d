// Stand-in for one of the analytics SDK's ad exposure tasks: the tracker told of a resumed activity.
package com.google.android.gms.measurement.internal;

final class o000O_2 implements Runnable {
    final o00OO0O0_2 OooOO0;
    final long OooOO0O;

    o000O_2(o00OO0O0_2 tracker, long elapsedRealtime) {
        this.OooOO0 = tracker;
        this.OooOO0O = elapsedRealtime;
    }

    @Override
    public final void run() {
        this.OooOO0.resumed(this.OooOO0O);
    }
}
