/*
 * Each call asks the signal provider for fresh signals for the stored context. Guava's
 * Futures.withTimeout limits the wait, using the stored scheduled executor to time it and the
 * signalsTimeout flag from storage as the limit in milliseconds. If the deadline passes first, the
 * timed future fails with a TimeoutException and the signals request is cancelled.
 */
package app.ads2;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class SignalsSupplier implements FutureSupplier<ContentInfoWriter> {
    private ContextSignalProvider signalGenerator;
    private ScheduledExecutorService executor;
    private Context context;

    public SignalsSupplier(ContextSignalProvider signalGenerator, ScheduledExecutorService executor, Context context) {
        this.signalGenerator = signalGenerator;
        this.executor = executor;
        this.context = context;
    }

    @Override
    public final ListenableFuture<ContentInfoWriter> getResultFuture() {
        ListenableFuture signalsFuture = this.signalGenerator.getSignals(this.context);
        // A flag value of 500 gives the signals half a second before the timeout fires.
        FlagDefinition<Long> timeoutFlag = AdFlags.signalsTimeout;
        // Bound the signals request by the configured timeout, then wrap the result.
        return com.google.android.gms.internal.ads.q0.OooOO0O(Futures.withTimeout(signalsFuture,
                GlobalServices.getStorage().get(timeoutFlag), TimeUnit.MILLISECONDS, this.executor),
                ContentInfoWriter::new, ThreadPools.defaultExecutor);
    }
}
