/*
 * Provides an ExecutorBinding that pairs the injected ListenerHub with ThreadPools.mainExecutor,
 * so that listener is invoked through that executor.
 */
package app.ads2;

public final class ApplicationInfoProvider implements Provider3<ExecutorBinding<Callback6>> {
    private final PlaceholderHolder module;
    private final Provider2<ListenerHub> listenerProvider;

    public ApplicationInfoProvider(PlaceholderHolder module, Provider2<ListenerHub> listenerProvider) {
        this.module = module;
        this.listenerProvider = listenerProvider;
    }

    @Override
    public final ExecutorBinding<Callback6> get() {
        return provide(this.module, this.listenerProvider.get());
    }

    /**
     * Static so it can be used without a provider instance. It wraps the listener with
     * ThreadPools.mainExecutor and passes the binding through the non-null check with the standard
     * provides message.
     */
    public static ExecutorBinding<Callback6> provide(PlaceholderHolder hold, ListenerHub listener) {
        return Preconditions2.checkNotNullWithMessage(
            new ExecutorBinding<Callback6>(listener, ThreadPools.mainExecutor),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }
}
