/*
 * Looks up an AdRequestFilter by adapter name in the map given at construction. The unit argument
 * plays no part in the lookup.
 */
package app.ads2;

import java.util.Map;

public final class AdapterMap<AdT> implements AdFetcher<AdT> {
    private final Map<String, AdRequestFilter<AdT>> adapters;

    AdapterMap(Map<String, AdRequestFilter<AdT>> adapters) {
        this.adapters = adapters;
    }

    @Override
    public final AdRequestFilter<AdT> load(int unit, String adapterName) {
        return adapters.get(adapterName);
    }
}
