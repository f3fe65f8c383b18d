/*
 * Provider whose get, on every call, pairs a listener from the wrapped provider with
 * ThreadPools.mainExecutor in a new ExecutorBinding, checked non-null before returning.
 */
package app.ads2;

public final class EmptyAdListenerProvider implements Provider3 {
    private final Provider2<EmptyAdListener> listenerProvider;

    public EmptyAdListenerProvider(Provider2<EmptyAdListener> listenerProvider) {
        super();
        this.listenerProvider = listenerProvider;
    }

    @Override
    public final Object get() {
        return Preconditions2.checkNotNullWithMessage(new ExecutorBinding(this.listenerProvider.get(), ThreadPools.mainExecutor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
