package app.ads2;

import android.content.Context;

public final class ContextAdapterFactory implements Provider3 {
    private final Provider2<Context> contextProvider;
    private final Provider2<ExecutorService2> executorProvider;

    /**
     * Private; instances come from create.
     */
    private ContextAdapterFactory(Provider2<Context> provider, Provider2<ExecutorService2> provider2) {
        contextProvider = provider;
        executorProvider = provider2;
    }

    public static ContextAdapterFactory create(Provider2<Context> provider, Provider2<ExecutorService2> provider2) {
        return new ContextAdapterFactory(provider, provider2);
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        ExecutorService2 executorService = executorProvider.get();
        return new AdContextProvider(context, executorService);
    }
}
