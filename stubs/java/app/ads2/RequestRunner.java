// Stand-in for the ad SDK's adapter initialization manager: what the start
// of MobileAds reports through. It keeps the result of each initialization it is told of (MobileAds'
// own and each adapter's, through recordResult) and initializes an adapter with
// a TimedCompletionCallback; the adapters' configurations are not in the first commit, so none are
// passed.
package app.ads2;

import android.content.Context;

import com.google.android.gms.common.util.DefaultClock;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class RequestRunner {
    final Executor executor;
    private final Context context;
    final AdEventStore tracker;
    final AdSessionHolder eventLogger;
    final long startTimeMs = DefaultClock.getInstance().currentTimeMillis();
    boolean initializationComplete;
    private final Map<String, String> results = new HashMap<>();

    public RequestRunner(Executor executor, Context context, WeakReference<Context> contextRef, Executor backgroundExecutor,
            AdConfigStore configStore, ScheduledExecutorService scheduler, AdEventStore tracker, AdSessionHolder eventLogger) {
        this.executor = executor;
        this.context = context;
        this.tracker = tracker;
        this.eventLogger = eventLogger;
    }

    final synchronized void recordResult(String name, boolean ready, String description, int latencyMs) {
        this.results.put(name, (ready ? "ready" : "not ready: " + description) + " (" + latencyMs + " ms)");
    }

    final void execute(Object adapter, RequestHandle handle, String name, long startTimeMs) {
        try {
            ((InterstitialAdWrapper) adapter).initializeAds(this.context, new TimedCompletionCallback(this, this, name, startTimeMs, handle), Collections.emptyList());
        } catch (AdapterException e) {
            recordResult(name, false, "Failed to initialize adapter.", 0);
            handle.set(Boolean.FALSE);
        }
    }

    /**
     * The HTML fetch AdEventHandler starts has returned; nothing waits on it here.
     */
    public final void onFinished() {
    }
}
