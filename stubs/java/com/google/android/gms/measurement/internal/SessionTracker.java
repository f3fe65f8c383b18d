// Stand-in for the analytics SDK's session tracker: the activity tracker it belongs to.
package com.google.android.gms.measurement.internal;

final class SessionTracker {
    final ActivityLifecycleTracker tracker;

    SessionTracker(ActivityLifecycleTracker tracker) {
        this.tracker = tracker;
    }

    final void OooO0O0(long timestamp, boolean forced) {
    }
}
