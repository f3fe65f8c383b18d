// Stand-in for one of the analytics SDK's ad exposure tasks: the tracker told of a resumed activity.
package com.google.android.gms.measurement.internal;

final class AdExposureResumedTask implements Runnable {
    final o00OO0O0_2 tracker;
    final long elapsedRealtime;

    AdExposureResumedTask(o00OO0O0_2 tracker, long elapsedRealtime) {
        this.tracker = tracker;
        this.elapsedRealtime = elapsedRealtime;
    }

    @Override
    public final void run() {
        this.tracker.resumed(this.elapsedRealtime);
    }
}
