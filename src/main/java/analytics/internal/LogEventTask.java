/*
 * Carries one logEvent call onto the analytics executor and forwards it to the measurement service
 * with all its arguments and a timestamp.
 */
package analytics.internal;

import android.os.Bundle;

import app.common.client.Preconditions;

final class LogEventTask extends GuardedTask {
    final AnalyticsManager analyticsManager;
    final Long timestamp;
    final String origin;
    final String name;
    final Bundle params;
    final boolean internal;
    final boolean realtime;

    LogEventTask(AnalyticsManager analyticsManager, Long timestamp,
                 String origin, String name, Bundle params, boolean internal, boolean realtime) {
        super(analyticsManager, true);
        this.analyticsManager = analyticsManager;
        this.timestamp = timestamp;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.internal = internal;
        this.realtime = realtime;
    }

    @Override
    final void execute() {
        // An explicit timestamp wins. With null, which both AnalyticsManager log paths pass, the
        // task's creationTime is used instead.
        long ts = (timestamp == null) ? this.creationTime : timestamp.longValue();
        Preconditions.checkNotNull(AnalyticsManager.getService(analyticsManager))
            .logEvent(origin, name, params, internal, realtime, ts);
    }
}
