package com.google.android.gms.measurement.internal;

import android.os.Bundle;

/**
 * Performs the background transition: sets the flag, updates session data, then logs "_ab" with
 * the clock timestamp.
 */
public final class oOOO0OOO implements Runnable {
    public final oOOOoo00 OooOO0;

    public oOOO0OOO(oOOOoo00 task) {
        this.OooOO0 = task;
    }

    @Override
    public final void run() {
        final oOOOoo00 timer = this.OooOO0;

        oOOOOo0O inactivityTimer = timer.OooOO0o;
        long timestamp = timer.OooOO0;
        long timeInForeground = timer.OooOO0O;

        oo00 tracker = inactivityTimer.OooO0O0;
        tracker.OooO0oo();
        tracker.OooO00o.OooO0O0().OooOOo0().OooO00o("Application going to the background");
        o0O0o00O_2 backgroundFlag = tracker.OooO00o.Oooo000().OooOOo0;
        // oOOOOo0O.OooO0O0 resets this flag to false.
        backgroundFlag.OooO00o(true);
        Bundle extras = new Bundle();

        // When OooOooO() is true, session data is left alone and "_ab" carries empty extras.
        if (!tracker.OooO00o.OooOoO().OooOooO()) {
            oo00 activityLifecycleTracker = tracker;
            oOo0o00 sessionData = activityLifecycleTracker.OooO0o0;
            sessionData.OooO0O0(timeInForeground);

            boolean includeConsent = false;
            if (tracker.OooO00o.OooOoO().OooOoo0(null, o0O00_2.Oooooo)) {
                long lastTs = sessionData.OooO0O0;
                // The stored value is replaced before logging, so the next "_et" measures from
                // here.
                sessionData.OooO0O0 = timeInForeground;
                // For example, a stored 10000 and a current 12500 give an "_et" of 2500.
                extras.putLong("_et", timeInForeground - lastTs);
                oO0O0O0o consent = tracker.OooO00o.Oooo0OO().OooOo00(true);
                r.OooOo(consent, extras, true);
                includeConsent = true;
            }

            activityLifecycleTracker.OooO0o0.OooO0Oo(false, includeConsent, timeInForeground);
        }

        tracker.OooO00o.Oooo0().OooOo0O("auto", "_ab", timestamp, extras);
    }
}
