package app.ads2;

import android.app.Application;

/**
 * Implementations attach the given callbacks to an Application's activity lifecycle.
 */
public interface LifecycleRegistrar {
    void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks lifecycleRegistrar);
}
