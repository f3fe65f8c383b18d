/*
 * Fronts one or two signal delegates behind SignalProvider3, choosing between them by a stored
 * flag. The constructor either builds the delegates inline through run() or queues run() on the
 * default executor, and run() releases initLatch in its finally block even when creation throws.
 * Methods that return collected signals block on that latch, while touch and point calls never
 * wait: with no delegate yet they are buffered in pendingEvents and replayed, in arrival order,
 * before the next call forwarded to a ready delegate.
 */
package ads.search;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.ads.f7;
import com.google.android.gms.internal.ads.AdShieldSignalProvider;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import app.ads2.AdFlags;
import app.ads2.AdLog;
import app.ads2.AdUtils;
import app.ads2.GlobalServices;
import app.ads2.SignalProvider3;
import app.ads2.StateConstants;
import app.ads2.ThreadPools;
import app.ads2.VersionInfo;

/**
 * Forwards signal collection calls to a delegate created during initialization, buffering touch
 * events until the delegate is available.
 */
public final class GadSignalCollector implements SignalProvider3, Runnable {
    /**
     * Each entry is one buffered call: a single MotionEvent, or three boxed ints x, y and type;
     * Vector's methods are synchronized, so adds from several threads do not interleave badly.
     */
    private final List<Object[]> pendingEvents = new Vector<>();
    private final AtomicReference<SignalProvider3> primarySignals = new AtomicReference<>();
    private final AtomicReference<SignalProvider3> secondarySignals = new AtomicReference<>();
    private final int signalSource;
    /**
     * Counted down by run(); waiting threads proceed even if delegate creation failed, and then
     * see null delegates.
     */
    private CountDownLatch initLatch;
    private Context context;
    private VersionInfo config;

    public GadSignalCollector(Context context, VersionInfo config) {
        this.initLatch = new CountDownLatch(1);
        this.context = context;
        this.config = config;
        // Flag mapping: 1 selects SECOND, 2 selects THIRD, and any other value, such as 0, selects
        // FIRST.
        int sourceId = GlobalServices.getStorage().get(AdFlags.SIGNAL_SOURCE).intValue();
        this.signalSource =
                (sourceId == 1) ? StateConstants.SECOND :
                        (sourceId == 2) ? StateConstants.THIRD :
                                StateConstants.FIRST;
        // When the async flag is set, or when running on the main thread, creation goes to the
        // executor instead.
        if (!GlobalServices.getStorage().get(AdFlags.ASYNC_SIGNAL_INIT).booleanValue()) {
            GlobalServices.getAppSettings();
            // Off the main thread the delegates can be created right away.
            if (!AdUtils.isMainThread()) {
                run();
                return;
            }
        }
        ThreadPools.defaultExecutor.execute(this);
    }

    /**
     * Falls back to the given context when getApplicationContext returns null.
     */
    private static Context unwrapApplicationContext(Context context) {
        Context appContext = context.getApplicationContext();
        return appContext == null ? context : appContext;
    }

    /**
     * SECOND reads secondarySignals; FIRST and THIRD both read primarySignals here.
     */
    private SignalProvider3 getDelegate() {
        AtomicReference<SignalProvider3> ref =
                (signalSource == StateConstants.SECOND)
                        ? secondarySignals : primarySignals;
        return ref.get();
    }

    private boolean awaitInitialization() {
        try {
            initLatch.await();
            return true;
        } catch (InterruptedException e) {
            AdLog.error("Interrupted during GADSignals creation.", e);
            return false;
        }
    }

    /**
     * Only acts once a delegate exists; replaying before the current event keeps the delegate's
     * sequence of touches in arrival order.
     */
    private void flushPendingEvents() {
        SignalProvider3 delegate = getDelegate();
        if (!pendingEvents.isEmpty() && delegate != null) {
            for (Object[] args : pendingEvents) {
                if (args.length == 1) {
                    delegate.recordEvent((MotionEvent) args[0]);
                } else if (args.length == 3) {
                    delegate.recordPoint((Integer) args[0], (Integer) args[1], (Integer) args[2]);
                }
            }
            pendingEvents.clear();
        }
    }

    @Override
    public String collectSignal(Context context, String signalId, View view) {
        return collectSignalFull(context, signalId, view, null);
    }

    @Override
    public void registerView(View view) {
        SignalProvider3 delegate = getDelegate();
        if (delegate != null) {
            delegate.registerView(view);
        }
    }

    @Override
    public void recordPoint(int x, int y, int type) {
        SignalProvider3 delegate = getDelegate();
        if (delegate != null) {
            flushPendingEvents();
            delegate.recordPoint(x, y, type);
        } else {
            // Buffered as boxed Integers; flushPendingEvents unboxes them in the same order.
            pendingEvents.add(new Object[]{x, y, type});
        }
    }

    @Override
    public String getSignalString(Context context) {
        // Unlike getDelegate, THIRD reads secondarySignals here, so under THIRD this method and
        // collectSignalFull use different delegates.
        if (awaitInitialization()) {
            AtomicReference<SignalProvider3> ref =
                    (signalSource == StateConstants.SECOND
                            || signalSource == StateConstants.THIRD)
                            ? secondarySignals : primarySignals;
            SignalProvider3 delegate = ref.get();
            if (delegate != null) {
                flushPendingEvents();
                return delegate.getSignalString(unwrapApplicationContext(context));
            }
        }
        return "";
    }

    @Override
    public void recordEvent(MotionEvent event) {
        SignalProvider3 delegate = getDelegate();
        if (delegate != null) {
            flushPendingEvents();
            delegate.recordEvent(event);
        } else {
            pendingEvents.add(new Object[]{event});
        }
    }

    @Override
    public String getSignalFromView(Context context, View view, Activity activity) {
        SignalProvider3 delegate = getDelegate();
        // Does not wait on the latch, so it returns an empty string until initialization finishes.
        return delegate != null ? delegate.getSignalFromView(context, view, activity) : "";
    }

    @Override
    public String collectSignalFull(Context context, String signalId, View view, Activity activity) {
        if (awaitInitialization()) {
            SignalProvider3 delegate = getDelegate();
            if (delegate != null) {
                flushPendingEvents();
                return delegate.collectSignalFull(unwrapApplicationContext(context), signalId, view, activity);
            }
        }
        return "";
    }

    @Override
    public void run() {
        try {
            // Debug mode is on only when config.development is true and DISABLE_DEBUG_SIGNALS is
            // false.
            boolean isDebugEnabled = config.development;
            if (GlobalServices.getStorage().get(AdFlags.DISABLE_DEBUG_SIGNALS).booleanValue() || !isDebugEnabled) {
                isDebugEnabled = false;
            }

            // The primary delegate is built for FIRST and THIRD, the secondary for SECOND and
            // THIRD; THIRD builds both.
            if (signalSource != StateConstants.SECOND) {
                f7 gadCollector =
                        f7.create(
                                config.afmaVersion,
                                unwrapApplicationContext(context),
                                isDebugEnabled,
                                signalSource);
                primarySignals.set(gadCollector);
            }

            if (signalSource != StateConstants.FIRST) {
                AdShieldSignalProvider signalCollector =
                        AdShieldSignalProvider.getInstance(
                                config.afmaVersion,
                                unwrapApplicationContext(context),
                                isDebugEnabled);
                secondarySignals.set(signalCollector);
            }
        } finally {
            initLatch.countDown();
            // Dropping these references lets the Context be released; since run() reads config, it
            // must run only once.
            context = null;
            config = null;
        }
    }
}
