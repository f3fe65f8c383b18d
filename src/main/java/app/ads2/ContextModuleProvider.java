/*
 * Dependency provider that builds a new NativeAdMapper on every get call, pulling a Context, a
 * VersionInfo and an AdRequestSnapshot from its three providers in that order. Nothing is cached,
 * so each call also triggers fresh gets on all three underlying providers.
 */
package app.ads2;

import android.content.Context;

public final class ContextModuleProvider implements Provider3 {
    private final Provider2<Context> contextProvider;
    private final Provider2<VersionInfo> adConfigProvider;
    private final Provider2<AdRequestSnapshot> settingsProvider;

    public ContextModuleProvider(Provider2<Context> contextProvider,
                               Provider2<VersionInfo> adConfigProvider,
                               Provider2<AdRequestSnapshot> settingsProvider) {
        this.contextProvider = contextProvider;
        this.adConfigProvider = adConfigProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        return Preconditions2.checkNotNullWithMessage(
            new NativeAdMapper(contextProvider.get(), adConfigProvider.get(), settingsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
