/*
 * Provider that, on each get, pulls a fresh AdRequestContext from the injected provider and
 * returns that context's executor field as the ConsentManager. The value goes through a not-null
 * check that carries the given message. The create factory method only stores the module and the
 * provider.
 */
package app.ads2;

public final class ConsentManagerFactory implements Provider3 {
    private final PlaceholderState module;
    private final Provider2<AdRequestContext> provider;

    private ConsentManagerFactory(PlaceholderState module, Provider2<AdRequestContext> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ConsentManager provideConsentManager(PlaceholderState module, AdRequestContext adRequestContext) {
        return Preconditions2.checkNotNullWithMessage(adRequestContext.executor, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ConsentManagerFactory create(PlaceholderState module, Provider2<AdRequestContext> provider) {
        return new ConsentManagerFactory(module, provider);
    }

    @Override
    public final Object get() {
        PlaceholderState module = this.module;
        AdRequestContext adRequestContext = this.provider.get();
        return provideConsentManager(module, adRequestContext);
    }
}
