/*
 * Supplies, on each get call, a new ExecutorBinding that pairs the o0O00_2 from one provider with
 * the Executor from another. Both are fetched fresh each time, and instances are built only
 * through create.
 */
package app.ads2;

import com.google.android.gms.internal.ads.o0O00_2;

import java.util.concurrent.Executor;

public final class AdapterModuleFactory implements Provider3 {
    private final Provider2<o0O00_2> adProvider;
    private final Provider2<Executor> contextProvider;
    private final AdViewHelper module;

    private AdapterModuleFactory(AdViewHelper module, Provider2<o0O00_2> adProvider, Provider2<Executor> contextProvider) {
        this.module = module;
        this.adProvider = adProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        o0O00_2 adService = this.adProvider.get();
        Executor executor = this.contextProvider.get();
        // Both providers are queried before the binding is built, so a new pair is made on every
        // call rather than cached.
        ExecutorBinding<o0O00_2> binding = new ExecutorBinding<>(adService, executor);
        return Preconditions2.checkNotNullWithMessage(binding, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AdapterModuleFactory create(AdViewHelper module, Provider2<o0O00_2> adProvider, Provider2<Executor> contextProvider) {
        return new AdapterModuleFactory(module, adProvider, contextProvider);
    }
}
