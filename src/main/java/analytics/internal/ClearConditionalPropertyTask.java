/*
 * Queued task that, when executed, forwards a clear request for one conditional user property,
 * with its origin and parameters, to the manager's service.
 */
package analytics.internal;

import android.os.Bundle;

import app.common.client.Preconditions;

final class ClearConditionalPropertyTask extends GuardedTask {
    final AnalyticsManager manager;
    final String name;
    final String origin;
    final Bundle params;

    ClearConditionalPropertyTask(AnalyticsManager analyticsManager, String name, String origin, Bundle bundle) {
        super(analyticsManager, true);
        manager = analyticsManager;
        this.name = name;
        this.origin = origin;
        params = bundle;
    }

    @Override
    final void execute() {
        // The service is looked up when the task executes, not when it is constructed.
        Preconditions.checkNotNull(AnalyticsManager.getService(manager)).clearConditionalUserProperty(name, origin, params);
    }
}
