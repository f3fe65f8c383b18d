/*
 * Factory that, on each get(), fetches a ListenerHub and binds it to ThreadPools.mainExecutor in a
 * new ExecutorBinding. Instances come only from create.
 */
package app.ads2;

public final class ListenerProvider implements Provider3 {
    private final PlaceholderHolder placeholderHolder;
    private final Provider2<ListenerHub> listenerFactory;

    private ListenerProvider(PlaceholderHolder placeholderHolder, Provider2<ListenerHub> factory) {
        this.placeholderHolder = placeholderHolder;
        listenerFactory = factory;
    }

    public static ListenerProvider create(PlaceholderHolder placeholderHolder, Provider2<ListenerHub> listenerProvider) {
        return new ListenerProvider(placeholderHolder, listenerProvider);
    }

    @Override
    public final Object get() {
        // A new expression is never null, so this check always passes and returns the binding just
        // built; the cast matches Provider3's untyped return.
        return (ExecutorBinding) Preconditions2.checkNotNullWithMessage(
                new ExecutorBinding<>(listenerFactory.get(), ThreadPools.mainExecutor),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
