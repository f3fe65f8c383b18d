/*
 * Queued task that passes a data-collection on/off setting to the manager's service, subject to
 * the GuardedTask checks in run().
 */
package analytics.internal;

import app.common.client.Preconditions;

final class DataCollectionTask extends GuardedTask {
    final boolean enabled;
    final AnalyticsManager manager;

    DataCollectionTask(AnalyticsManager analyticsManager, boolean enabled) {
        super(analyticsManager, true);
        this.manager = analyticsManager;
        this.enabled = enabled;
    }

    @Override
    final void execute() {
        // checkNotNull turns a missing service into an exception, which run() reports through the
        // manager; there is no fallback override, so nothing else happens.
        Preconditions.checkNotNull(AnalyticsManager.getService(this.manager)).setDataCollectionEnabled(this.enabled);
    }
}
