package analytics.internal;

import android.app.Activity;

import app.common.client.o00oO0o_2;

import o0o0OOO.o0000oo_2;

final class ActivityPausedTask extends GuardedTask {
    final ActivityLifecycleListener listener;
    final Activity activity;

    ActivityPausedTask(ActivityLifecycleListener activityLifecycleListener, Activity activity) {
        super(activityLifecycleListener.analytics, true);
        this.listener = activityLifecycleListener;
        this.activity = activity;
    }

    @Override
    final void execute() {
        // Passes expiryTime, taken when this task was built, so the pause is timed at the call
        // rather than when the task runs.
        o00oO0o_2.OooOO0O(AnalyticsManager.getService(this.listener.analytics)).onActivityPaused(o0000oo_2.o000OO00(this.activity), this.expiryTime);
    }
}
