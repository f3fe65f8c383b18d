/*
 * Dependency-injection provider that assembles an AdPipeline from five collaborators. Each get()
 * call asks each of the five injected providers for its current value, in constructor order, and
 * passes them to a new AdPipeline. Whether those parts are fresh or shared between pipelines
 * depends entirely on the injected providers. The result is returned as Object to satisfy
 * Provider3.
 */
package app.ads2;

public final class AggregateFactory implements Provider3 {

    private final Provider2<SetBroadcaster> setBroadcasterProvider;
    private final Provider2<ItemEventBroadcaster> eventBroadcasterProvider;
    private final Provider2<BundleAccumulator> bundleAccumulatorProvider;
    private final Provider2<LifecycleBroadcaster> lifecycleBroadcasterProvider;
    private final Provider2<AppEventDispatcher> appEventDispatcherProvider;

    public AggregateFactory(final Provider2<SetBroadcaster> setBroadcasters, final Provider2<ItemEventBroadcaster> eventBroadcasters, final Provider2<BundleAccumulator> bundleAccumulators, final Provider2<LifecycleBroadcaster> lifecycleBroadcasters, final Provider2<AppEventDispatcher> appEventDispatchers) {
        setBroadcasterProvider = setBroadcasters;
        eventBroadcasterProvider = eventBroadcasters;
        bundleAccumulatorProvider = bundleAccumulators;
        lifecycleBroadcasterProvider = lifecycleBroadcasters;
        appEventDispatcherProvider = appEventDispatchers;
    }

    @Override
    public final Object get() {
        return new AdPipeline(this.setBroadcasterProvider.get(), this.eventBroadcasterProvider.get(), this.bundleAccumulatorProvider.get(), this.lifecycleBroadcasterProvider.get(), this.appEventDispatcherProvider.get());
    }
}
