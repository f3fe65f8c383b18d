/*
 * Handles the outcome of an app-open ad load future for AppOpenAdLoader. Both paths lock the
 * loader and clear its pendingLoad first. On success the ad goes to the caller's callback, with
 * the loader's listener hub set as its mediation listener when the flag is on. On failure the
 * error becomes a status code and goes either to the request component's builder or to the
 * listener hub and failure stats, and is then logged and reported to the callback.
 */
package com.google.android.gms.internal.ads;

import app.ads2.AdCreativeFactory;
import app.ads2.AdFlags;
import app.ads2.AdLoadCallback;
import app.ads2.AdsException;
import app.ads2.BaseAdapter;
import app.ads2.ErrorLogger;
import app.ads2.FlagDefinition;
import com.google.common.util.concurrent.FutureCallback;
import app.ads2.GlobalServices;
import app.ads2.ParcelableAdInfo;
import app.ads2.ViewAdapter;

final class AppOpenLoadResultCallback implements FutureCallback {
    final AppOpenAdLoader loader;
    private final AdLoadCallback callback;
    private final AppOpenRequestMarker requestMarker;

    AppOpenLoadResultCallback(AppOpenAdLoader appOpenAdLoader, AdLoadCallback adLoadCallback, AppOpenRequestMarker requestHolder) {
        this.loader = appOpenAdLoader;
        this.callback = adLoadCallback;
        this.requestMarker = requestHolder;
    }

    @Override
    public final void onSuccess(Object result) {
        // A result that is not a ViewAdapter throws ClassCastException here, before the loader
        // lock is taken and before pendingLoad is cleared.
        BaseAdapter adapter = (ViewAdapter) result;
        synchronized (this.loader) {
            this.loader.pendingLoad = null;
            FlagDefinition<Boolean> flag = AdFlags.appOpenFlag;
            if (GlobalServices.getStorage().get(flag).booleanValue()) {
                adapter.getAdListener().setMediationListener(this.loader.listenerHub);
            }
            this.callback.onAdLoaded(adapter);
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        ParcelableAdInfo info = AdsException.toStatusFor(error);
        synchronized (this.loader) {
            this.loader.pendingLoad = null;
            // A component from the executor receives the error on its builder and, with the flag
            // on, an AppOpenFailedTask on the loader's executor; without one, a component is built
            // from this callback's request marker to record the failure in its stats.
            AdCreativeFactory factory = this.loader.requestExecutor.getRequestComponent();
            if (factory != null) {
                factory.createBuilder().onErrorCode(info.code);
                FlagDefinition<Boolean> flag = AdFlags.appOpenFlag;
                if (GlobalServices.getStorage().get(flag).booleanValue()) {
                    this.loader.executor.execute(new AppOpenFailedTask(this, info));
                }
            } else {
                this.loader.listenerHub.onErrorCode(info.code);
                this.loader.createComponentBuilder(this.requestMarker).build().getComponent().getStats().recordFailure();
            }
            // Logging and onAdFailed run on both branches, still inside the loader lock.
            ErrorLogger.logError(info.code, error, "AppOpenAdLoader.onFailure");
            this.callback.onAdFailed();
        }
    }
}
