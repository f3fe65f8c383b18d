/*
 * Abstract request component for view adapters that supplies a cached fetcher, a listener-set
 * builder and creatives.
 */
package app.ads2;

public abstract class AdCreativeFactory implements RequestComponent<ViewAdapter> {
    @Override
    public abstract CachedFetcher<ViewAdapter> getFetcher();
    public abstract ListenerSet createBuilder();
    public abstract AdCreative createCreative(AdSettings adSettings, AdViewState adViewState);
}
