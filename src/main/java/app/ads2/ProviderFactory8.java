/*
 * A Provider3 that, on each get, reads an AdViewLifecycle from its input provider and returns a
 * new ExecutorBinding pairing it with ThreadPools.backgroundExecutor.
 */
package app.ads2;

public final class ProviderFactory8 implements Provider3 {
    private final ModuleDescriptor module;
    private final Provider2<AdViewLifecycle> inputProvider;

    private ProviderFactory8(ModuleDescriptor module, Provider2<AdViewLifecycle> inputProvider) {
        this.module = module;
        this.inputProvider = inputProvider;
    }

    public static ProviderFactory8 create(ModuleDescriptor module, Provider2<AdViewLifecycle> inputProvider) {
        return new ProviderFactory8(module, inputProvider);
    }

    @Override
    public final Object get() {
        AdViewLifecycle viewLifecycle = this.inputProvider.get();
        // The checked value is a freshly constructed object, so the null check always passes and
        // its message is never shown.
        return (ExecutorBinding) Preconditions2.checkNotNullWithMessage(new ExecutorBinding<AdViewLifecycle>(viewLifecycle, ThreadPools.backgroundExecutor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
