/*
 * Provider, made only through create, that builds a new AdStateNotifier on each get from a set of
 * ExecutorBinding<ClickHandler> entries and an AdResponse2. The field executorProvider supplies
 * the AdResponse2, not an executor.
 */
package app.ads2;

import java.util.Set;

public final class SetProviderFactory3 implements Provider3 {
    private final Provider2<Set<ExecutorBinding<ClickHandler>>> setProvider;
    private final Provider2<AdResponse2> executorProvider;

    private SetProviderFactory3(Provider2<Set<ExecutorBinding<ClickHandler>>> provider,
                              Provider2<AdResponse2> executorProvider) {
        this.setProvider = provider;
        this.executorProvider = executorProvider;
    }

    public static SetProviderFactory3 create(Provider2<Set<ExecutorBinding<ClickHandler>>> provider,
                                           Provider2<AdResponse2> executorProvider) {
        return new SetProviderFactory3(provider, executorProvider);
    }

    @Override
    public final Object get() {
        return new AdStateNotifier(setProvider.get(), executorProvider.get());
    }
}
