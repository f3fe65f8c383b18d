/*
 * Queries the connected measurement service for user properties matching the given origin and
 * property name. includeInternal is passed along unchanged, and the results go to the stored
 * callback. The service goes through checkNotNull before the call, and fallback answers the
 * callback with a null bundle.
 */
package analytics.internal;

import app.common.client.Preconditions;

final class UserPropertiesTask extends GuardedTask {
    final AnalyticsManager service;
    final String origin;
    final String propertyName;
    final boolean includeInternal;
    final BundleWaiter callback;

    UserPropertiesTask(AnalyticsManager analytics, String origin, String propertyName, boolean includeInternal, BundleWaiter callback) {
        super(analytics, true);
        this.service = analytics;
        this.origin = origin;
        this.propertyName = propertyName;
        this.includeInternal = includeInternal;
        this.callback = callback;
    }

    @Override
    final void execute() {
        Preconditions.checkNotNull(AnalyticsManager.getService(this.service)).getUserProperties(this.origin, this.propertyName, this.includeInternal, this.callback);
    }

    @Override
    protected final void fallback() {
        this.callback.onBundleReceived(null);
    }
}
