/*
 * Does the work for the app moving to the background, using the event time and app time captured
 * in a BackgroundTimeoutTask. It sets the backgrounded preference, and unless the config check
 * OooOooO holds, feeds the foreground time to the EngagementTimer; when the Oooooo flag is on it
 * also adds _et and the current screen's parameters to the bundle. Last, it logs an _ab event with
 * origin auto at the captured timestamp carrying that bundle.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public final class BackgroundTransitionTask implements Runnable {
    public final BackgroundTimeoutTask timeoutTask;

    public BackgroundTransitionTask(BackgroundTimeoutTask task) {
        this.timeoutTask = task;
    }

    @Override
    public final void run() {
        final BackgroundTimeoutTask timer = this.timeoutTask;

        BackgroundTimer inactivityTimer = timer.backgroundTimer;
        long timestamp = timer.eventTime;
        long timeInForeground = timer.appTime;

        ActivityLifecycleTracker tracker = inactivityTimer.tracker;
        tracker.OooO0oo();
        tracker.scion.getLog().info().log("Application going to the background");
        BooleanPreference backgroundFlag = tracker.scion.getPreferences().appBackgrounded;
        // BackgroundTimer.cancel resets this flag to false.
        backgroundFlag.set(true);
        Bundle extras = new Bundle();

        if (!tracker.scion.getConfig().OooOooO()) {
            ActivityLifecycleTracker activityLifecycleTracker = tracker;
            EngagementTimer sessionData = activityLifecycleTracker.engagementTimer;
            sessionData.OooO0O0(timeInForeground);

            boolean includeConsent = false;
            if (tracker.scion.getConfig().getBoolean(null, ServiceFlags.Oooooo)) {
                // _et is the time since the timer's last stored value, which is then moved to now;
                // e.g. a stored 5000 and appTime 8000 give _et 3000.
                long lastTs = sessionData.OooO0O0;
                sessionData.OooO0O0 = timeInForeground;
                extras.putLong("_et", timeInForeground - lastTs);
                Screen consent = tracker.scion.getScreenTracker().getLoggedScreen(true);
                MeasurementUtils.putScreenParams(consent, extras, true);
                includeConsent = true;
            }

            // The second argument is true only when the flagged branch above ran.
            activityLifecycleTracker.engagementTimer.OooO0Oo(false, includeConsent, timeInForeground);
        }

        tracker.scion.getFrontend().OooOo0O("auto", "_ab", timestamp, extras);
    }
}
