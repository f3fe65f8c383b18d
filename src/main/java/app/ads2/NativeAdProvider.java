/*
 * Wraps the TaskRunner2 from the injected provider in a new ChainedDispatcher on each get() call,
 * with no caching.
 */
package app.ads2;

public final class NativeAdProvider implements Provider3 {

    private final Provider2<TaskRunner2> provider;

    public NativeAdProvider(Provider2<TaskRunner2> dispatcher) {
        this.provider = dispatcher;
    }

    @Override
    public final Object get() {
        TaskRunner2 dispatcher = provider.get();
        return new ChainedDispatcher(dispatcher);
    }
}
