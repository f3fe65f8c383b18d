/*
 * Provider that builds a new OmidSessionTracker on every get call. Each call fetches the context,
 * web view, ad response and version info in that order, reading each provider once, and passes
 * them straight to the tracker constructor.
 */
package app.ads2;

import android.content.Context;

public final class ServiceInjectFactory implements Provider3 {
    private final Provider2<AdWebView> adViewProvider;
    private final Provider2<AdResponse2> adResponseProvider;
    private final Provider2<Context> contextProvider;
    private final Provider2<VersionInfo> versionProvider;

    public ServiceInjectFactory(Provider2<Context> contextProvider, Provider2<AdWebView> adViewProvider,
                                Provider2<AdResponse2> adResponseProvider, Provider2<VersionInfo> versionProvider) {
        this.contextProvider = contextProvider;
        this.adViewProvider = adViewProvider;
        this.adResponseProvider = adResponseProvider;
        this.versionProvider = versionProvider;
    }

    @Override
    public final Object get() {
        return new OmidSessionTracker(
            this.contextProvider.get(),
            this.adViewProvider.get(),
            this.adResponseProvider.get(),
            this.versionProvider.get()
        );
    }
}
