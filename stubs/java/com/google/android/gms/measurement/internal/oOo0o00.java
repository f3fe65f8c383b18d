// Stand-in for the analytics SDK's engagement timer: when the app last came to the foreground.
package com.google.android.gms.measurement.internal;

final class oOo0o00 {
    long OooO0O0;
    final ActivityLifecycleTracker OooO0Oo;

    oOo0o00(ActivityLifecycleTracker tracker) {
        this.OooO0Oo = tracker;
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
