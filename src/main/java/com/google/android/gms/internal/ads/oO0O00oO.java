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

/**
 * Completes an app-open load. The loader's state and listener are updated under the loader's lock,
 * then the caller's callback is told the outcome.
 */
final class oO0O00oO implements FutureCallback {
    final oO0O000o OooO0OO;
    private final AdLoadCallback OooO00o;
    private final oO0O0 OooO0O0;

    oO0O00oO(oO0O000o appOpenAdLoader, AdLoadCallback adLoadCallback, oO0O0 requestHolder) {
        this.OooO0OO = appOpenAdLoader;
        this.OooO00o = adLoadCallback;
        this.OooO0O0 = requestHolder;
    }

    @Override
    public final void onSuccess(Object result) {
        // A result that is not a ViewAdapter fails here with ClassCastException.
        BaseAdapter adapter = (ViewAdapter) result;
        synchronized (this.OooO0OO) {
            // Both outcomes reset this loader field to null before the callback hears anything.
            this.OooO0OO.OooO0oo = null;
            FlagDefinition<Boolean> flag = AdFlags.appOpenFlag;
            if (GlobalServices.getStorage().get(flag).booleanValue()) {
                adapter.getAdListener().setMediationListener(this.OooO0OO.OooO0Oo);
            }
            this.OooO00o.onAdLoaded(adapter);
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        ParcelableAdInfo info = AdsException.toStatusFor(error);
        synchronized (this.OooO0OO) {
            this.OooO0OO.OooO0oo = null;
            // With no creative factory, the failure goes straight to the loader's listener and is
            // also counted in the stats of the request's component.
            AdCreativeFactory factory = this.OooO0OO.OooO0o0.getRequestComponent();
            if (factory != null) {
                factory.createBuilder().onErrorCode(info.code);
                FlagDefinition<Boolean> flag = AdFlags.appOpenFlag;
                if (GlobalServices.getStorage().get(flag).booleanValue()) {
                    this.OooO0OO.OooO0O0.execute(new oO0O00o0(this, info));
                }
            } else {
                this.OooO0OO.OooO0Oo.onErrorCode(info.code);
                this.OooO0OO.OooO0O0(this.OooO0O0).build().getComponent().getStats().recordFailure();
            }
            // Logging and onAdFailed run on both failure paths, after the failure notifications.
            ErrorLogger.logError(info.code, error, "AppOpenAdLoader.onFailure");
            this.OooO00o.onAdFailed();
        }
    }
}
