package app.ads2;

public final class ProviderFactory implements Provider3 {
    private final AdResponseData module;
    private final Provider2<DefaultViewTracker> provider;

    public ProviderFactory(AdResponseData data, Provider2<DefaultViewTracker> provider) {
        this.module = data;
        this.provider = provider;
    }

    /**
     * Returns the provider's DefaultViewTracker as the ViewTracker, after a not-null check.
     */
    @Override
    public final Object get() {
        return (ViewTracker) Preconditions2.checkNotNullWithMessage(this.provider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
