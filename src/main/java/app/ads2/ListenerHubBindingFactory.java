/*
 * Provider that binds the ListenerHub from its provider to ThreadPools.mainExecutor, building a
 * new ExecutorBinding on each get().
 */
package app.ads2;

public final class ListenerHubBindingFactory implements Provider3 {
    private final PlaceholderHolder module;
    private final Provider2<ListenerHub> provider;

    private ListenerHubBindingFactory(PlaceholderHolder placeholderHolder, Provider2<ListenerHub> provider2) {
        this.module = placeholderHolder;
        this.provider = provider2;
    }

    public static ListenerHubBindingFactory create(PlaceholderHolder placeholderHolder, Provider2<ListenerHub> provider2) {
        return new ListenerHubBindingFactory(placeholderHolder, provider2);
    }

    @Override
    public final Object get() {
        // Only the hub comes from a provider; the executor is read from the static
        // ThreadPools.mainExecutor field.
        ListenerHub hub = this.provider.get();
        return (ExecutorBinding) Preconditions2.checkNotNullWithMessage(new ExecutorBinding<>(hub, ThreadPools.mainExecutor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
