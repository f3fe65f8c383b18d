/*
 * Provider that pairs the injected AdLifecycleListener with ThreadPools.mainExecutor in an
 * ExecutorBinding.
 */
package app.ads2;

public final class ProvidedMetadataFactory implements Provider3 {
    private final EmptyHolder11 holder;
    private final Provider2<AdLifecycleListener> provider;

    private ProvidedMetadataFactory(EmptyHolder11 emptyHolder11, Provider2<AdLifecycleListener> provider2) {
        holder = emptyHolder11;
        provider = provider2;
    }

    /**
     * The constructor is private, so this static factory is the only way to build one.
     */
    public static ProvidedMetadataFactory create(EmptyHolder11 emptyHolder11, Provider2<AdLifecycleListener> provider2) {
        return new ProvidedMetadataFactory(emptyHolder11, provider2);
    }

    /**
     * A fresh listener is fetched on each call and wrapped in a new binding, which goes through
     * the non-null check with the standard provides message.
     */
    @Override
    public final Object get() {
        AdLifecycleListener metadata = provider.get();
        return (ExecutorBinding) Preconditions2.checkNotNullWithMessage(
            new ExecutorBinding<>(metadata, ThreadPools.mainExecutor),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }
}
