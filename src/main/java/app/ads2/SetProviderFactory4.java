/*
 * Provider for the AdStateListener executor-binding set: each get call pulls a fresh listener and
 * executor from its two providers and passes them to EventSetFactory.forAdStateListener.
 */
package app.ads2;

import java.util.Set;
import java.util.concurrent.Executor;

public final class SetProviderFactory4 implements Provider3 {

    private final EventSetFactory module;
    private final Provider2<AdEventListener4> contextProvider;
    private final Provider2<Executor> executorProvider;

    private SetProviderFactory4(EventSetFactory module, Provider2<AdEventListener4> contextProvider, Provider2<Executor> executorProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        return provideSet(this.module, this.contextProvider.get(), this.executorProvider.get());
    }

    public static Set<ExecutorBinding<AdStateListener>> provideSet(EventSetFactory instance, AdEventListener4 context, Executor executor) {
        // A null set is rejected through Preconditions2.checkNotNullWithMessage with the @Provides
        // message.
        return Preconditions2.checkNotNullWithMessage(EventSetFactory.forAdStateListener(context, executor), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    public static SetProviderFactory4 create(EventSetFactory module, Provider2<AdEventListener4> contextProvider, Provider2<Executor> executorProvider) {
        return new SetProviderFactory4(module, contextProvider, executorProvider);
    }
}
