package analytics.internal;

import android.app.Activity;

import app.common.client.Preconditions;

import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Forwards onActivityDestroyed to the service from the executor. It passes the wrapped activity
 * and this task's elapsedRealtime.
 */
final class ActivityDestroyedTask extends GuardedTask {
    final ActivityLifecycleListener listener;
    final Activity activity;

    ActivityDestroyedTask(ActivityLifecycleListener listener, Activity activity) {
        super(listener.analyticsManager, true);
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    final void execute() {
        Preconditions.checkNotNull(AnalyticsManager.getService(listener.analyticsManager))
            .onActivityDestroyed(ObjectWrapper.wrap(activity), elapsedRealtime);
    }
}
