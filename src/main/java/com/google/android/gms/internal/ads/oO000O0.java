package com.google.android.gms.internal.ads;

import app.ads2.AdFlags;
import app.ads2.AdLoaderComponent;
import app.ads2.AdsException;
import app.ads2.ErrorLogger;
import app.ads2.GlobalServices;
import app.ads2.LoadedInterstitial;
import app.ads2.ParcelableAdInfo;
import com.google.common.util.concurrent.FutureCallback;

/**
 * Completion callback for a load owned by oO000O0O; both outcomes mutate the owner under its
 * monitor.
 */
final class oO000O0 implements FutureCallback {
    private final AdLoaderComponent OooO00o;
    final oO000O0O OooO0O0;

    oO000O0(oO000O0O owner, AdLoaderComponent recorder) {
        this.OooO0O0 = owner;
        this.OooO00o = recorder;
    }

    @Override
    public final void onSuccess(Object result) {
        LoadedInterstitial ad = (LoadedInterstitial) result;
        synchronized (this.OooO0O0) {
            // Clearing the pending load first lets a new load start once this result is handled.
            this.OooO0O0.OooOo00 = null;
            this.OooO0O0.OooOOoo = ad;

            // Listeners must be attached before ad.execute() runs, so they are in place when it is
            // called.
            if (GlobalServices.getStorage().get(AdFlags.interstitialListenerFlag).booleanValue()) {
                ad.getAdListener().setRewardListener(this.OooO0O0.OooOOO0).setPublisherListener(this.OooO0O0.OooOOO)
                        .setAdListener(this.OooO0O0.OooOOOo).setVideoListener(this.OooO0O0.OooOOOO);
            }

            ad.execute();

            if (GlobalServices.getStorage().get(AdFlags.interstitialListenerFlag).booleanValue()) {
                // The follow-up notifications run on the component's executor rather than inline
                // under the owner's lock.
                this.OooO0O0.OooOO0.OooO0o0().execute(new oO0o0o(this));
                this.OooO0O0.OooOO0.OooO0o0().execute(new oO0Ooooo(this));
            }

        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // Failures are reduced to a status, whose code is reported to the recorder's
        // callback and logged with the original throwable.
        ParcelableAdInfo status = AdsException.toStatusFor(throwable);
        synchronized (this.OooO0O0) {
            this.OooO0O0.OooOo00 = null;
            this.OooO00o.getListenerSet().onErrorCode(status.code);

            if (GlobalServices.getStorage().get(AdFlags.CACHED_LOAD_ENABLED).booleanValue()) {
                this.OooO0O0.OooOO0.OooO0o0().execute(new oO0Oo0oo(this, status));
                this.OooO0O0.OooOO0.OooO0o0().execute(new oO0OoOO0(this, status));
            }

            ErrorLogger.logError(status.code, throwable, "InterstitialAdManagerShim.onFailure");
        }
    }
}
