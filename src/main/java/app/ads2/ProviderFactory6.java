package app.ads2;

/**
 * Each get wraps a freshly provided AdWebView in a new lifecycle object.
 */
public final class ProviderFactory6 implements Provider3 {
    private final Provider2<AdWebView> provider;

    /**
     * The constructor is private, so instances come only from create.
     */
    private ProviderFactory6(Provider2<AdWebView> provider) {
        this.provider = provider;
    }

    public static ProviderFactory6 create(Provider2<AdWebView> adViewProvider) {
        return new ProviderFactory6(adViewProvider);
    }

    @Override
    public final Object get() {
        AdWebView adView = provider.get();
        return new AdViewLifecycle(adView);
    }
}
