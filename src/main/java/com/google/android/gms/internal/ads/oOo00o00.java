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

/**
 * Receives the result of a rewarded load. Both outcomes run while holding the loader's lock, so
 * they cannot interleave with other changes to that loader.
 */
final class oOo00o00 implements FutureCallback {
    private final AdLoadCallback OooO00o;
    private final oOO000 OooO0O0;
    final oO0oO000 OooO0OO;

    oOo00o00(oO0oO000 loader, AdLoadCallback callback, oOO000 response) {
        this.OooO0OO = loader;
        this.OooO00o = callback;
        this.OooO0O0 = response;
    }

    @Override
    public final void onSuccess(Object result) {
        RewardedAdPresenter ad = (RewardedAdPresenter) result;
        synchronized (this.OooO0OO) {
            FlagDefinition<Boolean> flag = AdFlags.rewardedLoaderFlag;
            // The listener is attached before onAdLoaded, so it is already in place when the load
            // is reported. The flag is read again before each use.
            if (GlobalServices.getStorage().get(flag)) {
                ad.getAdListener().setVideoListener(this.OooO0OO.OooO0Oo);
            }
            this.OooO00o.onAdLoaded(ad);
            if (GlobalServices.getStorage().get(flag)) {
                this.OooO0OO.OooO0O0.execute(new oOO0000(this));
            }
            // Runs last, after the caller has been told about the loaded ad.
            this.OooO0OO.OooO0Oo.onAdLoaded();
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        ParcelableAdInfo info = AdsException.toStatusFor(error);
        synchronized (this.OooO0OO) {
            AdLoader2 loader = this.OooO0OO.OooO0o0.getRequestComponent();
            // With a loader, the error goes to its listener. Without one, it goes to OooO0Oo and
            // the response chain instead.
            if (loader != null) {
                loader.getAdRequestBuilder().onErrorCode(info.code);
                FlagDefinition<Boolean> flag = AdFlags.rewardedLoaderFlag;
                if (GlobalServices.getStorage().get(flag)) {
                    this.OooO0OO.OooO0O0.execute(new oOO00000(this, info));
                }
            } else {
                this.OooO0OO.OooO0Oo.onAdFailedToLoad(info.code);
                this.OooO0OO.OooO0o(this.OooO0O0).build().getComponent().getStats().recordFailure();
            }
            // Reported on both branches, before the caller's onAdFailed.
            ErrorLogger.logError(info.code, error, "RewardedAdLoader.onFailure");
            this.OooO00o.onAdFailed();
        }
    }
}
