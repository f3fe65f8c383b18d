/*
 * Process-wide singleton that watches activity lifecycle and memory-trim callbacks to keep two
 * flags, and notifies listeners when the main flag changes. inForeground becomes true when the
 * system reports TRIM_MEMORY_UI_HIDDEN, and false again when any activity is created or resumed;
 * each change fires onForegroundChanged with the new value. activityVisible records that the state
 * has been observed at least once. Callbacks arrive only after register attaches the instance to
 * the Application. Before that, isAppInForeground can seed the state from the process importance.
 */
package app.common.api;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import com.google.android.gms.common.util.PlatformVersion;


public final class ForegroundDetector implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2
{

    public static interface Listener
    {
        public abstract void onForegroundChanged(boolean inForeground);
    }


    /**
     * The single instance; its monitor guards registered and the listener list.
     */
    private static final ForegroundDetector INSTANCE = new ForegroundDetector();
    private final AtomicBoolean inForeground = new AtomicBoolean();
    private final AtomicBoolean activityVisible;
    private final ArrayList<Listener> listeners;
    private boolean registered;

    private ForegroundDetector()
    {
        activityVisible = new AtomicBoolean();
        listeners = new ArrayList<Listener>();
        registered = false;
    }

    public static ForegroundDetector getInstance()
    {
        return INSTANCE;
    }

    public static void register(Application application)
    {
        ForegroundDetector foregrounddetector = INSTANCE;
        synchronized (foregrounddetector)
        {
            // Without this check a second call would attach the same callbacks again, and every
            // event would be handled twice.
            if (!foregrounddetector.registered)
            {
                application.registerActivityLifecycleCallbacks(foregrounddetector);
                application.registerComponentCallbacks(foregrounddetector);
                foregrounddetector.registered = true;
            }
        }
    }

    private final void notifyListeners(boolean flag)
    {
        synchronized (INSTANCE)
        {
            // size is read once, so a listener added during notification is not called until the
            // next change.
            int size = listeners.size();
            for (int i = 0; i < size; i++)
            {
                Listener listener = listeners.get(i);
                listener.onForegroundChanged(flag);
            }
        }
    }

    public final void addListener(Listener listener)
    {
        synchronized (INSTANCE)
        {
            listeners.add(listener);
        }
    }

    public final boolean isInForeground()
    {
        return inForeground.get();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final boolean isAppInForeground(boolean flag)
    {
        // Only while nothing has set activityVisible is the process state queried; afterwards the
        // flag alone answers.
        if (!activityVisible.get())
        {
            if (!PlatformVersion.isAtLeastJellyBean())
            {
                // Before Jelly Bean the caller's default is returned, and neither flag is touched.
                return flag;
            }
            ActivityManager.RunningAppProcessInfo runningappprocessinfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningappprocessinfo);
            // getAndSet lets only the first caller seed the state. Importance numbers grow as a
            // process becomes less important, so anything above IMPORTANCE_FOREGROUND sets
            // inForeground; e.g. a background-importance process returns true on its first call.
            if (!activityVisible.getAndSet(true) && runningappprocessinfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
            {
                inForeground.set(true);
            }
        }
        return isInForeground();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle)
    {
        // compareAndSet clears the flag and reports whether it was set, so listeners hear false
        // once per transition even when several activities start.
        boolean flag = inForeground.compareAndSet(true, false);
        activityVisible.set(true);
        if (flag)
        {
            notifyListeners(false);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity)
    {
    }

    @Override
    public final void onActivityPaused(Activity activity)
    {
    }

    @Override
    public final void onActivityResumed(Activity activity)
    {
        boolean flag = inForeground.compareAndSet(true, false);
        activityVisible.set(true);
        if (flag)
        {
            notifyListeners(false);
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle)
    {
    }

    @Override
    public final void onActivityStarted(Activity activity)
    {
    }

    @Override
    public final void onActivityStopped(Activity activity)
    {
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration)
    {
    }

    @Override
    public final void onLowMemory()
    {
    }

    @Override
    public final void onTrimMemory(int i)
    {
        // Only the UI-hidden level counts; compareAndSet ensures listeners get true once per
        // transition, not on every repeated trim call.
        if (i == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN && inForeground.compareAndSet(false, true))
        {
            activityVisible.set(true);
            notifyListeners(true);
        }
    }
}
