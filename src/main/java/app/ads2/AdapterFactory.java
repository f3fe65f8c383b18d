/*
 * Provider that builds a DynamiteInfoProvider from three injected providers: an executor service,
 * a context and version info.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;

public final class AdapterFactory implements Provider3 {
    private final Provider2<Context> contextProvider;
    private final Provider2<ListeningExecutorService> executorProvider;
    private final Provider2<VersionInfo> versionProvider;

    private AdapterFactory(Provider2<ListeningExecutorService> provider, Provider2<Context> provider2, Provider2<VersionInfo> provider3) {
        executorProvider = provider;
        contextProvider = provider2;
        versionProvider = provider3;
    }

    /**
     * The constructor is private, so this static factory is the only way to build one. Its
     * argument order (executor, context, version) differs from the field order.
     */
    public static AdapterFactory create(Provider2<ListeningExecutorService> provider, Provider2<Context> provider2, Provider2<VersionInfo> provider3) {
        return new AdapterFactory(provider, provider2, provider3);
    }

    /**
     * Each call pulls fresh values from all three providers and returns a new instance. Nothing is
     * cached, so repeated calls yield distinct objects.
     */
    @Override
    public final Object get() {
        ListeningExecutorService executorService = executorProvider.get();
        Context context = contextProvider.get();
        VersionInfo versionInfo = versionProvider.get();
        return new DynamiteInfoProvider(executorService, context, versionInfo);
    }
}
