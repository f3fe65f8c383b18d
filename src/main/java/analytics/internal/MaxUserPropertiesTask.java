/*
 * Queued request for the service's maximum user properties under a given name, answered through a
 * BundleWaiter.
 */
package analytics.internal;

import app.common.client.Preconditions;

final class MaxUserPropertiesTask extends GuardedTask {
    final BundleWaiter callback;
    final String name;
    final AnalyticsManager manager;

    MaxUserPropertiesTask(AnalyticsManager analyticsManager, String name, BundleWaiter bundleWaiter) {
        super(analyticsManager, true);
        this.manager = analyticsManager;
        this.name = name;
        this.callback = bundleWaiter;
    }

    @Override
    final void execute() {
        Preconditions.checkNotNull(AnalyticsManager.getService(this.manager)).getMaxUserProperties(this.name, this.callback);
    }

    @Override
    protected final void fallback() {
        this.callback.onBundleReceived(null);
    }
}
