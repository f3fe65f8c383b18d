// Stand-in for the analytics SDK's queued end of an ad unit's exposure, beside AdExposureTask.
package analytics.internal;

import app.common.client.Preconditions;

final class SetUserIdTask extends GuardedTask {
    final AnalyticsManager manager;
    final String adUnitId;

    SetUserIdTask(AnalyticsManager manager, String adUnitId) {
        super(manager, true);
        this.manager = manager;
        this.adUnitId = adUnitId;
    }

    @Override
    final void execute() {
        Preconditions.checkNotNull(AnalyticsManager.getService(this.manager)).endAdUnitExposure(this.adUnitId, this.elapsedRealtime);
    }
}
