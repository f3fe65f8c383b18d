/*
 * Provider that binds the ListenerHub from its provider to the main executor in a new
 * ExecutorBinding on every get. The result passes through a not-null check that would throw with
 * the given message if it were null.
 */
package app.ads2;

public final class EventsProviderFactory implements Provider3 {

    private final PlaceholderHolder module;
    private final Provider2<ListenerHub> eventProvider;

    private EventsProviderFactory(PlaceholderHolder module, Provider2<ListenerHub> eventProvider) {
        this.module = module;
        this.eventProvider = eventProvider;
    }

    public static EventsProviderFactory create(PlaceholderHolder module, Provider2<ListenerHub> eventProvider) {
        return new EventsProviderFactory(module, eventProvider);
    }

    @Override
    public final Object get() {
        ListenerHub events = eventProvider.get();
        ExecutorBinding adapter = new ExecutorBinding<>(events, ThreadPools.mainExecutor);
        return Preconditions2.checkNotNullWithMessage(adapter, "Cannot return null from a non-@Nullable @Provides method");
    }
}
