/*
 * Holds an activity and its saved-state bundle, and when given lifecycle callbacks, reports one
 * save-instance-state event for that pair.
 */
package app.ads2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class ActivityStateNotifier implements LifecycleRegistrar {
    private final Activity activity;
    private final Bundle bundle;

    ActivityStateNotifier(ActivityHost callback, Activity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    /**
     * Only onActivitySaveInstanceState is called; no other lifecycle hook is triggered.
     */
    @Override
    public final void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivitySaveInstanceState(this.activity, this.bundle);
    }
}
