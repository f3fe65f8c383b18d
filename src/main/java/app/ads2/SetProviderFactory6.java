/*
 * Provider that passes the AdEventListener4 and Executor from two other providers to
 * EventSetFactory.forAdLifecycleListener2. Instances come only from create, and each get call
 * queries both providers again.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class SetProviderFactory6 implements Provider3 {
    private final Provider2<Executor> executorProvider;
    private final EventSetFactory module;
    private final Provider2<AdEventListener4> setProvider;

    private SetProviderFactory6(EventSetFactory eventSetFactory, Provider2<AdEventListener4> provider, Provider2<Executor> provider2) {
        this.module = eventSetFactory;
        this.setProvider = provider;
        this.executorProvider = provider2;
    }

    public static SetProviderFactory6 create(EventSetFactory eventSetFactory, Provider2<AdEventListener4> provider, Provider2<Executor> provider2) {
        return new SetProviderFactory6(eventSetFactory, provider, provider2);
    }

    @Override
    public final Object get() {
        // A null result from the factory method fails here with the given message instead of being
        // returned.
        return Preconditions2.checkNotNullWithMessage(EventSetFactory.forAdLifecycleListener2(this.setProvider.get(), this.executorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
