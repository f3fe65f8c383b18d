/*
 * Provider that, on each get, pulls an ad unit id, a NativeAdController and NativeAdData from
 * three injected providers and builds a new NativeAdAdapter4 from them. The constructor is
 * private, so instances come only from the static create method. The providers are stored and
 * queried lazily rather than at construction.
 */
package app.ads2;

public final class ValueProviderFactory2 implements Provider3 {
    private final Provider2<String> adUnitIdProvider;
    private final Provider2<NativeAdController> controllerProvider;
    private final Provider2<NativeAdData> dataProvider;

    private ValueProviderFactory2(Provider2<String> adUnitIdProvider, Provider2<NativeAdController> controllerProvider, Provider2<NativeAdData> dataProvider) {
        this.adUnitIdProvider = adUnitIdProvider;
        this.controllerProvider = controllerProvider;
        this.dataProvider = dataProvider;
    }

    public static ValueProviderFactory2 create(Provider2<String> adUnitIdProvider, Provider2<NativeAdController> controllerProvider, Provider2<NativeAdData> dataProvider) {
        return new ValueProviderFactory2(adUnitIdProvider, controllerProvider, dataProvider);
    }

    @Override
    public final Object get() {
        return new NativeAdAdapter4(this.adUnitIdProvider.get(), this.controllerProvider.get(), this.dataProvider.get());
    }
}
