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
 * Completion callback for a load owned by InterstitialAdManagerShim; both outcomes mutate the owner under its
 * monitor.
 */
final class InterstitialLoadResultCallback implements FutureCallback {
    private final AdLoaderComponent loader;
    final InterstitialAdManagerShim owner;

    InterstitialLoadResultCallback(InterstitialAdManagerShim owner, AdLoaderComponent recorder) {
        this.owner = owner;
        this.loader = recorder;
    }

    @Override
    public final void onSuccess(Object result) {
        LoadedInterstitial ad = (LoadedInterstitial) result;
        synchronized (this.owner) {
            // Clearing the pending load first lets a new load start once this result is handled.
            this.owner.pendingLoad = null;
            this.owner.loadedAd = ad;

            // Listeners must be attached before ad.execute() runs, so they are in place when it is
            // called.
            if (GlobalServices.getStorage().get(AdFlags.interstitialListenerFlag).booleanValue()) {
                ad.getAdListener().setRewardListener(this.owner.adListenerRelay).setPublisherListener(this.owner.appEventRelay)
                        .setAdListener(this.owner.callbackRegistry).setVideoListener(this.owner.chainedDispatcher);
            }

            ad.execute();

            if (GlobalServices.getStorage().get(AdFlags.interstitialListenerFlag).booleanValue()) {
                // The follow-up notifications run on the component's executor rather than inline
                // under the owner's lock.
                this.owner.rootComponent.listenerExecutor().execute(new InterstitialRelayLoadedTask(this));
                this.owner.rootComponent.listenerExecutor().execute(new InterstitialDispatcherLoadedTask(this));
            }

        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // Failures are reduced to a status, whose code is reported to the recorder's
        // callback and logged with the original throwable.
        ParcelableAdInfo status = AdsException.toStatusFor(throwable);
        synchronized (this.owner) {
            this.owner.pendingLoad = null;
            this.loader.getListenerSet().onErrorCode(status.code);

            if (GlobalServices.getStorage().get(AdFlags.CACHED_LOAD_ENABLED).booleanValue()) {
                this.owner.rootComponent.listenerExecutor().execute(new InterstitialRelayFailedTask(this, status));
                this.owner.rootComponent.listenerExecutor().execute(new InterstitialDispatcherFailedTask(this, status));
            }

            ErrorLogger.logError(status.code, throwable, "InterstitialAdManagerShim.onFailure");
        }
    }
}
