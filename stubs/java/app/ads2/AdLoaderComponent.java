// Stand-in for the ad SDK's interstitial request component (nothing in it
// implements it): the fetcher that loads the request's interstitial and the listener set its load
// failure is reported to, as AdLoader2 and AdCreativeFactory are for the other formats.
package app.ads2;

public abstract class AdLoaderComponent implements RequestComponent<LoadedInterstitial> {
    @Override
    public abstract CachedFetcher<LoadedInterstitial> getFetcher();

    public abstract ListenerSet getListenerSet();
}
