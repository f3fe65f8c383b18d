package app.ads2;

/**
 * produce narrows the return type to a CachedFetcher.
 */
public abstract class AdLoader2 implements Producer<RewardedAdPresenter> {
    @Override
    public abstract CachedFetcher<RewardedAdPresenter> produce();

    public abstract AdCreationResult createAdRequest(AdSettings adSettings, AdCallbackAdapter adCallback);

    public abstract ListenerSet getAdRequestBuilder();
}
