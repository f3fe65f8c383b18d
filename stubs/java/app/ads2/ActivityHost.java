// Stand-in for the ad SDK's activity lifecycle forwarder: registered on
// the Application for a listener it holds weakly (ViewVisibilityWatcher), it hands each activity
// event to that listener through the notifiers (ActivityStartNotifier, ActivityPauseCallback, ...)
// and unregisters itself once the listener is gone.
package app.ads2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class ActivityHost implements Application.ActivityLifecycleCallbacks {
    private final Application application;
    private final WeakReference<Application.ActivityLifecycleCallbacks> callbacks;
    private boolean unregistered = false;

    public ActivityHost(Application application, Application.ActivityLifecycleCallbacks callbacks) {
        this.application = application;
        this.callbacks = new WeakReference<>(callbacks);
    }

    private void dispatch(LifecycleRegistrar notifier) {
        Application.ActivityLifecycleCallbacks target = callbacks.get();
        if (target != null) {
            notifier.registerLifecycleCallbacks(target);
        } else if (!unregistered) {
            application.unregisterActivityLifecycleCallbacks(this);
            unregistered = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        dispatch(new ActivityCreatedCallback(this, activity, bundle));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        dispatch(new ActivityStartNotifier(this, activity));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        dispatch(new ActivityResumeDispatcher(this, activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        dispatch(new ActivityPauseCallback(this, activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        dispatch(target -> target.onActivityStopped(activity));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        dispatch(new ActivityStateNotifier(this, activity, bundle));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        dispatch(new ActivityDestroyedNotifier(this, activity));
    }
}
