/*
 * Queued task that, when executed, sends the params bundle and the task's creationTime to the
 * manager's service to set a conditional user property.
 */
package analytics.internal;

import android.os.Bundle;

import app.common.client.Preconditions;

final class SetConditionalPropertyTask extends GuardedTask {
    final AnalyticsManager manager;
    final Bundle params;

    SetConditionalPropertyTask(AnalyticsManager analyticsManager, Bundle bundle) {
        super(analyticsManager, true);
        manager = analyticsManager;
        params = bundle;
    }

    @Override
    final void execute() {
        Preconditions.checkNotNull(AnalyticsManager.getService(manager)).setConditionalUserProperty(params, creationTime);
    }
}
