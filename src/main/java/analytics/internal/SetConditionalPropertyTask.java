package analytics.internal;

import android.os.Bundle;

import app.common.client.Preconditions;

final class SetConditionalPropertyTask extends GuardedTask {
    final AnalyticsManager owner2;
    final Bundle params;

    SetConditionalPropertyTask(AnalyticsManager analyticsManager, Bundle bundle) {
        super(analyticsManager, true);
        owner2 = analyticsManager;
        params = bundle;
    }

    @Override
    final void execute() {
        // creationTime comes from GuardedTask; checkNotNull throws if the manager has no service.
        Preconditions.checkNotNull(AnalyticsManager.getService(owner2)).setConditionalUserProperty(params, creationTime);
    }
}
