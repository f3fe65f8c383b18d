/*
 * Factory that, on each get(), fetches an AdLifecycleListener and pairs it with
 * ThreadPools.mainExecutor in a new ExecutorBinding. Instances come only from create.
 */
package app.ads2;

public final class ListenerSetProvider2 implements Provider3 {
    private final EmptyHolder emptyHolder;
    private final Provider2<AdLifecycleListener> listenerFactory;

    private ListenerSetProvider2(EmptyHolder emptyHolder, Provider2<AdLifecycleListener> factory) {
        this.emptyHolder = emptyHolder;
        listenerFactory = factory;
    }

    public static ListenerSetProvider2 create(EmptyHolder emptyHolder, Provider2<AdLifecycleListener> provider2) {
        return new ListenerSetProvider2(emptyHolder, provider2);
    }

    @Override
    public final Object get() {
        // The freshly constructed binding is never null, so this check always passes; the listener
        // provider is queried anew on each call.
        return (ExecutorBinding) Preconditions2.checkNotNullWithMessage(
                new ExecutorBinding<>(listenerFactory.get(), ThreadPools.mainExecutor),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
