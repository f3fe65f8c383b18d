/*
 * Dependency provider for a result handler. Instances come only through the static create, because
 * the constructor is private. The helper module passed in is stored, but get never reads it. get's
 * result passes through a not-null check that carries the standard provider message.
 */
package app.ads2;

import android.content.Context;

public final class ContextServiceProvider implements Provider3 {
    private final AdViewHelper module;
    private final Provider2<Context> contextProvider;
    private final Provider2<VersionInfo> apiProvider;
    private final Provider2<AdResponse2> configProvider;
    private final Provider2<AdRequestSnapshot> settingsProvider;

    private ContextServiceProvider(AdViewHelper helper, Provider2<Context> provider, Provider2<VersionInfo> provider2, Provider2<AdResponse2> provider3, Provider2<AdRequestSnapshot> provider4) {
        this.module = helper;
        this.contextProvider = provider;
        this.apiProvider = provider2;
        this.configProvider = provider3;
        this.settingsProvider = provider4;
    }

    public static ContextServiceProvider create(AdViewHelper helper, Provider2<Context> provider, Provider2<VersionInfo> provider2, Provider2<AdResponse2> provider3, Provider2<AdRequestSnapshot> provider4) {
        return new ContextServiceProvider(helper, provider, provider2, provider3, provider4);
    }

    /**
     * Each call builds a new AdResultHandler from the current context, version, response and
     * request values. The handler is bound to the main executor, and nothing is cached.
     */
    @Override
    public final Object get() {
        // The context is fetched first, and the other three providers are then read in argument
        // order inside the constructor call.
        Context context = this.contextProvider.get();
        return Preconditions2.checkNotNullWithMessage(new ExecutorBinding(new AdResultHandler(context, this.apiProvider.get(), this.configProvider.get(), this.settingsProvider.get()), ThreadPools.mainExecutor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
