/*
 * Fetches conditional user properties for the given origin and name from the connected measurement
 * service, and the results go to the stored callback. The service goes through checkNotNull before
 * the call, and fallback answers the callback with a null bundle.
 */
package analytics.internal;

import app.common.client.Preconditions;

final class ConditionalUserPropertyTask extends GuardedTask {
    final AnalyticsManager service;
    final String origin;
    final String name;
    final BundleWaiter callback;

    ConditionalUserPropertyTask(AnalyticsManager analytics, String origin, String name, BundleWaiter callback) {
        super(analytics, true);
        this.service = analytics;
        this.origin = origin;
        this.name = name;
        this.callback = callback;
    }

    @Override
    final void execute() {
        Preconditions.checkNotNull(AnalyticsManager.getService(this.service)).getConditionalUserProperties(this.origin, this.name, this.callback);
    }

    @Override
    protected final void fallback() {
        this.callback.onBundleReceived(null);
    }
}
