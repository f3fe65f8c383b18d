/*
 * Runs a list of adapter futures one after another and reports their outcomes to one
 * FutureCallback. It also keeps a readiness flag and forwards a signals future. runAll links the
 * futures into a single chain on executor, with each wait bounded by the rendering timeout through
 * scheduler. The last future's outcome goes to a ResultForwarder.
 */
package app.ads2;

import com.google.common.util.concurrent.FutureCallback;
import com.google.android.gms.internal.ads.q0;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class WaterfallRunner {
    private final Executor executor;
    private final ScheduledExecutorService scheduler;
    private final ListenableFuture<SignalList> signalsFuture;
    /**
     * Volatile because markNotReady writes it on a background thread while isReady reads it
     * elsewhere. It starts true and nothing here sets it back.
     */
    private volatile boolean ready;

    public WaterfallRunner(Executor executor2, ScheduledExecutorService scheduledExecutorService, ListenableFuture<SignalList> listenableFuture) {
        this.ready = true;
        this.executor = executor2;
        this.scheduler = scheduledExecutorService;
        this.signalsFuture = listenableFuture;
    }

    final void runAll(List<? extends ListenableFuture<? extends BaseAdapter>> list, FutureCallback<BaseAdapter> callback) {
        if (list == null || list.isEmpty()) {
            // With nothing to run, the callback gets an error report on executor instead of a
            // chain.
            this.executor.execute(new ErrorReportTask(callback));
            return;
        }
        Iterator<? extends ListenableFuture<? extends BaseAdapter>> it = list.iterator();
        // The chain starts from a completed null, so the first step reports nothing and only waits
        // for the first future.
        ListenableFuture chain = Futures.immediateFuture(null);
        while (true) {
            ListenableFuture previous = chain;
            if (it.hasNext()) {
                final ListenableFuture<? extends BaseAdapter> next = it.next();
                // each step recovers from the previous failure, reports the previous result
                // and then waits for the next future with a timeout
                chain = q0.OooOO0o(q0.OooOO0(previous, Throwable.class, new ErrorRecovery(callback), this.executor), result -> {
                    // Every non-null intermediate result is reported, so the callback can get
                    // onSuccess several times. For example, with futures a and b, the first step
                    // waits for a, and the second reports a's result and waits for b. b's outcome
                    // then goes to ResultForwarder.
                    if (result != null) {
                        callback.onSuccess((BaseAdapter) result);
                    }
                    // The timeout flag is read as each step runs, so a changed value affects the
                    // steps that follow.
                    return Futures.withTimeout(next, TimeoutFlags.renderingTimeoutMs.get().longValue(), TimeUnit.MILLISECONDS, this.scheduler);
                }, this.executor);
            } else {
                Futures.addCallback(previous, new ResultForwarder(this, callback), this.executor);
                return;
            }
        }
    }

    final void markNotReady() {
        // Runs asynchronously, so isReady can still return true right after this returns.
        ThreadPools.backgroundExecutor.execute(() -> {
            this.ready = false;
        });
    }

    public final boolean isReady() {
        return this.ready;
    }

    public final void onSignals(FutureCallback<BaseAdapter> callback) {
        // The signals future's outcome goes to ResultForwarder2 on executor.
        Futures.addCallback(this.signalsFuture, new ResultForwarder2(this, callback), this.executor);
    }
}
