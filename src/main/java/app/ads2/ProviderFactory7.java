/*
 * Provider that assembles an AdInstance2 from four injected providers. get asks each provider for
 * a value, in the order context, native ad data, view placer and controller. It builds a new
 * instance on every call and caches nothing. The constructor is private, so instances come from
 * create.
 */
package app.ads2;

import android.content.Context;

public final class ProviderFactory7 implements Provider3 {
    private final Provider2<Context> contextProvider;
    private final Provider2<NativeAdData> nativeAdDataProvider;
    private final Provider2<AdViewPlacer> adViewPlacerProvider;
    private final Provider2<NativeAdController> nativeAdControllerProvider;

    @Override
    public Object get() {
        Context context = contextProvider.get();
        NativeAdData imageAnnotationResult = nativeAdDataProvider.get();
        AdViewPlacer viewNotifier = adViewPlacerProvider.get();
        NativeAdController videoConstraints = nativeAdControllerProvider.get();
        // The argument order must match these four values. The local names differ from their
        // types, but each value is passed straight through.
        AdInstance2 instance = new AdInstance2(context, imageAnnotationResult, viewNotifier, videoConstraints);
        return instance;
    }

    private ProviderFactory7(Provider2<Context> provider1, Provider2<NativeAdData> provider2, Provider2<AdViewPlacer> provider3, Provider2<NativeAdController> provider4) {
        this.contextProvider = provider1;
        this.nativeAdDataProvider = provider2;
        this.adViewPlacerProvider = provider3;
        this.nativeAdControllerProvider = provider4;
    }

    public static ProviderFactory7 create(Provider2<Context> contextProvider, Provider2<NativeAdData> nativeAdDataProvider, Provider2<AdViewPlacer> adViewPlacerProvider, Provider2<NativeAdController> nativeAdControllerProvider) {
        return new ProviderFactory7(contextProvider, nativeAdDataProvider, adViewPlacerProvider, nativeAdControllerProvider);
    }
}
