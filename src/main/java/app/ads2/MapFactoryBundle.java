/*
 * Provider that assembles a new AdSourceResolver on each get from three string-keyed maps, an ad
 * fetcher binding and a format config.
 */
package app.ads2;

import java.util.Map;

/**
 * Factory that creates an AdSourceResolver from five provider bindings. The ad
 * fetcher binding is passed on as a provider; the others are resolved first.
 */
public final class MapFactoryBundle implements Provider3 {
    private final Provider2<Map<String, AdRequestFilter<SignalList>>> signalListsProvider;
    private final Provider2<Map<String, AdRequestFilter<NativeAdController>>> nativeAdsProvider;
    private final Provider2<Map<String, ListProvider<NativeAdController>>> nativeAdProvidersProvider;
    private final Provider2<AdFetcher<AdViewAdapter>> adFetcherProvider;
    private final Provider2<AdFormatConfig> formatConfigProvider;

    public MapFactoryBundle(
            Provider2<Map<String, AdRequestFilter<SignalList>>> signalListsProvider,
            Provider2<Map<String, AdRequestFilter<NativeAdController>>> nativeAdsProvider,
            Provider2<Map<String, ListProvider<NativeAdController>>> nativeAdProvidersProvider,
            Provider2<AdFetcher<AdViewAdapter>> adFetcherProvider,
            Provider2<AdFormatConfig> formatConfigProvider) {
        this.signalListsProvider = signalListsProvider;
        this.nativeAdsProvider = nativeAdsProvider;
        this.nativeAdProvidersProvider = nativeAdProvidersProvider;
        this.adFetcherProvider = adFetcherProvider;
        this.formatConfigProvider = formatConfigProvider;
    }

    @Override
    public final Object get() {
        // The four other providers are resolved here, in argument order, on every call.
        // adFetcherProvider is passed as the provider object itself, so get never calls it.
        return new AdSourceResolver(
                signalListsProvider.get(),
                nativeAdsProvider.get(),
                nativeAdProvidersProvider.get(),
                adFetcherProvider,
                formatConfigProvider.get());
    }
}
