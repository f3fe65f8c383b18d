/*
 * Provider whose get returns the wrapped BaseConfig provider's value, failing with a fixed message
 * when that value is null.
 */
package app.ads2;

public final class ProvidedServiceFactory implements Provider3 {
    private final AdResponseData module;
    private final Provider2<BaseConfig> provider;

    public ProvidedServiceFactory(AdResponseData module, Provider2<BaseConfig> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // A null from the inner provider fails here instead of reaching the code that injects this
        // value.
        return Preconditions2.checkNotNullWithMessage(
                provider.get(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
