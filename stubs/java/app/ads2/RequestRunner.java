// Stand-in for the ad SDK's adapter initialization manager (not in the first commit): what the start
// of MobileAds runs through. start() reads the app settings on the background executor
// (TokenFetchTask) and has InitCallback report the outcome; it keeps the status of each
// initialization it is told of (MobileAds' own through reportInitResult, an adapter's through
// recordResult) and initializes an adapter with a TimedCompletionCallback; the adapters'
// configurations are not in the first commit, so none are passed.
package app.ads2;

import android.content.Context;

import com.google.android.gms.common.util.DefaultClock;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class RequestRunner {
    final Executor executor;
    private final Context context;
    private final Executor backgroundExecutor;
    final AdEventStore tracker;
    final AdSessionHolder eventLogger;
    final long startTimeMs = DefaultClock.getInstance().currentTimeMillis();
    boolean initializationComplete;
    private final Map<String, AdapterStatusParcel> statuses = new LinkedHashMap<>();
    private final RequestHandle<List<AdapterStatusParcel>> started = new RequestHandle<>();

    public RequestRunner(Executor executor, Context context, WeakReference<Context> contextRef, Executor backgroundExecutor,
            AdConfigStore configStore, ScheduledExecutorService scheduler, AdEventStore tracker, AdSessionHolder eventLogger) {
        this.executor = executor;
        this.context = context;
        this.backgroundExecutor = backgroundExecutor;
        this.tracker = tracker;
        this.eventLogger = eventLogger;
    }

    /**
     * The future completes with the statuses once MobileAds' own start is reported.
     */
    public final ListenableFuture<List<AdapterStatusParcel>> start() {
        RequestHandle<String> settings = new RequestHandle<>();
        this.backgroundExecutor.execute(new TokenFetchTask(this, settings));
        Futures.addCallback(settings, new InitCallback(this), this.executor);
        return this.started;
    }

    public final synchronized List<AdapterStatusParcel> getStatuses() {
        return new ArrayList<>(this.statuses.values());
    }

    final synchronized void recordResult(String name, boolean ready, String description, int latencyMs) {
        this.statuses.put(name, new AdapterStatusParcel(name, ready, latencyMs, description));
    }

    final void reportInitResult(String name, boolean ready, String description, int latencyMs) {
        recordResult(name, ready, description, latencyMs);
        this.started.set(getStatuses());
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
