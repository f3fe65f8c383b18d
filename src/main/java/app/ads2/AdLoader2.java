/*
 * Abstract request component for rewarded ad presenters: subclasses supply a cached fetcher, an
 * ad-creation step and a listener set.
 */
package app.ads2;

public abstract class AdLoader2 implements RequestComponent<RewardedAdPresenter> {
    @Override
    public abstract CachedFetcher<RewardedAdPresenter> getFetcher();

    public abstract AdCreationResult createAdRequest(AdSettings adSettings, AdViewHelper adCallback);

    public abstract ListenerSet getAdRequestBuilder();
}
