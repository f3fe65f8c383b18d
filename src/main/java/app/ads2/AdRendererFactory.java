/*
 * Abstract contract that supplies an initializer, builds banner and native renderer objects from
 * settings and modules, and exposes a cached signal fetcher.
 */
package app.ads2;

public abstract class AdRendererFactory {
    public abstract ListenerSet getInitializer();

    public abstract AdComponents createBannerRenderer(AdSettings settings, ProviderModule module, AdResponseData response);

    public abstract BaseAdData createNativeRenderer(AdSettings settings, NativeAdDataModule module, ValueSupplier3 mediationModule);

    public abstract CachedFetcher<SignalList> getRendererCache();

}
