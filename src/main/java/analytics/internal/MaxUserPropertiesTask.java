package analytics.internal;

import app.common.client.o00oO0o_2;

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
        o00oO0o_2.OooOO0O(AnalyticsManager.getService(this.manager)).getMaxUserProperties(this.name, this.callback);
    }

    @Override
    protected final void fallback() {
        this.callback.onBundleReceived(null);
    }
}
