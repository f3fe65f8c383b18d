/*
 * Adapts one Activity into a LifecycleRegistrar: given a callbacks object, it immediately reports
 * that activity as destroyed rather than registering anything.
 */
package app.ads2;

import android.app.Activity;
import android.app.Application;

final class ActivityDestroyedNotifier implements LifecycleRegistrar {
    private final Activity activity;

    ActivityDestroyedNotifier(ActivityHost activityHost, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        activityLifecycleCallbacks.onActivityDestroyed(this.activity);
    }
}
