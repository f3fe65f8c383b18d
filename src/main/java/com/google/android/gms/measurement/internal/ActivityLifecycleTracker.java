/*
 * Routes activity resume and pause times, given through static entry points, to a session tracker,
 * an engagement timer and a background timer, each built with this tracker as owner. Both entry
 * points create a main-looper handler lazily before touching the timers. On resume the background
 * timer is cancelled and, if measurement is enabled, the session tracker gets the clock's current
 * time. On pause the background timer is scheduled with the pause time.
 */
package com.google.android.gms.measurement.internal;

import android.os.Handler;
import android.os.Looper;

import analytics.internal.LooperHandler;

public final class ActivityLifecycleTracker extends ScionComponent {
    private Handler handler;
    protected final SessionTracker sessionTracker = new SessionTracker(this);
    protected final EngagementTimer engagementTimer = new EngagementTimer(this);
    protected final BackgroundTimer backgroundTimer = new BackgroundTimer(this);

    ActivityLifecycleTracker(Scion appContext) {
        super(appContext);
    }

    @Override
    protected final boolean onInitialize() {
        return false;
    }

    /**
     * Returns null until ensureHandler has run at least once.
     */
    static Handler getHandler(ActivityLifecycleTracker tracker) {
        return tracker.handler;
    }

    static void ensureHandler(ActivityLifecycleTracker tracker) {
        tracker.ensureHandler();
    }

    static void onActivityResumed(ActivityLifecycleTracker tracker, long time) {
        tracker.OooO0oo();
        tracker.ensureHandler();
        tracker.scion.getLog().verbose().log("Activity resumed, time", time);
        if (tracker.scion.getConfig().OooOooO() || tracker.scion.getPreferences().appBackgrounded.get()) {
            tracker.engagementTimer.OooO0OO(time);
        }

        // A resume that follows a pause stops the background timer that the pause scheduled.
        tracker.backgroundTimer.cancel();
        SessionTracker sessionTracker = tracker.sessionTracker;
        sessionTracker.tracker.OooO0oo();
        if (!sessionTracker.tracker.scion.isMeasurementEnabled()) {
            return;
        }
        // The session tracker uses the clock's time here, not the passed resume time.
        sessionTracker.OooO0O0(sessionTracker.tracker.scion.getClock().currentTimeMillis(), false);
    }

    static void onActivityPaused(ActivityLifecycleTracker tracker, long time) {
        tracker.OooO0oo();
        tracker.ensureHandler();
        tracker.scion.getLog().verbose().log("Activity paused, time", time);
        tracker.backgroundTimer.schedule(time);
        if (tracker.scion.getConfig().OooOooO()) {
            tracker.engagementTimer.OooO0O0(time);
        }
    }

    private final void ensureHandler() {
        OooO0oo();
        if (handler == null) {
            handler = new LooperHandler(Looper.getMainLooper());
        }
    }
}
