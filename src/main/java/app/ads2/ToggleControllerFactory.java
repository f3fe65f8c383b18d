/*
 * Provider that builds a new ToggleController on each get from a context and the request ID of an
 * ad request snapshot, resolving both providers each time.
 */
package app.ads2;

import android.content.Context;

/**
 * Factory that creates a new ToggleController for each call.
 */
public final class ToggleControllerFactory implements Provider3 {
    private final AdViewHelper module;
    private final Provider2<Context> contextProvider;
    private final Provider2<AdRequestSnapshot> configProvider;

    private ToggleControllerFactory(AdViewHelper module, Provider2<Context> contextProvider,
            Provider2<AdRequestSnapshot> configProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    public static ToggleControllerFactory create(AdViewHelper module, Provider2<Context> contextProvider,
            Provider2<AdRequestSnapshot> configProvider) {
        return new ToggleControllerFactory(module, contextProvider, configProvider);
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        // Only requestId is taken from the snapshot, so the snapshot provider must return non-null
        // or reading the field throws NullPointerException.
        AdRequestSnapshot adRequestInfo = configProvider.get();
        // The argument is a freshly constructed object, so this not-null check always passes.
        return Preconditions2.checkNotNullWithMessage(
                new ToggleController(context, adRequestInfo.requestId),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
