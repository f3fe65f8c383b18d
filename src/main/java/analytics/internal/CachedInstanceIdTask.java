/*
 * Requests the cached app instance id from the connected measurement service, and the stored
 * callback receives the reply. The service goes through checkNotNull before the call, and fallback
 * gives the callback a null bundle instead.
 */
package analytics.internal;

import app.common.client.Preconditions;

final class CachedInstanceIdTask extends GuardedTask {
    final AnalyticsManager service;
    final BundleWaiter callback;

    CachedInstanceIdTask(AnalyticsManager analytics, BundleWaiter callback) {
        super(analytics, true);
        this.service = analytics;
        this.callback = callback;
    }

    @Override
    final void execute() {
        Preconditions.checkNotNull(AnalyticsManager.getService(this.service)).getCachedAppInstanceId(this.callback);
    }

    @Override
    protected final void fallback() {
        this.callback.onBundleReceived(null);
    }
}
