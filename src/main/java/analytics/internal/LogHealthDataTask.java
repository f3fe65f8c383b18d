package analytics.internal;

import app.common.client.Preconditions;

import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Forwards one health record to the service. Only message and arg1 are kept; withUser, level, arg2 and
 * arg3 are ignored.
 */
final class LogHealthDataTask extends GuardedTask {
    final AnalyticsManager analyticsManager;
    final String message;
    final Object value;

    LogHealthDataTask(AnalyticsManager analyticsManager, boolean withUser, int level, String message,
                      Object arg1, Object arg2, Object arg3) {
        super(analyticsManager, false);
        this.analyticsManager = analyticsManager;
        this.message = message;
        this.value = arg1;
    }

    @Override
    final void execute() {
        // The level is always 5, and the two extra slots are always wrapped nulls.
        Preconditions.checkNotNull(AnalyticsManager.getService(analyticsManager)).logHealthData(
            5, message, ObjectWrapper.wrap(value),
            ObjectWrapper.wrap(null), ObjectWrapper.wrap(null));
    }
}
