package com.google.android.gms.measurement.internal;

import android.os.Handler;
import android.os.Looper;

import analytics.internal.LooperHandler;

public final class oo00 extends o0OO000_2 {
    private Handler OooO0OO;
    protected final oo000000 OooO0Oo = new oo000000(this);
    protected final oOo0o00 OooO0o0 = new oOo0o00(this);
    protected final oOOOOo0O OooO0o = new oOOOOo0O(this);

    oo00(Scion appContext) {
        super(appContext);
    }

    @Override
    protected final boolean OooOOO() {
        return false;
    }

    /**
     * Returns null until OooOOoo has run at least once.
     */
    static Handler OooOOOO(oo00 tracker) {
        return tracker.OooO0OO;
    }

    static void OooOOOo(oo00 tracker) {
        tracker.OooOOoo();
    }

    /**
     * The handler is created before anything else, so later work can rely on it.
     */
    static void OooOOo(oo00 tracker, long time) {
        tracker.OooO0oo();
        tracker.OooOOoo();
        tracker.OooO00o.OooO0O0().OooOo0O().OooO0O0("Activity resumed, time", time);
        // On resume the time is passed on if either check holds. The pause path below tests only
        // the first check.
        if (tracker.OooO00o.OooOoO().OooOooO() || tracker.OooO00o.Oooo000().OooOOo0.OooO0O0()) {
            tracker.OooO0o0.OooO0OO(time);
        }

        tracker.OooO0o.OooO0O0();
        oo000000 sessionTracker = tracker.OooO0Oo;
        sessionTracker.OooO00o.OooO0oo();
        // The final call is skipped when the app context check fails.
        if (!sessionTracker.OooO00o.OooO00o.OooOOOO()) {
            return;
        }
        sessionTracker.OooO0O0(sessionTracker.OooO00o.OooO00o.OooO0OO().currentTimeMillis(), false);
    }

    static void OooOOo0(oo00 tracker, long time) {
        tracker.OooO0oo();
        tracker.OooOOoo();
        tracker.OooO00o.OooO0O0().OooOo0O().OooO0O0("Activity paused, time", time);
        tracker.OooO0o.OooO00o(time);
        if (tracker.OooO00o.OooOoO().OooOooO()) {
            tracker.OooO0o0.OooO0O0(time);
        }
    }

    /**
     * Creates the handler only once, on the main looper, and later calls keep that first instance.
     */
    private final void OooOOoo() {
        OooO0oo();
        if (OooO0OO == null) {
            OooO0OO = new LooperHandler(Looper.getMainLooper());
        }
    }
}
