package analytics.internal;

import app.common.client.Preconditions;

final class AdExposureTask extends GuardedTask {
    final AnalyticsManager manager;
    final String adUnitId;

    AdExposureTask(AnalyticsManager owner, String adUnitIdValue) {
        super(owner, true);
        this.manager = owner;
        this.adUnitId = adUnitIdValue;
    }

    @Override
    final void execute() {
        // Passes the inherited elapsedRealtime with the ad unit id. The check fails if no service is
        // available.
        Preconditions.checkNotNull(AnalyticsManager.getService(this.manager)).beginAdUnitExposure(this.adUnitId,
                this.elapsedRealtime);
    }
}
