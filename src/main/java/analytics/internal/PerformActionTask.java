/*
 * Queued task that sends a Bundle action to the manager's service, with the result delivered to a
 * BundleWaiter.
 */
package analytics.internal;

import android.os.Bundle;

import app.common.client.Preconditions;

final class PerformActionTask extends GuardedTask {
    final Bundle bundle;
    final BundleWaiter callback;
    final AnalyticsManager manager;

    PerformActionTask(AnalyticsManager analyticsManager, Bundle bundle, BundleWaiter bundleWaiter) {
        super(analyticsManager, true);
        this.manager = analyticsManager;
        this.bundle = bundle;
        this.callback = bundleWaiter;
    }

    @Override
    final void execute() {
        // creationTime is the wall-clock time stamped when this task was built, so the action is
        // timed at request.
        Preconditions.checkNotNull(AnalyticsManager.getService(this.manager)).performAction(this.bundle, this.callback, this.creationTime);
    }

    @Override
    protected final void fallback() {
        this.callback.onBundleReceived(null);
    }
}
