package com.google.android.gms.measurement.internal;

final class oOOOOo0O {
    private oOOOoo00 OooO00o;
    final oo00 OooO0O0;

    oOOOOo0O(oo00 activityLifecycleTracker) {
        this.OooO0O0 = activityLifecycleTracker;
    }

    // Posts the background transition after a two second delay.
    final void OooO00o(long appTimeMs) {
        this.OooO00o = new oOOOoo00(this,
                OooO0O0.OooO00o.OooO0OO().currentTimeMillis(),
                appTimeMs);
        // The runnable is kept so OooO0O0 can cancel it if it runs before the delay ends.
        oo00.OooOOOO(OooO0O0).postDelayed(OooO00o, 2000L);
    }

    final void OooO0O0() {
        OooO0O0.OooO0oo();
        // Null until OooO00o is first called.
        if (OooO00o != null) {
            oo00.OooOOOO(OooO0O0).removeCallbacks(OooO00o);
        }

        // The flag is cleared even when nothing was pending.
        OooO0O0.OooO00o.Oooo000().OooOOo0.OooO00o(false);
    }
}
