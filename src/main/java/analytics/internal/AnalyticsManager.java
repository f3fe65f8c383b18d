/*
 * Holds a process-wide analytics instance that turns each public call into a GuardedTask and
 * queues it on its executor, where the task calls the measurement service reached through
 * getService. Calls that need an answer queue a task with a BundleWaiter and block the caller for
 * up to a fixed timeout, and some fall back to a default when no value comes back, such as 25, an
 * empty list or map, or a random id. The constructor settles the log tag and origin, may disable
 * collection, queues an InitializeTask and registers the activity lifecycle listener. The
 * package-level static helpers give task classes access to private state.
 */
package analytics.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.dynamite.DynamiteModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;

import app.common.client.Preconditions;
import app.util.base.ExecutorFactoryHolder;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import app.measurement.api.EventInterceptor;

import app.measurement.AppIdUtils;
import app.measurement.EventCallback;
import app.measurement.ResourceLookup;

public final class AnalyticsManager {
    /**
     * Volatile so the double-checked locking in getInstance can't hand another thread a partly
     * built instance.
     */
    private static volatile AnalyticsManager instance;

    protected final ExecutorService executor;
    protected final Clock clock;
    private final String appId;
    private final String origin;
    private final EventInterceptor eventInterceptor;
    private final List<Pair<EventCallback, Object>> pendingListeners;
    /**
     * Advanced only by the fallback path of generateEventId, where it is added to the random
     * value.
     */
    private int eventCounter;
    /**
     * Only the constructor and reportFailure write it, and reportFailure ORs into it, so once true
     * it stays true.
     */
    private boolean dataCollectionDisabled;
    /**
     * Volatile because setService writes it from tasks on the executor while other threads may
     * read it. It is null until then, and the tasks pass it through checkNotNull.
     */
    private volatile AppMeasurementService appMeasurementService;

    protected AnalyticsManager(Context context, String appId, String origin, String customAppId, Bundle bundle) {
        // The appId doubles as the tag of every Log call in this class. It becomes "FA" when appId
        // is null or the origin and custom id pair fails isOriginAndIdValid.
        this.appId = appId == null || !isOriginAndIdValid(origin, customAppId) ? "FA" : appId;
        this.clock = DefaultClock.getInstance();
        // The thread factory gets this instance, and every task this class queues goes through
        // this one executor.
        this.executor = ExecutorFactoryHolder.getFactory()
            .newExecutorService(new ScionThreadFactory(this), 1);
        this.eventInterceptor = new EventInterceptor(this);
        this.pendingListeners = new ArrayList();
        String googleAppId;
        // A lookup that throws IllegalStateException is treated the same as finding no app id.
        try {
            googleAppId = AppIdUtils.getGoogleAppId(
                context, "google_app_id", ResourceLookup.getResourcePackageName2(context));
        } catch (IllegalStateException e) {
            // no usable app id resource; continue as if none was found
            googleAppId = null;
        }
        // On this path origin stays null, collection is disabled, and the constructor returns
        // before queuing InitializeTask or registering the lifecycle listener.
        if (googleAppId != null && !isStandalone()) {
            this.origin = null;
            this.dataCollectionDisabled = true;
            Log.w(this.appId, "Disabling data collection. Found google_app_id in strings.xml but Google Analytics for Firebase is missing. Remove this value or add Google Analytics for Firebase to resume data collection.");
            return;
        }
        if (!isOriginAndIdValid(origin, customAppId)) {
            // A rejected origin falls back to "fa". The caller's origin and customAppId are still passed
            // to InitializeTask below.
            this.origin = "fa";
            // When both values are given but rejected, only a verbose message is logged. The
            // exclusive-or branch warns when exactly one is null, and two nulls log nothing.
            if (origin != null && customAppId != null) {
                Log.v(this.appId, "Deferring to Google Analytics for Firebase for event data collection. https://goo.gl/J1sWQy");
            } else if ((origin == null) ^ (customAppId == null)) {
                // exactly one of origin and app id was given
                Log.w(this.appId, "Specified origin or custom app id is null. Both parameters will be ignored.");
            }
        } else {
            this.origin = origin;
        }
        // Queued here, before the listener is registered and before getInstance returns, so it is
        // the first task this instance puts on the executor.
        enqueueTask(new InitializeTask(this, origin, customAppId, context, bundle));
        // The application context must be an Application, or this cast throws ClassCastException.
        Application application = (Application) context.getApplicationContext();
        if (application == null) {
            Log.w(this.appId, "Unable to register lifecycle notifications. Application null.");
        } else {
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
        }
    }

    /**
     * When fatal is true, collection stays disabled. Non-fatal failures from
     * init are also queued as health data.
     */
    private final void reportFailure(Exception e, boolean fatal, boolean fromInit) {
        // Non-short-circuit OR keeps an earlier fatal state: fatal=false with the flag already
        // true leaves it true.
        this.dataCollectionDisabled = fatal | this.dataCollectionDisabled;
        if (fatal) {
            Log.w(this.appId, "Data collection startup failed. No data will be collected.", e);
            return;
        }
        // Non-fatal failures from initialization are also sent as health data through
        // logHealthData, which queues a LogHealthDataTask.
        if (fromInit) {
            logHealthData(5, "Error with data collection. Data lost.", e, null, null);
        }
        Log.w(this.appId, "Error with data collection. Data lost.", e);
    }

    protected static final boolean isStandalone() {
        return true;
    }

    private final void logEventInternal(String origin, String name, Bundle bundle, boolean internal, boolean realtime, Long timestamp) {
        enqueueTask(new LogEventTask(this, timestamp, origin, name, bundle, internal, realtime));
    }

    private final void enqueueTask(GuardedTask guardedTask) {
        this.executor.execute(guardedTask);
    }

    /**
     * True only when both values are non-null and isStandalone() returns false.
     */
    private static final boolean isOriginAndIdValid(String origin, String id) {
        if (id != null && origin != null && !isStandalone()) {
            return true;
        }
        return false;
    }

    /**
     * Only the first call builds the instance. Later calls return it and ignore every argument
     * apart from the context null check.
     */
    public static AnalyticsManager getInstance(Context context, String appId, String origin, String customAppId, Bundle params) {
        Preconditions.checkNotNull(context);
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager(context, appId, origin, customAppId, params);
                }
            }
        }
        return instance;
    }

    public final void logHealthData(int level, String message, Object arg1, Object arg2, Object arg3) {
        // level, arg2 and arg3 are ignored, and a LogHealthDataTask always gets level 5.
        enqueueTask(new LogHealthDataTask(this, false, 5, message, arg1, null, null));
    }

    public final void setConditionalUserProperty(Bundle bundle) {
        enqueueTask(new SetConditionalPropertyTask(this, bundle));
    }

    public final void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        enqueueTask(new SetScreenTask(this, activity, screenName, screenClass));
    }

    public final void setMeasurementEnabled(boolean enabled) {
        enqueueTask(new DataCollectionTask(this, enabled));
    }

    public final void setUserProperty(String origin, String name, Object value, boolean persist) {
        enqueueTask(new SetUserPropertyTask(this, origin, name, value, persist));
    }

    public final long generateEventId() {
        BundleWaiter waiter = new BundleWaiter();
        enqueueTask(new EventIdTask(this, waiter));
        Long eventId = BundleWaiter.castValue(waiter.awaitBundle(500L), Long.class);
        // Waits up to 500 ms for an id from the service. Without one, it returns a Random seeded
        // with nanoTime XOR the current time, plus this instance's counter, so the first fallback
        // adds 1 and the second adds 2.
        return eventId == null ? new Random(System.nanoTime() ^ this.clock.currentTimeMillis()).nextLong() + (++this.eventCounter) : eventId.longValue();
    }

    public final int getMaxUserProperties(String origin) {
        BundleWaiter waiter = new BundleWaiter();
        enqueueTask(new MaxUserPropertiesTask(this, origin, waiter));
        // Waits up to 10 s, the longest wait in this class, and returns 25 when castValue gives
        // null.
        Integer n = BundleWaiter.castValue(waiter.awaitBundle(10000L), Integer.class);
        return n == null ? 25 : n;
    }

    public final Bundle getSessionBundle(Bundle bundle, boolean awaitResult) {
        BundleWaiter waiter = new BundleWaiter();
        enqueueTask(new PerformActionTask(this, bundle, waiter));
        // The task is always queued. awaitResult only decides whether to wait up to 5 s for its result or
        // return null at once.
        return awaitResult ? waiter.awaitBundle(5000L) : null;
    }

    public final EventInterceptor getEventInterceptor() {
        return this.eventInterceptor;
    }

    protected final AppMeasurementService loadDynamiteService(Context context, boolean z) {
        try {
            // Loads the measurement dynamite module, preferring the highest available or the local
            // version, and wraps the instantiated binder as an AppMeasurementService.
            return AppMeasurementServiceStub.asInterface(DynamiteModule.load(context, DynamiteModule.PREFER_HIGHEST_OR_LOCAL_VERSION, "com.google.android.gms.measurement.dynamite").instantiate("com.google.android.gms.measurement.internal.AppMeasurementDynamiteService"));
        } catch (DynamiteModule.LoadingException e) {
            // A module that can't be loaded counts as a fatal failure: collection is disabled for
            // good and the caller gets null.
            reportFailure(e, true, false);
            return null;
        }
    }

    public final String getCurrentScreenName() {
        BundleWaiter waiter = new BundleWaiter();
        this.enqueueTask(new ScreenNameTask(this, waiter));
        // Screen name and screen class each wait 500 ms, while the app instance id below waits
        // only 50 ms.
        return waiter.awaitString(500L);
    }

    public final String getOrigin() {
        return origin;
    }

    public final String getAppInstanceId() {
        BundleWaiter waiter = new BundleWaiter();
        enqueueTask(new CachedInstanceIdTask(this, waiter));
        return waiter.awaitString(50L);
    }

    public final String getCurrentScreenClass() {
        BundleWaiter waiter = new BundleWaiter();
        this.enqueueTask(new ScreenClassTask(this, waiter));
        return waiter.awaitString(500L);
    }

    public final List<Bundle> getConditionalUserProperties(String origin, String name) {
        BundleWaiter waiter = new BundleWaiter();
        enqueueTask(new ConditionalUserPropertyTask(this, origin, name, waiter));
        // A null castValue result becomes the immutable empty list.
        List list = BundleWaiter.castValue(waiter.awaitBundle(5000L), List.class);
        return list == null ? Collections.emptyList() : list;
    }

    public final String getGmpAppId() {
        BundleWaiter waiter = new BundleWaiter();
        enqueueTask(new AppIdTask(this, waiter));
        return waiter.awaitString(500L);
    }

    public final Map<String, Object> getUserProperties(String origin, String name, boolean includeInternal) {
        BundleWaiter waiter;
        waiter = new BundleWaiter();
        enqueueTask(new UserPropertiesTask(this, origin, name, includeInternal, waiter));
        Bundle bundle = waiter.awaitBundle(5000L);
        // A null or empty Bundle yields the immutable empty map.
        if (bundle == null || bundle.size() == 0) {
            return Collections.emptyMap();
        }
        Map<String, Object> properties = new HashMap(bundle.size());
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Only Double, Long and String values are kept. For example, {a: 3L, b: true} becomes
            // {a: 3}, and other types are dropped silently.
            if ((value instanceof Double) || (value instanceof Long) || (value instanceof String)) {
                properties.put(key, value);
            }
        }
        return properties;
    }

    public final void beginAdUnitExposure(String adUnitId) {
        enqueueTask(new AdExposureTask(this, adUnitId));
    }

    public final void logEvent(String origin, String name, Bundle bundle) {
        // Public events are sent with internal and realtime set and with no timestamp, so
        // LogEventTask stamps them with its creationTime.
        logEventInternal(origin, name, bundle, true, true, null);
    }

    public final void clearConditionalUserProperty(String name, String origin, Bundle params) {
        enqueueTask(new ClearConditionalPropertyTask(this, name, origin, params));
    }

    public final void endAdUnitExposure(String adUnitId) {
        enqueueTask(new SetUserIdTask(this, adUnitId));
    }

    public final void logEventWithoutOrigin(String origin, Bundle params) {
        // The argument named origin is passed on as the event name, with a null origin and
        // internal set to false.
        logEventInternal(null, origin, params, false, true, null);
    }

    static boolean isOriginValid(AnalyticsManager am, String origin, String id) {
        return isOriginAndIdValid(origin, id);
    }

    /**
     * Returns null until setService has run.
     */
    static AppMeasurementService getService(AnalyticsManager am) {
        return am.appMeasurementService;
    }

    static void enqueueTaskOn(AnalyticsManager am, GuardedTask task) {
        am.enqueueTask(task);
    }

    static void reportFailureOn(AnalyticsManager am, Exception e, boolean fatal, boolean fromInit) {
        am.reportFailure(e, fatal, fromInit);
    }

    static void setService(AnalyticsManager am, AppMeasurementService service) {
        am.appMeasurementService = service;
    }

    static String getAppId(AnalyticsManager am) {
        return am.appId;
    }

    static boolean isDataCollectionDisabled(AnalyticsManager am) {
        return am.dataCollectionDisabled;
    }
}
