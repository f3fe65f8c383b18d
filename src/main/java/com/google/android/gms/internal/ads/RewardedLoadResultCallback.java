/*
 * Receives the outcome of a rewarded ad load. On success it passes the RewardedAdPresenter to the
 * callback and to the loader's chainedDispatcher. On failure it turns the Throwable into a status
 * code and routes that code, then reports the failure. Both paths hold the RewardedAdLoader's
 * monitor, so they are serialized with other code that synchronizes on the loader.
 * rewardedLoaderFlag, read from global storage each time, decides whether the video listener is
 * attached and whether follow-up tasks are posted on the loader's executor.
 */
package com.google.android.gms.internal.ads;

import app.ads2.AdFlags;
import app.ads2.AdLoader2;
import app.ads2.AdsException;
import com.google.common.util.concurrent.FutureCallback;
import app.ads2.ErrorLogger;
import app.ads2.FlagDefinition;
import app.ads2.GlobalServices;
import app.ads2.AdLoadCallback;
import app.ads2.ParcelableAdInfo;
import app.ads2.RewardedAdPresenter;

final class RewardedLoadResultCallback implements FutureCallback {
    private final AdLoadCallback callback;
    private final RewardedRequestMarker requestMarker;
    final RewardedAdLoader rewardedLoader;

    RewardedLoadResultCallback(RewardedAdLoader loader, AdLoadCallback callback, RewardedRequestMarker response) {
        this.rewardedLoader = loader;
        this.callback = callback;
        this.requestMarker = response;
    }

    @Override
    public final void onSuccess(Object result) {
        RewardedAdPresenter ad = (RewardedAdPresenter) result;
        synchronized (this.rewardedLoader) {
            FlagDefinition<Boolean> flag = AdFlags.rewardedLoaderFlag;
            if (GlobalServices.getStorage().get(flag)) {
                // Attached before onAdLoaded, so the video listener is in place when the callback
                // receives the ad.
                ad.getAdListener().setVideoListener(this.rewardedLoader.chainedDispatcher);
            }
            this.callback.onAdLoaded(ad);
            // The flag is read again rather than cached, so a change made during onAdLoaded takes
            // effect here.
            if (GlobalServices.getStorage().get(flag)) {
                this.rewardedLoader.executor.execute(new RewardedLoadedTask(this));
            }
            this.rewardedLoader.chainedDispatcher.onAdLoaded();
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        // Converted before the lock is taken; both branches use info.code.
        ParcelableAdInfo info = AdsException.toStatusFor(error);
        synchronized (this.rewardedLoader) {
            AdLoader2 loader = this.rewardedLoader.requestExecutor.getRequestComponent();
            // With a loader, the error goes to its listener. Without one, it goes to chainedDispatcher and
            // the response chain instead.
            if (loader != null) {
                loader.getAdRequestBuilder().onErrorCode(info.code);
                FlagDefinition<Boolean> flag = AdFlags.rewardedLoaderFlag;
                if (GlobalServices.getStorage().get(flag)) {
                    this.rewardedLoader.executor.execute(new RewardedFailedTask(this, info));
                }
            } else {
                this.rewardedLoader.chainedDispatcher.onAdFailedToLoad(info.code);
                // Records the failure in the stats of a component built from this request's
                // marker.
                this.rewardedLoader.createComponentBuilder(this.requestMarker).build().getComponent().getStats().recordFailure();
            }
            ErrorLogger.logError(info.code, error, "RewardedAdLoader.onFailure");
            // Runs on both branches, after the error has been logged.
            this.callback.onAdFailed();
        }
    }
}
