// Stand-in for the analytics SDK's session tracker: the activity tracker it belongs to.
package com.google.android.gms.measurement.internal;

final class oo000000 {
    final ActivityLifecycleTracker OooO00o;

    oo000000(ActivityLifecycleTracker tracker) {
        this.OooO00o = tracker;
    }

    final void OooO0O0(long timestamp, boolean forced) {
    }
}
