package analytics.internal;

import android.app.Activity;

import app.common.client.Preconditions;

import com.google.android.gms.dynamic.ObjectWrapper;

final class ActivityPausedTask extends GuardedTask {
    final ActivityLifecycleListener listener;
    final Activity activity;

    ActivityPausedTask(ActivityLifecycleListener activityLifecycleListener, Activity activity) {
        super(activityLifecycleListener.analyticsManager, true);
        this.listener = activityLifecycleListener;
        this.activity = activity;
    }

    @Override
    final void execute() {
        // Passes elapsedRealtime, taken when this task was built, so the pause is timed at the call
        // rather than when the task runs.
        Preconditions.checkNotNull(AnalyticsManager.getService(this.listener.analyticsManager)).onActivityPaused(ObjectWrapper.wrap(this.activity), this.elapsedRealtime);
    }
}
