/*
 * Has the connected measurement service generate an event id for the stored callback. The service
 * goes through checkNotNull first, and fallback gives the callback a null bundle.
 */
package analytics.internal;

import app.common.client.Preconditions;

final class EventIdTask extends GuardedTask {
    final AnalyticsManager service;
    final BundleWaiter callback;

    EventIdTask(AnalyticsManager analytics, BundleWaiter callback) {
        super(analytics, true);
        this.service = analytics;
        this.callback = callback;
    }

    @Override
    final void execute() {
        Preconditions.checkNotNull(AnalyticsManager.getService(this.service)).generateEventId(this.callback);
    }

    @Override
    protected final void fallback() {
        this.callback.onBundleReceived(null);
    }
}
