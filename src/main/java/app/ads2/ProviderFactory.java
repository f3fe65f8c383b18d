/*
 * Provider that exposes the supplied interaction handler as a ViewTracker. The data module it
 * receives is stored, but get never uses it.
 */
package app.ads2;

public final class ProviderFactory implements Provider3 {
    private final AdResponseData module;
    private final Provider2<AdInteractionHandler> provider;

    public ProviderFactory(AdResponseData data, Provider2<AdInteractionHandler> provider) {
        this.module = data;
        this.provider = provider;
    }

    /**
     * Returns the provider's AdInteractionHandler as the ViewTracker, after a not-null check.
     */
    @Override
    public final Object get() {
        return (ViewTracker) Preconditions2.checkNotNullWithMessage(this.provider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
