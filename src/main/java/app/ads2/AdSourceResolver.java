package app.ads2;

import java.util.Map;

/**
 * Resolves ad sources by name, delegating to registered fetchers for different ad formats.
 */
final class AdSourceResolver implements AdFetcher<SignalList> {

    /**
     * Entries here are not tied to a format; a match wins for every format id.
     */
    private final Map<String, AdRequestFilter<SignalList>> adFilters;
    private final Map<String, AdRequestFilter<NativeAdController>> nativeFilters;
    private final Map<String, ListProvider<NativeAdController>> listFilters;
    private final Provider2<AdFetcher<AdViewAdapter>> adViewFetcher;
    private final AdFormatConfig config;

    AdSourceResolver(
            Map<String, AdRequestFilter<SignalList>> adFilters,
            Map<String, AdRequestFilter<NativeAdController>> nativeFilters,
            Map<String, ListProvider<NativeAdController>> listFilters,
            Provider2<AdFetcher<AdViewAdapter>>  adViewFetcher,
            AdFormatConfig config) {
        this.adFilters = adFilters;
        this.nativeFilters = nativeFilters;
        this.listFilters = listFilters;
        this.adViewFetcher = adViewFetcher;
        this.config = config;
    }

    /**
     * Resolves an ad source by name, delegating to registered fetchers.
     *
     * @param id The ad format.
     * @param source The key identifying the ad source.
     *
     * @return The resolved ad fetcher, or null if not found.
     */
    @Override
    public final AdRequestFilter<SignalList> load(int id, String source) {
        // Checked first, so a source registered here shadows any format-specific fetcher with the
        // same name.
        AdRequestFilter<SignalList> filter = adFilters.get(source);
        if (filter != null) {
            return filter;
        }
        switch (id) {
            // Format 1 resolves only when a phase config exists, and then goes through the ad view
            // fetcher.
            case 1:
                if (config.getPhaseConfig() == null) {
                    return null;
                }
                // The ad view fetcher is obtained from its provider on every call.
                AdRequestFilter<AdViewAdapter> adViewFilter = adViewFetcher.get().load(id, source);
                if (adViewFilter == null) {
                    return null;
                }
                return SignalList.fromProvider(adViewFilter);
            case 4:
                // For format 4, a list provider takes priority over a single native filter
                // registered under the same name.
                ListProvider<NativeAdController> listProvider = listFilters.get(source);
                if (listProvider != null) {
                    return SignalList.fromLazyProvider(listProvider);
                }
                AdRequestFilter<NativeAdController> nativeFilter = nativeFilters.get(source);
                if (nativeFilter != null) {
                    return SignalList.fromProvider(nativeFilter);
                }
                return null;
            // Any other format id has no fallback and yields null.
            default:
                return null;
        }
    }
}
