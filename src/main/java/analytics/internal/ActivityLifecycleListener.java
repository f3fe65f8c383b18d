/*
 * Receives the application's activity lifecycle callbacks and turns each one into a task queued on
 * the AnalyticsManager executor, so the service calls run off the callback thread.
 * Save-instance-state is the one callback that waits for a reply: it blocks briefly so its task
 * can hand back a Bundle to merge into the outgoing state.
 */
package analytics.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    final AnalyticsManager analyticsManager;

    ActivityLifecycleListener(AnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AnalyticsManager.enqueueTaskOn(analyticsManager,
            new ActivityCreatedTask(this, savedInstanceState, activity));
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        AnalyticsManager.enqueueTaskOn(analyticsManager,
            new ActivityDestroyedTask(this, activity));
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        AnalyticsManager.enqueueTaskOn(analyticsManager,
            new ActivityPausedTask(this, activity));
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        AnalyticsManager.enqueueTaskOn(analyticsManager,
            new ActivityResumedTask(this, activity));
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        BundleWaiter waiter = new BundleWaiter();
        AnalyticsManager.enqueueTaskOn(analyticsManager,
            new SaveInstanceStateTask(this, activity, waiter));
        // Waits up to 50 ms on the caller's thread. A null result leaves the outgoing bundle
        // unchanged; otherwise all its entries are copied in, replacing keys of the same name.
        Bundle result = waiter.awaitBundle(50L);
        if (result != null) {
            bundle.putAll(result);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        AnalyticsManager.enqueueTaskOn(analyticsManager,
            new ActivityStartedTask(this, activity));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        AnalyticsManager.enqueueTaskOn(analyticsManager,
            new ActivityStoppedTask(this, activity));
    }
}
