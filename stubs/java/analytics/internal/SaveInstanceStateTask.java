// Stand-in for the analytics SDK's queued save-state call, beside the other activity tasks.
package analytics.internal;

import android.app.Activity;

import com.google.android.gms.dynamic.ObjectWrapper;

import app.common.client.Preconditions;

final class SaveInstanceStateTask extends GuardedTask {
    final ActivityLifecycleListener listener;
    final Activity activity;
    final BundleWaiter callback;

    SaveInstanceStateTask(ActivityLifecycleListener listener, Activity activity, BundleWaiter callback) {
        super(listener.analyticsManager, true);
        this.listener = listener;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    final void execute() {
        Preconditions.checkNotNull(AnalyticsManager.getService(this.listener.analyticsManager))
            .onActivitySaveInstanceState(ObjectWrapper.wrap(this.activity), this.callback, this.elapsedRealtime);
    }

    @Override
    protected final void fallback() {
        this.callback.onBundleReceived(null);
    }
}
