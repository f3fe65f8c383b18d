package app.ads2;

import com.google.common.util.concurrent.FutureCallback;

/**
 * On success the ad is destroyed at once. On failure the mapped status code goes to the owner's
 * cache and to ErrorLogger.
 */
final class DelayedBannerCallback implements FutureCallback {
    private final TimedAdLoader owner;

    DelayedBannerCallback(TimedAdLoader timedAdLoader) {
        this.owner = timedAdLoader;
    }

    @Override // com.google.common.util.concurrent.FutureCallback
    public final void onSuccess(Object obj) {
        ((AdViewAdapter) obj).destroy();
    }

    @Override // com.google.common.util.concurrent.FutureCallback
    public final void onFailure(Throwable error) {
        ParcelableAdInfo status = AdsException.toStatusFor(error);
        this.owner.cache.onErrorCode(status.code);
        ErrorLogger.logError(status.code, error, "DelayedBannerAd.onFailure");
    }
}
