package analytics.internal;

import android.os.Bundle;

import app.common.client.Preconditions;

final class ClearConditionalPropertyTask extends GuardedTask {
    final AnalyticsManager owner3;
    final String name;
    final String origin;
    final Bundle params;

    ClearConditionalPropertyTask(AnalyticsManager analyticsManager, String name, String origin, Bundle bundle) {
        super(analyticsManager, true);
        owner3 = analyticsManager;
        this.name = name;
        this.origin = origin;
        params = bundle;
    }

    @Override
    final void execute() {
        // checkNotNull throws if the manager has no service, so nothing is cleared without it.
        Preconditions.checkNotNull(AnalyticsManager.getService(owner3)).clearConditionalUserProperty(name, origin, params);
    }
}
