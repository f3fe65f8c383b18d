/*
 * get() pairs the AdEventListener and Executor from its two providers into a new ExecutorBinding,
 * checked for null with a provider-style message. The private constructor leaves create as the
 * only way to build one.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class ExecutorBoundProvider implements Provider3 {
    private final Provider2<AdEventListener> provider;
    private final Provider2<Executor> executorProvider;

    private ExecutorBoundProvider(Provider2<AdEventListener> provider2, Provider2<Executor> provider3) {
        this.provider = provider2;
        this.executorProvider = provider3;
    }

    public static ExecutorBoundProvider create(Provider2<AdEventListener> provider2, Provider2<Executor> provider3) {
        return new ExecutorBoundProvider(provider2, provider3);
    }

    @Override
    public final Object get() {
        return Preconditions2.checkNotNullWithMessage(new ExecutorBinding(this.provider.get(), this.executorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
