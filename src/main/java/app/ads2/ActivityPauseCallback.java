/*
 * Stores one activity and, when asked to register lifecycle callbacks, immediately reports that
 * activity as paused to the given callbacks instead of keeping them.
 */
package app.ads2;

import android.app.Activity;
import android.app.Application;

final class ActivityPauseCallback implements LifecycleRegistrar {

    private final Activity activity;

    ActivityPauseCallback(ActivityHost host, Activity activity) {
        this.activity = activity; // host param unused
    }

    @Override
    public void registerLifecycleCallbacks(final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        activityLifecycleCallbacks.onActivityPaused(this.activity);
    }
}
