package app.ads2;

import android.content.Context;

public final class AdapterFactory implements Provider3 {
    private final Provider2<Context> contextProvider;
    private final Provider2<ExecutorService2> executorProvider;
    private final Provider2<VersionInfo> versionProvider;

    /**
     * Argument order is executor, context, version info; create takes them in the same order.
     */
    private AdapterFactory(Provider2<ExecutorService2> provider, Provider2<Context> provider2, Provider2<VersionInfo> provider3) {
        executorProvider = provider;
        contextProvider = provider2;
        versionProvider = provider3;
    }

    public static AdapterFactory create(Provider2<ExecutorService2> provider, Provider2<Context> provider2, Provider2<VersionInfo> provider3) {
        return new AdapterFactory(provider, provider2, provider3);
    }

    @Override
    public final Object get() {
        ExecutorService2 executorService = executorProvider.get();
        Context context = contextProvider.get();
        VersionInfo versionInfo = versionProvider.get();
        return new DynamiteInfoProvider(executorService, context, versionInfo);
    }
}
