/*
 * Builds an AttestationTokenAppender future from the signal source. getSignalsForTarget runs with
 * the stored context and retry count, and its result passes through StringWrapper.INSTANCE on the
 * given executor. The chain then gets a millisecond limit and an error handler. The handler
 * reports any caught Exception to the AdsInitializer under the tag AttestationTokenSignal and
 * yields null in place of a token.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.l0;
import com.google.android.gms.internal.ads.q0;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AttestationTokenProvider implements FutureSupplier<AttestationTokenAppender> {

    private final SignalSource signalSource;
    /**
     * Passed unchanged to getSignalsForTarget; this class does no retrying of its own.
     */
    private final int retryCount;
    private final Context appContext;
    private final AdsInitializer errorReporter;
    /**
     * Passed only to withTimeout, together with the flag's millisecond value.
     */
    private final ScheduledExecutorService scheduler;
    private final Executor executor;


    public AttestationTokenProvider(SignalSource signalSource, int retryCount, Context appContext,
                         AdsInitializer errorReporter, ScheduledExecutorService scheduler, Executor executor) {
        this.signalSource = signalSource;
        this.retryCount = retryCount;
        this.appContext = appContext;
        this.errorReporter = errorReporter;
        this.scheduler = scheduler;
        this.executor = executor;
    }

    @Override
    public final ListenableFuture<AttestationTokenAppender> getResultFuture() {
        l0<AttestationTokenAppender> tokenFuture = l0.from(q0.OooO0Oo(() -> {
            return signalSource.getSignalsForTarget(appContext, retryCount);
        }, executor)).transform(StringWrapper.INSTANCE, executor);
        // The limit is read from global storage on every call, so a changed flag applies to the
        // next future without rebuilding this provider.
        FlagDefinition<Long> timeoutFlag = AdFlags.attestationTokenTimeoutMs;
        long timeout = GlobalServices.getStorage().get(timeoutFlag);
        // The handler passed to catching logs the exception and returns null. It runs on the
        // direct executor, so it should stay as light as a log call.
        return tokenFuture.withTimeout(timeout, TimeUnit.MILLISECONDS, scheduler).catching(Exception.class, e -> {
            errorReporter.logError(e, "AttestationTokenSignal");
            return null;
        }, MoreExecutors.directExecutor());
    }
}
