/*
 * Builds the render waterfall for one request: from the ad configs in the request's FieldPair it
 * chains one fallback stage per config whose renderer filter matches, each loading with that
 * config's timeout. The chain starts from a future already failed with "No ad config.", and each
 * stage recovers from the failure of the stage before by trying its own config, so configs are
 * tried in list order and that first failure is what remains when nothing matches. A
 * RenderConfigTask is also registered on the listener set.
 */
package app.ads2;

import com.google.common.util.concurrent.Futures;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class RenderConfigLoader<AdT> implements Interceptor {
    private final ResponseFetcher responseFetcher;
    private final SignalLog signalLog;
    private final ListenerSet listenerSet;
    private final RequestLoader requestLoader;
    private final AdFetcher<AdT> adFetcher;
    private final Executor executor;
    private final ScheduledExecutorService scheduler;

    public RenderConfigLoader(ResponseFetcher fetcher, SignalLog signalLog, ListenerSet listeners, RequestLoader requestLoader, AdFetcher<AdT> adFetcher, Executor executor, ScheduledExecutorService scheduler) {
        this.responseFetcher = fetcher;
        this.signalLog = signalLog;
        this.listenerSet = listeners;
        this.requestLoader = requestLoader;
        this.adFetcher = adFetcher;
        this.executor = executor;
        this.scheduler = scheduler;
    }

    @Override
    public final ListenableFuture intercept(Object o) {
        FieldPair fieldPair = (FieldPair) o;
        // Seed failure; if no filter matches, the returned chain is built on this future alone.
        ListenableFuture nullFuture = Futures.immediateFailedFuture(new AdsException(IntConstantsFive.FOUR, "No ad config."));
        TaggedFuture fetchStage = responseFetcher.createPreparation(AdEventSource.RENDER_CONFIG_INIT)
                .submitTask(nullFuture).toSettableFuture();

        listenerSet.addListener(new RenderConfigTask(fieldPair, requestLoader), executor);

        // Each response adds at most one waterfall stage: the first renderer whose filter matches.
        int index = 0;
        // index counts every config in the list, matched or not, so it is the config's position;
        // configs [A with no matching renderer, B matching renderer x] give the tag
        // render-config-1-x.
        for (AdResponse2 response : fieldPair.secondary.adConfigs) {
            for (String renderer : response.renderers) {
                AdRequestFilter<AdT> filter = adFetcher.load(response.adType, renderer);
                // A null from load() is passed over and the next renderer is tried.
                if (filter != null && filter.matches(fieldPair, response)) {
                    FutureChain stage =
                            responseFetcher.createSingle(AdEventSource.RENDER_CONFIG_WATERFALL, fetchStage);
                    // Only an initial capacity; the builder grows if the text turns out longer.
                    int prefixLen = 26 + String.valueOf(renderer).length();
                    StringBuilder idBuilder = new StringBuilder(prefixLen);
                    idBuilder.append("render-config-").append(index).append("-").append(renderer);
                    String tag = idBuilder.toString();

                    // The handler runs when the previous stage fails: it starts this config's load
                    // bounded by renderTimeoutMs on the scheduler and passes it to signalLog with
                    // the request's common data and the response. A timeout fails this stage in
                    // turn, handing control to the next one.
                    TaggedFuture chained =
                            stage.withName(tag).catching(
                                    Throwable.class,
                                    e -> signalLog.scheduleLogged(
                                            fieldPair.secondary.common,
                                            response,
                                            Futures.withTimeout(
                                                    filter.load(fieldPair, response),
                                                    response.renderTimeoutMs,
                                                    TimeUnit.MILLISECONDS,
                                                    scheduler
                                            ))
                            ).toSettableFuture();
                    // The new stage becomes the base for the next config, so the chain grows in
                    // list order.
                    fetchStage = chained;
                    break;
                }
            }
            index++;
        }
        return fetchStage;
    }
}
