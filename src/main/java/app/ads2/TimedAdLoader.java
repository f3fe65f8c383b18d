/*
 * Produces AdViewAdapter futures for responses whose primary delegate carries a template. matches
 * requires that template and also the inner InterstitialAdLoader's own match. load submits work to
 * the listening executor, where the CacheResult builds an ad component from new AdSettings and a
 * TaskPair holding the template plus a task. The returned future yields that component's ad
 * tracker. The task starts the inner load and hands its outcome, on the executor, to a
 * DelayedBannerCallback holding this loader.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TimedAdLoader implements AdRequestFilter<AdViewAdapter> {
    private final CacheResult requestor;
    private final ScheduledExecutorService scheduler;
    private final InterstitialAdLoader signals;
    final ListenerSet cache;
    private final ListeningExecutorService executor;

    public TimedAdLoader(CacheResult cacheResult, InterstitialAdLoader interstitialAdLoader, ListenerSet listenerSet, ScheduledExecutorService scheduledExecutorService, ListeningExecutorService executorService2) {
        this.requestor = cacheResult;
        this.signals = interstitialAdLoader;
        this.cache = listenerSet;
        this.scheduler = scheduledExecutorService;
        this.executor = executorService2;
    }

    @Override
    public final boolean matches(FieldPair fieldPair, AdResponse2 adResponse2) {
        // The template check runs first, so the inner matches is never called when no template is
        // set.
        return fieldPair.primary.delegate.getTemplate() != null && this.signals.matches(fieldPair, adResponse2);
    }

    @Override
    public final ListenableFuture<AdViewAdapter> load(final FieldPair fieldPair, final AdResponse2 adResponse2) {
        // The inner load is bounded by the response's render timeout before its result is post-processed
        return this.executor.submit(() -> this.requestor.createAdComponent(new AdSettings(fieldPair, adResponse2, null),
                new TaskPair(fieldPair.primary.delegate.getTemplate(),
                () -> Futures.addCallback(Futures.withTimeout(this.signals.load(fieldPair, adResponse2), (long) adResponse2.renderTimeoutMs, TimeUnit.MILLISECONDS, this.scheduler), new DelayedBannerCallback(this), this.executor))).getAdTracker());
    }
}
