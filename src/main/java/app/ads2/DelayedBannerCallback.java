package app.ads2;

/**
 * On success the ad is destroyed at once. On failure the mapped status code goes to the owner's
 * cache and to ErrorLogger.
 */
final class DelayedBannerCallback implements AdFutureCallback {
    private final TimedAdLoader owner;

    DelayedBannerCallback(TimedAdLoader timedAdLoader) {
        this.owner = timedAdLoader;
    }

    @Override // app.ads2.AdFutureCallback
    public final void onSuccess(Object obj) {
        ((AdViewAdapter) obj).destroy();
    }

    @Override // app.ads2.AdFutureCallback
    public final void onFailure(Throwable error) {
        ParcelableAdInfo status = AdsException.toStatusFor(error);
        this.owner.cache.notifyError(status.code);
        ErrorLogger.logError(status.code, error, "DelayedBannerAd.onFailure");
    }
}
