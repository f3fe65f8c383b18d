/*
 * Passes one stored activity to lifecycle callbacks: each registerLifecycleCallbacks call
 * immediately invokes onActivityResumed on the supplied callbacks and keeps no reference to them.
 */
package app.ads2;

import android.app.Activity;
import android.app.Application;

final class ActivityResumeDispatcher implements LifecycleRegistrar {
    private final Activity activity;

    ActivityResumeDispatcher(ActivityHost activityHost, Activity activity) {
        this.activity = activity;
    }

    @Override // app.ads2.LifecycleRegistrar
    public final void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        activityLifecycleCallbacks.onActivityResumed(this.activity);
    }
}
