/*
 * Provider that builds a new AdRequestHandler from four injected providers: context, version info,
 * session builder and executor.
 */
package app.ads2;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory2 implements Provider3 {
    private final Provider2<Context> contextProvider;
    private final Provider2<VersionInfo> versionInfoProvider;
    private final Provider2<AdSessionBuilder> adapterFactory;
    private final Provider2<Executor> executorProvider;

    public ServiceFactory2(Provider2<Context> contextProvider, Provider2<VersionInfo> versionInfoProvider, Provider2<AdSessionBuilder> adapterFactory, Provider2<Executor> executorProvider) {
        this.contextProvider = contextProvider;
        this.versionInfoProvider = versionInfoProvider;
        this.adapterFactory = adapterFactory;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        VersionInfo versionInfo = this.versionInfoProvider.get();
        AdSessionBuilder factory = this.adapterFactory.get();
        Executor executor = this.executorProvider.get();
        return new AdRequestHandler(context, versionInfo, factory, executor);
    }
}
