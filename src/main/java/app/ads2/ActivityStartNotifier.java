/*
 * Instead of storing the callback it is handed, calls that callback's onActivityStarted once,
 * straight away, with the activity given at construction.
 */
package app.ads2;

import android.app.Activity;
import android.app.Application;

final class ActivityStartNotifier implements LifecycleRegistrar {
    private final Activity activity;

    ActivityStartNotifier(ActivityHost host, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        callback.onActivityStarted(activity);
    }
}
