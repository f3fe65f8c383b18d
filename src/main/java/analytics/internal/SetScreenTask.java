/*
 * Queued task that reports the current screen name and class for an activity to the manager's
 * service; with no fallback, nothing is sent when collection is disabled.
 */
package analytics.internal;

import android.app.Activity;

import app.common.client.Preconditions;

import com.google.android.gms.dynamic.ObjectWrapper;

final class SetScreenTask extends GuardedTask {
    final Activity activity;
    final AnalyticsManager manager;
    final String screenClass;
    final String screenName;

    SetScreenTask(AnalyticsManager analyticsManager, Activity activity, String screenName, String screenClass) {
        super(analyticsManager, true);
        this.manager = analyticsManager;
        this.activity = activity;
        this.screenName = screenName;
        this.screenClass = screenClass;
    }

    @Override
    final void execute() {
        // The activity is wrapped in ObjectWrapper for the service call, and creationTime dates
        // the change to the request rather than to the run.
        Preconditions.checkNotNull(AnalyticsManager.getService(this.manager)).setCurrentScreen(ObjectWrapper.wrap(this.activity), this.screenName, this.screenClass, this.creationTime);
    }
}
