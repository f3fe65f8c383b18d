/*
 * Each get() call pulls a fresh NativeAdData from the injected provider and wraps it in a new
 * VideoLifecycleProxy2, and no instance is cached.
 */
package app.ads2;

public final class AdSessionFactory2 implements Provider3 {
    private final Provider2<NativeAdData> nativeAdDataProvider;

    public AdSessionFactory2(Provider2<NativeAdData> nativeAdDataProvider) {
        this.nativeAdDataProvider = nativeAdDataProvider;
    }

    @Override
    public Object get() {
        NativeAdData nativeAdDataFromFactory = nativeAdDataProvider.get();
        return new VideoLifecycleProxy2(nativeAdDataFromFactory);
    }
}
