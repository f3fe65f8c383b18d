// Stand-in for the ad SDK's activity tracker: follows the app's
// activities through their lifecycle callbacks, keeps the current one, and tells its listeners when
// the app comes to the foreground or, once BackgroundCheckTask finds it still paused, goes to the
// background.
package app.ads2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

final class AppActivityTracker implements Application.ActivityLifecycleCallbacks {
    // How long a pause must last before BackgroundCheckTask counts the app as gone to the background.
    private static final long BACKGROUND_CHECK_DELAY_MS = 1000;

    final Object lock = new Object();
    final List<BooleanCallback> foregroundListeners = new ArrayList<>();
    boolean isForeground = true;
    boolean paused = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity currentActivity;
    private Context appContext;
    private boolean registered;

    static void setForeground(AppActivityTracker tracker, boolean foreground) {
        tracker.isForeground = foreground;
    }

    final void init(Application application, Context context) {
        synchronized (this.lock) {
            if (this.registered) {
                return;
            }
            application.registerActivityLifecycleCallbacks(this);
            if (context instanceof Activity) {
                this.currentActivity = (Activity) context;
            }
            this.appContext = application;
            this.registered = true;
        }
    }

    final void addForegroundListener(BooleanCallback listener) {
        synchronized (this.lock) {
            this.foregroundListeners.add(listener);
        }
    }

    final void removeForegroundListener(BooleanCallback listener) {
        synchronized (this.lock) {
            this.foregroundListeners.remove(listener);
        }
    }

    final Activity getCurrentActivity() {
        synchronized (this.lock) {
            return this.currentActivity;
        }
    }

    final Context getAppContext() {
        synchronized (this.lock) {
            return this.appContext;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        synchronized (this.lock) {
            this.currentActivity = activity;
            this.paused = false;
            if (this.isForeground) {
                return;
            }
            this.isForeground = true;
            AdLog.debug("App went foreground");
            for (BooleanCallback callback : this.foregroundListeners) {
                try {
                    callback.onResult(true);
                } catch (Exception e) {
                    AdLog.error("", e);
                }
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        synchronized (this.lock) {
            this.paused = true;
        }
        this.handler.postDelayed(new BackgroundCheckTask(this), BACKGROUND_CHECK_DELAY_MS);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        synchronized (this.lock) {
            this.currentActivity = activity;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        synchronized (this.lock) {
            if (this.currentActivity == activity) {
                this.currentActivity = null;
            }
        }
    }
}
