/*
 * Runs on the analytics executor when an activity is created and forwards the event to the
 * measurement service with the wrapped activity and this task's elapsedRealtime. From the saved
 * state it keeps only the screen_service entry.
 */
package analytics.internal;

import android.app.Activity;
import android.os.Bundle;

import app.common.client.Preconditions;

import com.google.android.gms.dynamic.ObjectWrapper;

final class ActivityCreatedTask extends GuardedTask {
    final ActivityLifecycleListener listener;
    final Bundle savedInstanceState;
    final Activity activity;

    ActivityCreatedTask(ActivityLifecycleListener listener, Bundle savedInstanceState,
                        Activity activity) {
        super(listener.analyticsManager, true);
        this.listener = listener;
        this.savedInstanceState = savedInstanceState;
        this.activity = activity;
    }

    @Override
    final void execute() {
        Bundle bundle = null;
        // Null saved state passes null on. Saved state without a Bundle under the screen_service
        // key passes an empty Bundle. All other keys are dropped.
        if (savedInstanceState != null) {
            bundle = new Bundle();
            if (savedInstanceState.containsKey("com.google.app_measurement.screen_service")) {
                Object screenService = savedInstanceState.get("com.google.app_measurement.screen_service");
                if (screenService instanceof Bundle) {
                    bundle.putBundle("com.google.app_measurement.screen_service", (Bundle) screenService);
                }
            }
        }
        Preconditions.checkNotNull(AnalyticsManager.getService(listener.analyticsManager))
            .onActivityCreated(ObjectWrapper.wrap(activity), bundle, elapsedRealtime);
    }
}
