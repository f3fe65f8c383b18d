package app.ads2;

/**
 * Each get wraps a freshly provided AdView in a new lifecycle object.
 */
public final class ProviderFactory6 implements Provider3 {
    private final Provider2<AdView> provider;

    /**
     * The constructor is private, so instances come only from create.
     */
    private ProviderFactory6(Provider2<AdView> provider) {
        this.provider = provider;
    }

    public static ProviderFactory6 create(Provider2<AdView> adViewProvider) {
        return new ProviderFactory6(adViewProvider);
    }

    @Override
    public final Object get() {
        AdView adView = provider.get();
        return new AdViewLifecycle(adView);
    }
}
