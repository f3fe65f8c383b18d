/*
 * Lets callers register Application activity lifecycle callbacks through an implementer.
 */
package app.ads2;

import android.app.Application;

public interface ActivityLifecycleRegistrar {
    void registerCallbacks(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks);
}
