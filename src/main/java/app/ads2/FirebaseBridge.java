/*
 * Sends ad events, ad unit exposure, screen names and ID queries to the app's measurement library.
 * Each call chooses between a dynamite-module service interface held in serviceRef and reflection
 * on AppMeasurement or FirebaseAnalytics, loaded from the context's class loader. Every public
 * method except isEnabled first calls isEnabled, which reads stored flags and checks Google Play
 * services once. On the reflective path, getInstance objects are cached in atomic references and
 * Method objects in methodCache. On the service path, actions run under the serviceRef lock or
 * wait in pendingTasks. A fatal reflection error sets integrationDisabled, which makes isEnabled
 * false for the rest of this object's life.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.dynamite.DynamiteModule;

import java.lang.reflect.Method;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class FirebaseBridge {
    public FirebaseBridge() {
    }

    /**
     * Created lazily by getExecutor; compareAndSet keeps whichever executor is stored first.
     */
    private final AtomicReference<ThreadPoolExecutor> executorRef = new AtomicReference<>(null);
    /**
     * idLock guards gmpAppId and appIdOrigin, which are cached once non-null; a null result is not
     * kept, so the next call looks it up again.
     */
    private final Object idLock = new Object();
    private String gmpAppId = null;
    private String appIdOrigin = null;
    /**
     * Set only by handleError on a fatal error and never cleared, so after that isEnabled returns
     * false and handleError stops logging.
     */
    private final AtomicBoolean integrationDisabled = new AtomicBoolean(false);
    // -1 until checked, 0 when Google Play services is out of date, otherwise 1
    private final AtomicInteger playServicesState = new AtomicInteger(-1);
    private final AtomicReference<Object> appMeasurementRef = new AtomicReference<>(null);
    private final AtomicReference<Object> firebaseAnalyticsRef = new AtomicReference<>(null);
    /**
     * Keyed by method name alone and shared by every lookup helper, so each name must keep a
     * single parameter signature across them.
     */
    private final ConcurrentMap<String, Method> methodCache = new ConcurrentHashMap(9);
    private final AtomicReference<IAppMeasurementService> serviceRef = new AtomicReference<>(null);
    /**
     * Holds service actions requested while serviceRef is empty; offer returns false and the
     * action is dropped when 20 are already waiting.
     */
    private final BlockingQueue<FutureTask<?>> pendingTasks = new ArrayBlockingQueue(20);
    private final Object listenerLock = new Object();

    // Runs the action now if the service is available, otherwise queues it.
    private final void runWithService(String methodName, MeasurementAction action) {
        // runWithService and callService both lock serviceRef, so their calls into the service
        // never overlap.
        synchronized (this.serviceRef) {
            FutureTask<?> futureTask = new FutureTask<>(() -> {
                // The service is read again when the task runs, so a queued task that runs with no
                // service does nothing.
                if (this.serviceRef.get() != null) {
                    try {
                        action.apply(this.serviceRef.get());
                    } catch (Exception e) {
                        handleError(e, methodName, false);
                    }
                }
            }, null);
            if (this.serviceRef.get() == null) {
                this.pendingTasks.offer(futureTask);
            } else {
                // With a service present, the task runs at once on the calling thread, still
                // holding the lock.
                futureTask.run();
            }
        }
    }

    /**
     * Calls a no-argument AppMeasurement method reflectively; failing to get the instance or to
     * invoke the method is fatal and yields null.
     */
    private final Object invokeAppMeasurement(String methodName, Context context) {
        if (!ensureInstance(context, "com.google.android.gms.measurement.AppMeasurement", this.appMeasurementRef, true)) {
            return null;
        }
        Method method = getNoArgMethod(context, methodName);
        try {
            return method.invoke(this.appMeasurementRef.get(), new Object[0]);
        } catch (Exception e) {
            handleError(e, methodName, true);
            return null;
        }
    }

    /**
     * Returns the default value if there is no service or the call throws. These errors are logged but
     * never disable the integration.
     */
    private final <T> T callService(String methodName, T defaultValue, MeasurementFunction<T> function) {
        synchronized (this.serviceRef) {
            if (this.serviceRef.get() == null) {
                return defaultValue;
            }
            try {
                return function.apply(this.serviceRef.get());
            } catch (Exception e) {
                handleError(e, methodName, false);
                return defaultValue;
            }
        }
    }

    /**
     * Reflective path of beginExposure and endExposure: a getInstance failure is fatal, but a
     * failed invocation only logs.
     */
    private final void invokeWithAdUnitId(Context context, String adUnitId, String methodName) {
        if (!ensureInstance(context, "com.google.android.gms.measurement.AppMeasurement", this.appMeasurementRef, true)) {
            return;
        }
        Method method = getStringMethod(context, methodName);
        try {
            method.invoke(this.appMeasurementRef.get(), adUnitId);
            AdsLogger.verbose(new StringBuilder(String.valueOf(methodName).length() + 37 + String.valueOf(adUnitId).length()).append("Invoke Firebase method ").append(methodName).append(", Ad Unit Id: ").append(adUnitId).toString());
        } catch (Exception e) {
            handleError(e, methodName, false);
        }
    }

    // Whether to go through the ads dynamite module instead of reflection on AppMeasurement.
    private static boolean useDynamiteService(Context context) {
        // All three stored flags must allow it: integration enabled, a local ads module version at
        // least the configured minimum, and, when the class check is on, no FirebaseAnalytics
        // class on the class loader.
        if (!GlobalServices.getStorage().get(AdFlags.FIREBASE_INTEGRATION_ENABLED).booleanValue()) {
            return false;
        }
        if (DynamiteModule.getLocalVersion(context, "com.google.android.gms.ads.dynamite") < GlobalServices.getStorage().get(AdFlags.MIN_ADS_MODULE_VERSION).intValue()) {
            return false;
        }
        // When FirebaseAnalytics can be loaded, the reflective path is chosen; only its absence
        // selects the service.
        if (GlobalServices.getStorage().get(AdFlags.CHECK_FIREBASE_ANALYTICS_CLASS).booleanValue()) {
            try {
                context.getClassLoader().loadClass("com.google.firebase.analytics.FirebaseAnalytics");
                return false;
            } catch (ClassNotFoundException e) {
                return true;
            }
        }
        return true;
    }

    /**
     * Looks up AppMeasurement.methodName(String) once and caches it; a failed lookup logs
     * non-fatally and returns null.
     */
    private final Method getStringMethod(Context context, String methodName) {
        Method method = this.methodCache.get(methodName);
        if (method != null) {
            return method;
        }
        try {
            Method declaredMethod = context.getClassLoader().loadClass("com.google.android.gms.measurement.AppMeasurement").getDeclaredMethod(methodName, String.class);
            this.methodCache.put(methodName, declaredMethod);
            return declaredMethod;
        } catch (Exception e) {
            handleError(e, methodName, false);
            return null;
        }
    }

    /**
     * Same lookup as getStringMethod, but for AppMeasurement methods with no parameters.
     */
    private final Method getNoArgMethod(Context context, String methodName) {
        Method method = this.methodCache.get(methodName);
        if (method != null) {
            return method;
        }
        try {
            Method declaredMethod = context.getClassLoader().loadClass("com.google.android.gms.measurement.AppMeasurement").getDeclaredMethod(methodName, new Class[0]);
            this.methodCache.put(methodName, declaredMethod);
            return declaredMethod;
        } catch (Exception e) {
            handleError(e, methodName, false);
            return null;
        }
    }

    /**
     * Looks up methodName(Activity, String, String) on FirebaseAnalytics rather than
     * AppMeasurement; a failed lookup is non-fatal.
     */
    private final Method getScreenMethod(Context context, String methodName) {
        Method method = this.methodCache.get(methodName);
        if (method != null) {
            return method;
        }
        try {
            Method declaredMethod = context.getClassLoader().loadClass("com.google.firebase.analytics.FirebaseAnalytics").getDeclaredMethod(methodName, Activity.class, String.class, String.class);
            this.methodCache.put(methodName, declaredMethod);
            return declaredMethod;
        } catch (Exception e) {
            handleError(e, methodName, false);
            return null;
        }
    }

    private final ThreadPoolExecutor getExecutor() {
        if (this.executorRef.get() == null) {
            // Core and maximum pool size both come from EXECUTOR_POOL_SIZE, idle threads time out
            // after one minute, and the queue is unbounded. Two threads arriving here together may
            // each build an executor, but only the one compareAndSet stores is returned.
            this.executorRef.compareAndSet(null, new ThreadPoolExecutor(GlobalServices.getStorage().get(AdFlags.EXECUTOR_POOL_SIZE).intValue(), GlobalServices.getStorage().get(AdFlags.EXECUTOR_POOL_SIZE).intValue(), 1L, TimeUnit.MINUTES, new LinkedBlockingQueue(), new ThreadNamer(this)));
        }
        return this.executorRef.get();
    }

    /**
     * eventId is the event ID and eventName is the event name. A null or non-numeric ID is logged and
     * "_aeid" is left out. Example: "42" gives _aeid=42L.
     */
    private static Bundle createEventBundle(String eventId, String eventName) {
        Bundle bundle = new Bundle();
        try {
            bundle.putLong("_aeid", Long.parseLong(eventId));
        } catch (NullPointerException | NumberFormatException e) {
            AdLog.error(String.valueOf(eventId).length() != 0 ? "Invalid event ID: ".concat(String.valueOf(eventId)) : new String("Invalid event ID: "), e);
        }
        // Only ad clicks get _r=1; for example, logAdClick(ctx, "5") yields _aeid=5L and _r=1.
        if ("_ac".equals(eventName)) {
            bundle.putInt("_r", 1);
        }
        return bundle;
    }

    /**
     * Unlike the String and no-argument helpers, a failed lookup of logEventInternal is fatal.
     */
    private final Method getLogEventMethod(Context context) {
        Method method = this.methodCache.get("logEventInternal");
        if (method != null) {
            return method;
        }
        try {
            Method declaredMethod = context.getClassLoader().loadClass("com.google.android.gms.measurement.AppMeasurement").getDeclaredMethod("logEventInternal", String.class, String.class, Bundle.class);
            this.methodCache.put("logEventInternal", declaredMethod);
            return declaredMethod;
        } catch (Exception e) {
            handleError(e, "logEventInternal", true);
            return null;
        }
    }

    /**
     * eventName is the event name and eventId is the event ID. createEventBundle takes them in the opposite
     * order.
     */
    private final void logEvent(Context context, String eventName, String eventId, Bundle bundle) {
        if (!isEnabled(context)) {
            return;
        }
        Bundle eventBundle = createEventBundle(eventId, eventName);
        // Caller extras are merged after the ID keys, so a caller key with the same name
        // overwrites them.
        if (bundle != null) {
            eventBundle.putAll(bundle);
        }
        if (useDynamiteService(context)) {
            // LogEventAction carries the event name and the merged bundle to the service.
            runWithService("logEventInternal", new LogEventAction(eventName, eventBundle));
        } else {
            if (!ensureInstance(context, "com.google.android.gms.measurement.AppMeasurement", this.appMeasurementRef, true)) {
                return;
            }
            Method logEventMethod = getLogEventMethod(context);
            try {
                // Invokes logEventInternal("am", eventName, bundle) on the cached instance; any
                // failure is fatal.
                logEventMethod.invoke(this.appMeasurementRef.get(), "am", eventName, eventBundle);
            } catch (Exception e) {
                handleError(e, "logEventInternal", true);
            }
        }
    }

    /**
     * fatal marks a fatal error, which turns the integration off. After that, later errors are no
     * longer logged.
     */
    private final void handleError(Exception exc, String methodName, boolean fatal) {
        if (this.integrationDisabled.get()) {
            return;
        }
        AdLog.warn(new StringBuilder(String.valueOf(methodName).length() + 30).append("Invoke Firebase method ").append(methodName).append(" error.").toString());
        // A non-fatal error only logs the method name; the integration stays on.
        if (fatal) {
            AdLog.warn("The Google Mobile Ads SDK will not integrate with Firebase. Admob/Firebase integration requires the latest Firebase SDK jar, but Firebase SDK is either missing or out of date");
            this.integrationDisabled.set(true);
        }
    }

    /**
     * Calls the class's static getInstance(Context) and stores the result. If two threads both
     * find the reference empty, compareAndSet keeps the first stored instance and both return
     * true. fatal decides whether a failure disables the integration.
     */
    private final boolean ensureInstance(Context context, String className, AtomicReference<Object> atomicReference, boolean fatal) {
        if (atomicReference.get() != null) {
            return true;
        }
        try {
            atomicReference.compareAndSet(null, context.getClassLoader().loadClass(className).getDeclaredMethod("getInstance", Context.class).invoke(null, context));
            return true;
        } catch (Exception e) {
            handleError(e, "getInstance", fatal);
            return false;
        }
    }

    public final void initializeListener(Context context, AdRequestParcel adRequestParcel) {
        if (GlobalServices.getStorage().get(AdFlags.FIREBASE_LISTENER_ENABLED).booleanValue() && isEnabled(context) && useDynamiteService(context)) {
            synchronized (this.listenerLock) {
            }
        }
    }

    /**
     * Each log method fixes the event name: _ac for a click, _aq for a request, _ai for an
     * impression and _aa for an award.
     */
    public final void logAdClick(Context context, String eventId) {
        logEvent(context, "_ac", eventId, null);
    }

    public final void logAdRequest(Context context, String eventId) {
        logEvent(context, "_aq", eventId, null);
    }

    public final void logAdImpression(Context context, String eventId) {
        logEvent(context, "_ai", eventId, null);
    }

    public final void logAdAward(Context context, String eventId) {
        logEvent(context, "_aa", eventId, null);
    }

    public final void logRewardedEvent(Context context, String eventId, String str2, String rewardType, int rewardValue) {
        if (!isEnabled(context)) {
            return;
        }
        Bundle bundle = new Bundle();
        // The extras _ai (from str2), reward_type and reward_value are sent with the _ar event.
        bundle.putString("_ai", str2);
        bundle.putString("reward_type", rewardType);
        bundle.putInt("reward_value", rewardValue);
        logEvent(context, "_ar", eventId, bundle);
        // This verbose line is logged whether or not logEvent reached the measurement library.
        AdsLogger.verbose(new StringBuilder(String.valueOf(rewardType).length() + 75).append("Log a Firebase reward video event, reward type: ").append(rewardType).append(", reward value: ").append(rewardValue).toString());
    }

    public final void beginExposure(Context context, String adUnitId) {
        if (!isEnabled(context)) {
            return;
        }
        if (useDynamiteService(context)) {
            // StringApplier carries the ad unit ID to the service; endExposure uses
            // StringSettingAction instead.
            runWithService("beginAdUnitExposure", new StringApplier(adUnitId));
        } else {
            invokeWithAdUnitId(context, adUnitId, "beginAdUnitExposure");
        }
    }

    public final void endExposure(Context context, String adUnitId) {
        if (!isEnabled(context)) {
            return;
        }
        if (useDynamiteService(context)) {
            runWithService("endAdUnitExposure", new StringSettingAction(adUnitId));
        } else {
            invokeWithAdUnitId(context, adUnitId, "endAdUnitExposure");
        }
    }

    public final void setScreenName(Context context, String screenName) {
        if (!isEnabled(context)) {
            return;
        }
        // setCurrentScreen takes an Activity, so other contexts are ignored on both paths.
        if (!(context instanceof Activity)) {
            return;
        }
        if (useDynamiteService(context)) {
            runWithService("setScreenName", new AppInfoWriter(context, screenName));
            return;
        }
        // A missing FirebaseAnalytics is non-fatal here, and so are the lookup and invoke failures
        // below, so setScreenName never disables the integration.
        if (!ensureInstance(context, "com.google.firebase.analytics.FirebaseAnalytics", this.firebaseAnalyticsRef, false)) {
            return;
        }
        Method setCurrentScreenMethod = getScreenMethod(context, "setCurrentScreen");
        try {
            Activity activity = (Activity) context;
            // Passes the activity, the screen name and the app's package name.
            setCurrentScreenMethod.invoke(this.firebaseAnalyticsRef.get(), activity, screenName, context.getPackageName());
        } catch (Exception e) {
            handleError(e, "setCurrentScreen", false);
        }
    }

    public final void registerListener(Context context, AdSizeParcel adSizeParcel) {
        if (GlobalServices.getStorage().get(AdFlags.FIREBASE_LISTENER_ENABLED).booleanValue() && isEnabled(context) && useDynamiteService(context)) {
            synchronized (this.listenerLock) {
            }
        }
    }

    public final String getGmpAppId(Context context) {
        if (!isEnabled(context)) {
            return null;
        }
        // The lookup runs under idLock, so concurrent callers share one result. On the service
        // path, callService's default is the cached value, which is still null at this point.
        synchronized (this.idLock) {
            if (this.gmpAppId != null) {
                return this.gmpAppId;
            }
            if (useDynamiteService(context)) {
                this.gmpAppId = callService("getGmpAppId", this.gmpAppId, IAppMeasurementService::getGmpAppId);
            } else {
                this.gmpAppId = (String) invokeAppMeasurement("getGmpAppId", context);
            }
            return this.gmpAppId;
        }
    }

    public final String getAppInstanceId(Context context) {
        if (!isEnabled(context)) {
            return null;
        }
        // A non-negative timeout runs the lookup on the pool and waits that many milliseconds. It
        // returns "TIME_OUT" when the wait expires and null on other failures. A negative timeout
        // calls on the current thread. For example, 0 yields TIME_OUT unless the task has already
        // finished.
        long jLongValue = GlobalServices.getStorage().get(AdFlags.APP_INSTANCE_ID_TIMEOUT_MS).longValue();
        if (useDynamiteService(context)) {
            try {
                if (jLongValue >= 0) {
                    return getExecutor().submit(() -> callService("getAppInstanceId", (String) null, IAppMeasurementService::getAppInstanceId)).get(jLongValue, TimeUnit.MILLISECONDS);
                }
                return callService("getAppInstanceId", (String) null, IAppMeasurementService::getAppInstanceId);
            } catch (TimeoutException e) {
                return "TIME_OUT";
            } catch (Exception e2) {
                return null;
            }
        }
        if (jLongValue >= 0) {
            Future futureSubmit = getExecutor().submit(() -> (String) invokeAppMeasurement("getAppInstanceId", context));
            try {
                return (String) futureSubmit.get(jLongValue, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e3) {
                return "TIME_OUT";
            } catch (Exception e4) {
                return null;
            }
        }
        return (String) invokeAppMeasurement("getAppInstanceId", context);
    }

    public final String getAppIdOrigin(Context context) {
        if (!isEnabled(context)) {
            return null;
        }
        synchronized (this.idLock) {
            if (this.appIdOrigin != null) {
                return this.appIdOrigin;
            }
            if (useDynamiteService(context)) {
                // The service path caches the result of IAppMeasurementService.getAppName; the
                // reflective path always answers "fa".
                this.appIdOrigin = callService("getAppIdOrigin", this.appIdOrigin, IAppMeasurementService::getAppName);
            } else {
                this.appIdOrigin = "fa";
            }
            return this.appIdOrigin;
        }
    }

    public final String generateEventId(Context context) {
        if (!isEnabled(context)) {
            return null;
        }
        if (useDynamiteService(context)) {
            // A Long such as 7 becomes "7"; null, including when there is no service, stays null.
            Long l = callService("getAdEventId", null, IAppMeasurementService::generateEventId);
            if (l != null) {
                return Long.toString(l.longValue());
            }
            return null;
        }
        // The reflective path returns the toString of whatever generateEventId returned.
        Object objZzb = invokeAppMeasurement("generateEventId", context);
        if (objZzb != null) {
            return objZzb.toString();
        }
        return null;
    }

    public final boolean isEnabled(Context context) {
        // Disabled when the FIREBASE_ENABLED flag is false or after a fatal error. Otherwise the
        // override flag skips the Play services check entirely.
        if (GlobalServices.getStorage().get(AdFlags.FIREBASE_ENABLED).booleanValue() && !this.integrationDisabled.get()) {
            if (GlobalServices.getStorage().get(AdFlags.FIREBASE_OVERRIDE_ENABLED).booleanValue()) {
                return true;
            }
            // The Play services check runs only while the state is -1. State 0 is set only when
            // the version check fails but services are usable; every other outcome sets 1, and
            // later calls reuse the stored state.
            if (this.playServicesState.get() == -1) {
                GlobalServices.getAppSettings();
                if (!AdUtils.isGooglePlayServicesAvailable(context, 12451000)) {
                    GlobalServices.getAppSettings();
                    if (AdUtils.isGooglePlayServicesUsable(context)) {
                        AdLog.warn("Google Play Service is out of date, the Google Mobile Ads SDK will not integrate with Firebase. Admob/Firebase integration requires updated Google Play Service.");
                        this.playServicesState.set(0);
                    } else {
                        this.playServicesState.set(1);
                    }
                } else {
                    this.playServicesState.set(1);
                }
            }
            return this.playServicesState.get() == 1;
        }
        return false;
    }

    public final String getCurrentScreenName(Context context) {
        String mutatation;
        if (!isEnabled(context)) {
            return "";
        }
        if (useDynamiteService(context)) {
            // ScreenNameGetter makes the service call; "" is returned when there is no service or
            // the call throws.
            return callService("getCurrentScreenNameOrScreenClass", "", ScreenNameGetter.INSTANCE);
        }
        if (!ensureInstance(context, "com.google.android.gms.measurement.AppMeasurement", this.appMeasurementRef, true)) {
            return "";
        }
        try {
            mutatation = (String) getNoArgMethod(context, "getCurrentScreenName").invoke(this.appMeasurementRef.get(), new Object[0]);
            if (mutatation == null) {
                // A null screen name falls back to the screen class, and a null class becomes "".
                mutatation = (String) getNoArgMethod(context, "getCurrentScreenClass").invoke(this.appMeasurementRef.get(), new Object[0]);
            }
        } catch (Exception e) {
            handleError(e, "getCurrentScreenName", false);
            return "";
        }
        return mutatation != null ? mutatation : "";
    }
}
