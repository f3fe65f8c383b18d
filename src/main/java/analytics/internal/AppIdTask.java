/*
 * Asks the connected measurement service for the GMP app id and delivers the result to the stored
 * callback. The service goes through checkNotNull before the call, and fallback answers the
 * callback with a null bundle.
 */
package analytics.internal;

import app.common.client.Preconditions;

final class AppIdTask extends GuardedTask {
    final AnalyticsManager service;
    final BundleWaiter callback;

    AppIdTask(AnalyticsManager analytics, BundleWaiter callback) {
        super(analytics, true);
        this.service = analytics;
        this.callback = callback;
    }

    @Override
    final void execute() {
        Preconditions.checkNotNull(AnalyticsManager.getService(this.service)).getGmpAppId(this.callback);
    }

    @Override
    protected final void fallback() {
        this.callback.onBundleReceived(null);
    }
}
