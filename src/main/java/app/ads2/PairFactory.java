/*
 * Each get() takes a NativeAdController and then a NativeAdData from the two providers and builds
 * a new InstreamAdImpl from them. The constructor is private, so create is the only entry point.
 */
package app.ads2;

public final class PairFactory implements Provider3 {
    private final Provider2<NativeAdController> presenterProvider;
    private final Provider2<NativeAdData> nativeAdDataProvider;

    private PairFactory(Provider2<NativeAdController> firstProvider, Provider2<NativeAdData> secondProvider) {
        this.presenterProvider = firstProvider;
        this.nativeAdDataProvider = secondProvider;
    }

    public static PairFactory create(Provider2<NativeAdController> firstProvider, Provider2<NativeAdData> secondProvider) {
        return new PairFactory(firstProvider, secondProvider);
    }

    @Override
    public Object get() {
        NativeAdController presenterFromFactory = presenterProvider.get();
        NativeAdData nativeAdDataFromFactory = nativeAdDataProvider.get();
        return new InstreamAdImpl(presenterFromFactory, nativeAdDataFromFactory);
    }
}
