package analytics.internal;

import android.app.Activity;

import app.common.client.o00oO0o_2;

import o0o0OOO.o0000oo_2;

final class SetScreenTask extends GuardedTask {
    final Activity activity;
    final AnalyticsManager manager;
    final String screenClass;
    final String screenName;

    SetScreenTask(AnalyticsManager analyticsManager, Activity activity, String screenName, String screenClass) {
        super(analyticsManager, true);
        this.manager = analyticsManager;
        this.activity = activity;
        this.screenName = screenName;
        this.screenClass = screenClass;
    }

    @Override
    final void execute() {
        // Sends creationTime, captured when this task was built, so the screen change is stamped
        // with the call time even if the task runs later.
        o00oO0o_2.OooOO0O(AnalyticsManager.getService(this.manager)).setCurrentScreen(o0000oo_2.o000OO00(this.activity), this.screenName, this.screenClass, this.creationTime);
    }
}
