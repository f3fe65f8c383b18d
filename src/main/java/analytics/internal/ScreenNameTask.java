/*
 * Requests the current screen name from the connected measurement service for the stored callback.
 * The service goes through checkNotNull before the call, and fallback hands the callback a null
 * bundle.
 */
package analytics.internal;

import app.common.client.Preconditions;

final class ScreenNameTask extends GuardedTask {
    final AnalyticsManager service;
    final BundleWaiter callback;

    ScreenNameTask(AnalyticsManager analytics, BundleWaiter callback) {
        super(analytics, true);
        this.service = analytics;
        this.callback = callback;
    }

    @Override
    final void execute() {
        Preconditions.checkNotNull(AnalyticsManager.getService(this.service)).getCurrentScreenName(this.callback);
    }

    @Override
    protected final void fallback() {
        this.callback.onBundleReceived(null);
    }
}
