// Stand-in for one of the analytics SDK's ad exposure tasks: the tracker told of a resumed activity.
package com.google.android.gms.measurement.internal;

final class AdExposureResumedTask implements Runnable {
    final AdExposureTracker tracker;
    final long elapsedRealtime;

    AdExposureResumedTask(AdExposureTracker tracker, long elapsedRealtime) {
        this.tracker = tracker;
        this.elapsedRealtime = elapsedRealtime;
    }

    @Override
    public final void run() {
        this.tracker.resumed(this.elapsedRealtime);
    }
}
