/*
 * Keeps the current, previous and last-logged screens in step with activity lifecycle callbacks,
 * setCurrentScreen and logScreenView, and turns screen changes into "_vs" events. Methods called
 * on the caller's thread update the volatile current and previous fields at once. They then
 * enqueue tasks on scion's worker, passing the screens and an elapsedRealtime reading. Most
 * lifecycle methods branch on scion.getConfig().OooOooO(); when it is true, each activity's screen
 * is kept in screensByActivity and is saved to and restored from instance state. The resume and
 * pause flags are guarded by lock, and the pending pair by the object's own monitor. The static
 * helpers at the end forward into the private methods and fields.
 */
package com.google.android.gms.measurement.internal;

import android.app.Activity;
import android.os.Bundle;

import app.common.client.Preconditions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks the current and previous screen across the activity lifecycle. Work that logs events is
 * handed to scion.getWorker().enqueue with the state captured at call time.
 */
public final class ScreenTracker extends ScionComponent {

    // Screen remembered for each activity in the lifecycle
    private final Map<Activity, Screen> screensByActivity;
    // Last screen that was logged by the app itself
    private Screen lastAppScreen;
    // Current screen
    private volatile Screen currentScreen;
    // Previous screen
    private volatile Screen previousScreen;
    // Last logged screen
    protected Screen lastLoggedScreen;
    /**
     * Lock for activityResumed, duplicateCheckArmed and resumedActivity.
     */
    private final Object lock;
    // True while an activity is resumed
    private boolean activityResumed;
    // Set on pause; the next screen view is checked for duplicates
    private volatile boolean duplicateCheckArmed;
    /**
     * Set when a different activity resumes and cleared only when that same activity is destroyed;
     * pausing leaves it set.
     */
    private Activity resumedActivity;
    // Screen of the last screen view event, used in place of the activity's screen
    private volatile Screen lastScreenView;
    /**
     * pendingScreenName and pendingScreen are written together in setPendingScreen, always as a pair.
     */
    private String pendingScreenName;
    private Screen pendingScreen;

    /**
     * Makes screen current and queues the logging of the transition. It fills in a missing class
     * from the activity's short class name and keeps the name, id, explicit flag and timestamp.
     */
    private final void makeCurrent(Activity activity, Screen screen, boolean explicit) {
        Screen resolved;
        // The previous screen is chosen before the swap. After a pause leaves currentScreen null
        // and previousScreen A, resuming B still logs A as the screen that was left.
        Screen prevScreen = currentScreen != null ? currentScreen : previousScreen;
        if (screen.screenClass == null) {
            // With a null activity the class stays null.
            String name = activity != null ? shortClassName(activity.getClass(), "Activity") : null;

            resolved = new Screen(screen.name, name, screen.id, screen.explicit, screen.timestamp);
        } else {
            resolved = screen;
        }

        // Unlike prevScreen, previousScreen here can become null when nothing was current.
        previousScreen = currentScreen;
        currentScreen = resolved;

        // The time is read on the calling thread, so the queued task records when the change
        // happened, not when it runs.
        long time = scion.getClock().elapsedRealtime();

        scion.getWorker()
            .enqueue(new LogScreenTransitionTask(this, resolved, prevScreen, time, explicit));
    }

    /**
     * Builds and logs a "_vs" event when the screen differs from previous by id, class or name. It
     * always records screen as the last logged screen. Example: previous and screen both with id
     * 5, "Home" and class "MainActivity" log no event, but lastLoggedScreen is still replaced.
     */
    private final void logScreenTransition(Screen screen, Screen previous, long time, boolean updateSession, Bundle params) {
        super.OooO0oo();

        boolean changed = previous == null ||
            previous.id != screen.id ||
            !MeasurementUtils.safeEquals(previous.screenClass, screen.screenClass) ||
            !MeasurementUtils.safeEquals(previous.name, screen.name);

        // Engagement time is handled only when the caller asks for it and a screen was logged
        // before.
        boolean setNewSession = updateSession && this.lastLoggedScreen != null;
        if (changed) {
            Bundle reportable;
            String reason;
            if (params != null) {
                // Copying keeps the caller's bundle unchanged by the puts below.
                reportable = new Bundle(params);
            } else {
                reportable = new Bundle();
            }

            MeasurementUtils.putScreenParams(screen, reportable, true);
            // Name, class and id of the previous screen
            if (previous != null) {
                if (previous.name != null) {
                    reportable.putString("_pn", previous.name);
                }
                if (previous.screenClass != null) {
                    reportable.putString("_pc", previous.screenClass);
                }
                // "_pi" is written even when the previous name and class are both null.
                reportable.putLong("_pi", previous.id);
            }

            if (setNewSession) {
                EngagementTimer sessionData = scion.getLifecycleTracker().engagementTimer;
                // Example: a stored value of 1000 and a time of 4000 give a diff of 3000, which is
                // put, and the stored value becomes 4000. A diff of zero or less puts nothing, but
                // the stored value is still updated.
                long diff = time - sessionData.OooO0O0;
                sessionData.OooO0O0 = time;
                if (diff > 0L) {
                    scion.getUtils().putEngagementTime(reportable, diff);
                }
            }

            if (!scion.getConfig().OooOooO()) {
                reportable.putLong("_mst", 1L);
            }
            // The reason follows the screen's explicit flag, not the explicit argument given to
            // makeCurrent.
            if (true != screen.explicit) {
                reason = "auto";
            } else {
                reason = "app";
            }

            long ts = scion.getClock().currentTimeMillis();
            // Screens with explicit set keep their own non-zero timestamp. A timestamp of 0 means
            // the clock value read above is used.
            if (screen.explicit && screen.timestamp != 0L) {
                ts = screen.timestamp;
            }
            scion.getFrontend().OooOo0O(reason, "_vs", ts, reportable);
        }

        // Receives the screen logged before this one, so it must run before lastLoggedScreen is replaced
        // below.
        if (setNewSession) {
            // The engagement update runs even when no event was logged, because it depends only on
            // setNewSession.
            OooOOo0(this.lastLoggedScreen, true, time);
        }
        this.lastLoggedScreen = screen;
        // lastAppScreen only ever holds screens that have explicit set.
        if (screen.explicit) {
            this.lastAppScreen = screen;
        }

        // The service connector gets the screen on every call, changed or not.
        scion.getServiceConnector().OooOo0(screen);
    }

    // Simple name of the class, cut to 100 characters
    final String shortClassName(Class<?> activityClass, String defaultName)
    {
        // getCanonicalName returns null for local and anonymous classes, and those fall back to
        // the literal "Activity".
        String name = activityClass.getCanonicalName();
        if (name == null)
            return "Activity";
        // Example: "com.example.MainActivity" splits into three parts and yields "MainActivity".
        String[] names = name.split("\\.");
        int count = names.length;
        String last;
        if (count > 0)
            last = names[count - 1];
        else
            last = "";

        int length = last.length();
        scion.getConfig();
        // Names longer than 100 characters keep only their first 100.
        if (length > 100) {
            scion.getConfig();
            last = last.substring(0, 100);
        }

        return last;
    }

    public final Screen getCurrentScreen() {
        return currentScreen;
    }

    /**
     * With fallBackToApp, the last screen with explicit set is returned when nothing has been
     * logged yet. It may still be null.
     */
    public final Screen getLoggedScreen(boolean fallBackToApp) {
        // Both checks run before either field is read.
        super.checkInitialized();
        super.OooO0oo();
        if (!fallBackToApp)
            return this.lastLoggedScreen;

        Screen scread = this.lastLoggedScreen;
        if (scread != null)
            return scread;
        else
            return this.lastAppScreen;
    }

    /**
     * Restores the activity's screen from saved state. The key and field names must match those
     * written in onActivitySaveInstanceState.
     */
    public final void onActivityCreated(Activity activity, Bundle state) {
        // Restoring happens only while OooOooO() is true and the saved state holds the bundle that
        // onActivitySaveInstanceState wrote.
        if (!scion.getConfig().OooOooO())
            return;

        if (state == null)
            return;

        Bundle bundle = state.getBundle("com.google.app_measurement.screen_service");
        if (bundle == null)
            return;

        // "referrer_name" holds the saved screen class. A missing "id" key reads as 0, the Bundle
        // default for getLong.
        Screen info = new Screen(
            bundle.getString("name"),
            bundle.getString("referrer_name"),
            bundle.getLong("id")
        );

        // A restored screen replaces any entry the activity already had.
        this.screensByActivity.put(activity, info);
    }

    public final void onActivityDestroyed(Activity activity) {
        synchronized(this.lock) {
            // Runs before the config check, so resumedActivity is cleared in both modes.
            if (activity == this.resumedActivity) {
                this.resumedActivity = null;
            }
        }

        if (!scion.getConfig().OooOooO()) {
            return;
        }

        // With the entry gone, setCurrentScreen calls for this activity are rejected from now on.
        this.screensByActivity.remove(activity);
    }

    public final void onActivityResumed(Activity activity) {
        synchronized(this.lock) {
            // While this is true, logScreenView is accepted.
            this.activityResumed = true;

            // Resuming the same activity again keeps duplicateCheckArmed and lastScreenView as
            // they were. Only a change of activity disarms the check.
            if (activity != this.resumedActivity) {
                synchronized(this.lock) {
                    this.resumedActivity = activity;
                    this.duplicateCheckArmed = false;
                }

                if (scion.getConfig().OooOooO()) {
                    this.lastScreenView = null;

                    scion.getWorker()
                        .enqueue(new ClearAppScreenTask(this));
                }
            }
        }

        if (!scion.getConfig().OooOooO()) {
            // When OooOooO() is false, the screen from the last screen view becomes current, which
            // can be null.
            this.currentScreen = this.lastScreenView;

            scion.getWorker()
                .enqueue(new RestoreAppScreenTask(this));
        } else {
            // For a newly resumed activity lastScreenView was just cleared, so the activity's own
            // screen is used. On a repeat resume, a screen from logScreenView takes its place.
            Screen orCreate = this.getOrCreateScreen(activity);

            this.makeCurrent(activity, orCreate, false);

            AdExposureTracker sess = scion.getAdExposureTracker();
            // The time comes from the ad tracker's own scion clock and is passed with the queued
            // task.
            long ts = sess.scion.getClock().elapsedRealtime();

            sess.scion.getWorker()
                  .enqueue(new AdExposureResumedTask(sess, ts));
        }
    }

    public ScreenTracker(final Scion against) {
        super(against);

        this.lock = new Object();
        this.screensByActivity = new ConcurrentHashMap<>();
    }

    /**
     * Gives each activity one screen with a fresh id from generateId, reused on later resumes. A
     * pending screen-view screen (lastScreenView) is returned in its place, but the activity's entry is
     * still created.
     */
    private final Screen getOrCreateScreen(Activity activity) {
        Preconditions.checkNotNull(activity);
        Screen scread = this.screensByActivity.get(activity);
        if (scread == null) {
            String name = this.shortClassName(activity.getClass(), "Activity");
            long time = scion.getUtils().generateId();
            scread = new Screen(null, name, time);
            this.screensByActivity.put(activity, scread);
        }

        // The map entry is created before this override, so the activity keeps its own screen for
        // later.
        if (lastScreenView != null) {
            scread = lastScreenView;
        }

        return scread;
    }

    @Override
    protected final boolean onInitialize() {
        return false;
    }

    public final void onActivityPaused(Activity activity) {
        synchronized(this.lock) {
            // Pausing blocks logScreenView until the next resume. It also arms a one-time
            // duplicate check, which catches a repeated screen view after the same activity
            // returns.
            this.activityResumed = false;
            this.duplicateCheckArmed = true;
        }

        long time = scion.getClock().elapsedRealtime();

        if (!scion.getConfig().OooOooO()) {
            this.currentScreen = null;
            scion.getWorker()
                .enqueue(new UnreportedPauseTask(this, time));
        } else {
            Screen orCreate = this.getOrCreateScreen(activity);

            // Keeping the paused screen as previous lets the next makeCurrent or logScreenView
            // name it as the screen left.
            this.previousScreen = this.currentScreen;
            this.currentScreen = null;

            scion.getWorker()
              .enqueue(new ScreenPauseTask(this, orCreate, time));
        }
    }

    public final void onActivitySaveInstanceState(Activity activity, Bundle state) {
        if (!scion.getConfig().OooOooO()) {
            return;
        }

        if (state == null)
            return;

        // Only activities with an entry get saved state; the keys must match those read in
        // onActivityCreated.
        Screen screenInfo = this.screensByActivity.get(activity);
        if (screenInfo == null)
            return;

        Bundle bundle = new Bundle();
        bundle.putLong("id", screenInfo.id);
        bundle.putString("name", screenInfo.name);
        bundle.putString("referrer_name", screenInfo.screenClass);
        state.putBundle("com.google.app_measurement.screen_service", bundle);
    }

    @Deprecated
    public final void setCurrentScreen(Activity activity,
                                        String screenName,
                                        String screenClass) {
        // The checks run in this order: reporting is on, a screen is current, the activity has an
        // entry, the class and name are not both the same as current, and the name and class are
        // each 1 to 100 characters. A null screenName passes.
        if (!scion.getConfig().OooOooO()) {
            scion.getLog().debug()
                    .log("setCurrentScreen cannot be called while screen reporting is disabled.");
            return;
        }

        Screen current = this.currentScreen;
        if (current == null) {
            scion.getLog().debug()
                    .log("setCurrentScreen cannot be called while no activity active");
            return;
        }

        if (this.screensByActivity.get(activity) == null) {
            scion.getLog().debug()
                    .log("setCurrentScreen must be called with an activity in the activity lifecycle");
            return;
        }

        String className;
        if (screenClass != null)
            className = screenClass;
        else
            className = this.shortClassName(activity.getClass(), "Activity");

        // Example: with current "Home" and class "MainActivity", calling ("Home", null) from
        // MainActivity yields the same class and is rejected.
        boolean classEquals = MeasurementUtils.safeEquals(current.screenClass, className);
        boolean nameEquals = MeasurementUtils.safeEquals(current.name, screenName);
        if (classEquals && nameEquals) {
            scion.getLog().debug()
                    .log("setCurrentScreen cannot be called with the same class and name");
            return;
        }

        int count;

        if (screenName != null) {
            count = screenName.length();
            if (count <= 0) {
                scion.getLog().debug()
                        .log("Invalid screen name length in setCurrentScreen. Length", screenName.length());
                return;
            }
            scion.getConfig();
            if (screenName.length() > 100) {
                scion.getLog().debug()
                        .log("Invalid screen name length in setCurrentScreen. Length", screenName.length());
                return;
            }
        }

        if (className != null) {
            count = className.length();

            if (count <= 0) {
                scion.getLog().debug()
                        .log("Invalid class name length in setCurrentScreen. Length", className.length());
                return;
            }

            scion.getConfig();
            if (className.length() > 100) {
                scion.getLog().debug()
                        .log("Invalid class name length in setCurrentScreen. Length", className.length());
                return;
            }
        }

        String loggedName;

        if (screenName == null)
            loggedName = "null";
        else
            loggedName = screenName;

        scion.getLog().verbose()
                .log("Setting current screen to name, class", loggedName, className);

        // Each accepted call gets a fresh id and replaces the activity's entry, so later resumes
        // of that activity reuse this screen.
        Screen info = new Screen(screenName, className, scion.getUtils().generateId());
        this.screensByActivity.put(activity, info);

        this.makeCurrent(activity, info, true);
    }

    public final void logScreenView(Bundle params, long timestamp) {
        String overrideName;
        String overrideClass;
        synchronized (this.lock) {
            // The whole validation runs under lock, so a concurrent pause or resume cannot change
            // the flags halfway through.
            if (!this.activityResumed) {
                scion.getLog().debug()
                        .log("Cannot log screen view event when the app is in the background.");
                return;
            }

            boolean classEquals;
            boolean nameEquals;
            overrideName = params.getString("screen_name");
            if (overrideName != null) {
                if (overrideName.length() <= 0) {
                    scion.getLog().debug()
                            .log("Invalid screen name length for screen view. Length", overrideName.length());
                    return;
                }

                int count = overrideName.length();
                scion.getConfig();
                if (count > 100) {
                    scion.getLog().debug()
                            .log("Invalid screen name length for screen view. Length", overrideName.length());
                    return;
                }
            }

            overrideClass = params.getString("screen_class");
            if (overrideClass != null) {
                if (overrideClass.length() <= 0) {
                    scion.getLog().debug()
                            .log("Invalid screen class length for screen view. Length", overrideClass.length());
                    return;
                }

                int count = overrideClass.length();
                scion.getConfig();
                if (count > 100) {
                    scion.getLog().debug()
                            .log("Invalid screen class length for screen view. Length", overrideClass.length());
                    return;
                }
            }

            // The class defaults to the resumed activity's short name, or to "Activity" when no
            // activity is recorded.
            if (overrideClass == null) {
                Activity activity = this.resumedActivity;
                if (activity != null)
                    overrideClass = this.shortClassName(activity.getClass(), "Activity");
                else
                    overrideClass = "Activity";
            }

            Screen scread = this.currentScreen;
            if (this.duplicateCheckArmed && scread != null) {
                // The check is disarmed before comparing, so only the first screen view after a
                // pause is checked, whether or not it matches.
                this.duplicateCheckArmed = false;

                classEquals = MeasurementUtils.safeEquals(scread.screenClass, overrideClass);
                nameEquals = MeasurementUtils.safeEquals(scread.name, overrideName);
                if (classEquals && nameEquals) {
                    scion.getLog().debug()
                            .log("Ignoring call to log screen view event with duplicate parameters.");
                    return;
                }
            }
        }

        scion.getLog().verbose()
                .log("Logging screen view with name, class",
                        overrideName == null ? "null" : overrideName,
                        overrideClass == null ? "null" : overrideClass);

        // Same rule as in makeCurrent: the current screen is preferred, and previousScreen is used
        // after a pause.
        Screen previous;
        if (this.currentScreen == null)
            previous = this.previousScreen;
        else
            previous = this.currentScreen;

        // The screen is marked explicit and keeps the caller's timestamp, which
        // logScreenTransition uses when it is non-zero.
        Screen screen = new Screen(overrideName, overrideClass, scion.getUtils().generateId(), true, timestamp);
        this.currentScreen = screen;
        this.previousScreen = previous;
        // Remembering this screen makes the next resume of the same activity restore it through
        // getOrCreateScreen.
        this.lastScreenView = screen;

        long time2 = scion.getClock().elapsedRealtime();
        scion.getWorker()
             .enqueue(new LogScreenViewTask(this, params, screen, previous, time2));
    }

    /**
     * A null screen replaces the stored pair only when nothing is stored yet or the name matches.
     * This uses the object's own monitor, not lock.
     */
    public final void setPendingScreen(String name, Screen screen) {
        // Example: with ("A", s1) stored, ("B", null) keeps the pair, ("A", null) replaces it with
        // ("A", null), and ("B", s2) replaces it.
        OooO0oo();

        synchronized(this) {
            if (this.pendingScreenName == null ||
                this.pendingScreenName.equals(name) ||
                screen != null) {
                this.pendingScreenName = name;
                this.pendingScreen = screen;
            }
        }
    }

    private final void OooOOo0(Screen screen, boolean forced, long time) {
        // The ad tracker gets a fresh clock reading, not the time argument.
        scion.getAdExposureTracker().OooOOO(scion.getClock().elapsedRealtime());

        boolean flag;
        if (screen != null && screen.OooO0Oo)
            flag = true;
        else
            flag = false;

        // When the timer call returns true, the screen's flag is cleared, so a later call with the
        // same screen passes false.
        if (scion.getLifecycleTracker().engagementTimer.OooO0Oo(flag, forced, time) && screen != null) {
            screen.OooO0Oo = false;
        }
    }

    static void sendScreenView(ScreenTracker tracker, Bundle params, Screen screen, Screen previous, long time) {
        // The two keys are removed from the caller's bundle itself before o0ooOOo builds the event
        // bundle.
        params.remove("screen_name");
        params.remove("screen_class");

        Bundle bundlee = tracker.scion.getUtils().o0ooOOo(null, "screen_view", params, null, false);

        // Screen views always request the engagement update.
        tracker.logScreenTransition(screen, previous, time, true, bundlee);
    }

    static void clearLastAppScreen(ScreenTracker tracker, Screen screen) {
        tracker.lastAppScreen = null;
    }

    static void logScreenTransition(ScreenTracker tracker, Screen screen, Screen previous, long time, boolean updateSession, Bundle params) {
        // Forwards to the private method with no extra event parameters.
        tracker.logScreenTransition(screen, previous, time, updateSession, null);
    }

    static void OooOoO0(ScreenTracker tracker, Screen screen, boolean forced, long time) {
        // Calls OooOOo0 with forced set to false.
        tracker.OooOOo0(screen, false, time);
    }

    static Screen getLastAppScreen(ScreenTracker tracker) {
        return tracker.lastAppScreen;
    }
}
