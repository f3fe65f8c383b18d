/*
 * Provides an AdSessionFactory built from an Android Context and a VersionInfo, each drawn from
 * its own provider at the moment get is called.
 */
package app.ads2;

import android.content.Context;

public final class ContextServiceFactory implements Provider3 {
    private final Provider2<VersionInfo> adProvider;
    private final Provider2<Context> contextProvider;
    private final AdSessionModule module;

    public ContextServiceFactory(AdSessionModule module, Provider2<Context> contextProvider, Provider2<VersionInfo> versionProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        // The version provider is stored in the field named adProvider. It supplies the
        // VersionInfo passed below.
        this.adProvider = versionProvider;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        VersionInfo versionInfo = this.adProvider.get();
        // A new ServiceProvider3 is created on every call, so no keyed service is cached here. The
        // Context and VersionInfo pulled above are its only inputs.
        AdSessionFactory keyedService = new ServiceProvider3().getKeyedService(context, versionInfo);
        return Preconditions2.checkNotNullWithMessage(keyedService, "Cannot return null from a non-@Nullable @Provides method");
    }
}
