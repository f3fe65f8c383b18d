package analytics.internal;

import app.common.client.Preconditions;

final class AdExposureTask extends GuardedTask {
    final AnalyticsManager owner10;
    final String adUnitId;

    AdExposureTask(AnalyticsManager owner, String adUnitIdValue) {
        super(owner, true);
        this.owner10 = owner;
        this.adUnitId = adUnitIdValue;
    }

    @Override
    final void execute() {
        // Passes the inherited expiryTime with the ad unit id. The check fails if no service is
        // available.
        Preconditions.checkNotNull(AnalyticsManager.getService(this.owner10)).beginAdUnitExposure(this.adUnitId,
                this.expiryTime);
    }
}
