package app.ads2;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicBoolean;

import com.google.android.gms.dynamic.ObjectWrapper;
import app.measurement.api.EventInterceptor;

/**
 * Hands a measurement instance to the remote measurement manager. Starting is done at most once,
 * on a background thread.
 */
public final class MeasurementBridge {
    private static MeasurementBridge instance;
    /**
     * Shared by both start methods, so at most one init thread is ever started across them.
     */
    private AtomicBoolean started = new AtomicBoolean(false);

    MeasurementBridge() {}

    /**
     * Passes the measurement instance to the remote measurement manager. Any failure is logged
     * and swallowed.
     */
    static void sendToMeasurement(Context context, EventInterceptor data) {
        // Only these three exception types are logged and swallowed; any other exception reaches
        // the caller.
        try {
            ((AdLoaderService) DynamiteLoader.loadRemoteObject(
                    context,
                    "com.google.android.gms.ads.measurement.DynamiteMeasurementManager",
                    MeasurementManagerProxy::new))
                    .loadAd(ObjectWrapper.wrap(context), new AnalyticsDelegate(data));
        } catch (WrappedException2 | NullPointerException | RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
    }

    /**
     * Reads the measurementEnabled flag into the bundle, after initializing flags, and always
     * sends, whatever the flag's value.
     */
    static void startAdsMeasurement(Context context, String id) {
        AdFlags.initialize(context);
        Bundle bundle = new Bundle();
        bundle.putBoolean("measurementEnabled", GlobalServices.getStorage().get(AdFlags.measurementEnabled).booleanValue());
        sendToMeasurement(context, EventInterceptor.create(context, "FA-Ads", "am", id, bundle));
    }

    /** Only sends when the flag is on and Firebase Analytics can be loaded. */
    static void startFirebaseMeasurement(Context context) {
        AdFlags.initialize(context);
        FlagDefinition<Boolean> flag = AdFlags.firebaseMeasurementEnabled;
        // The class-load check runs only when the flag is on.
        if (GlobalServices.getStorage().get(flag).booleanValue() && isFirebaseAnalyticsPresent(context)) {
            sendToMeasurement(context, EventInterceptor.create(context));
        }
    }

    /**
     * Returns {@code true} if the Firebase Analytics class can be loaded by the context's class loader.
     */
    static boolean isFirebaseAnalyticsPresent(Context context) {
        try {
            // Only ClassNotFoundException counts as absent; other loading errors propagate.
            context.getClassLoader()
                    .loadClass("com.google.firebase.analytics.FirebaseAnalytics");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static synchronized MeasurementBridge getInstance() {
        if (instance == null) {
            instance = new MeasurementBridge();
        }
        return instance;
    }

    /**
     * Runs the initialization on a new background thread. Only the first call to this method or
     * {@link #startInitThread(Context)} starts a thread; later calls are ignored.
     *
     * @param context   the app context.
     * @param initCode  value passed on to the started task.
     * @return the started thread, or {@code null} if one was already started.
     */
    public final Thread startInitThreadWithName(Context context, String initCode) {
        // compareAndSet lets exactly one caller win, even under concurrent calls; every later call
        // returns null without starting anything.
        if (!started.compareAndSet(false, true)) {
            return null;
        }
        Thread thread = new Thread(new DeferredTask(this, context, initCode));
        thread.start();
        return thread;
    }

    /**
     * Runs the initialization without a value on a new background thread.
     *
     * @param context the app context.
     * @return the started thread, or {@code null} if one was already started.
     */
    public final Thread startInitThread(Context context) {
        if (!started.compareAndSet(false, true)) {
            return null;
        }
        Thread thread = new Thread(new DefaultInitTask(this, context));
        thread.start();
        return thread;
    }
}
