// Stand-in for the analytics SDK's engagement timer: when the app last came to the foreground.
package com.google.android.gms.measurement.internal;

final class EngagementTimer {
    long OooO0O0;
    final ActivityLifecycleTracker tracker;

    EngagementTimer(ActivityLifecycleTracker tracker) {
        this.tracker = tracker;
    }

    final void OooO0OO(long elapsedRealtime) {
        this.OooO0O0 = elapsedRealtime;
    }

    final void OooO0O0(long elapsedRealtime) {
    }

    final boolean OooO0Oo(boolean screenChanged, boolean forced, long elapsedRealtime) {
        this.OooO0O0 = elapsedRealtime;
        return false;
    }
}
