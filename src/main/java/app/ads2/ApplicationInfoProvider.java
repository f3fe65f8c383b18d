package app.ads2;

public final class ApplicationInfoProvider implements Provider3<ExecutorBinding<Callback6>> {
    /**
     * Binds the listener to the main executor, so its callbacks run there.
     */
    public static ExecutorBinding<Callback6> provide(PlaceholderHolder hold, ListenerHub listener) {
        return Preconditions2.checkNotNullWithMessage(
            new ExecutorBinding<Callback6>(listener, ThreadPools.mainExecutor),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }
}
