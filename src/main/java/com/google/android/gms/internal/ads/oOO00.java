package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import ads.search.AdServiceLocator;
import app.ads2.AdEventListener3;
import app.ads2.AdFlags;
import app.ads2.AdListenerBinder;
import app.ads2.AdLog;
import app.ads2.AdRequestParcel;
import app.ads2.ScreenState;
import app.ads2.Callback7;
import app.ads2.ChainedDispatcher;
import app.ads2.GlobalServices;
import app.ads2.IntConstants;
import app.ads2.RewardItem;
import app.ads2.ParcelableAdInfo;
import app.ads2.RewardedAdBinder;
import app.ads2.RewardedAdListener;
import app.ads2.RewardedAdPresenter;
import app.ads2.RewardedLoadCallback;
import app.ads2.StringPair;
import app.ads2.Tag;
import app.ads2.VerificationOptionsParcel;
import app.ads2.VersionInfo2;
import app.common.client.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Binder for rewarded and rewarded-interstitial ads, which share one load path. oOO00OO sets the
 * loaded ad on success and clears it on failure.
 */
public final class oOO00 extends RewardedAdBinder
{
    // Currently loaded ad, or null.
    RewardedAdPresenter OooOOOO;
    // Ad unit id passed to the loader.
    private final String OooOO0o;
    private final oO0oO000 OooOO0;
    // Holds the user id and the custom data.
    private final StringPair OooOOO0;
    private final ChainedDispatcher OooOO0O;
    private final Context OooOOO;

    public oOO00(final String adUnitId, final oO0oO000 adLoader, final Context context, final ChainedDispatcher adCallbacks, final StringPair requestConfig) {
        this.OooOO0o = adUnitId;
        this.OooOO0 = adLoader;
        this.OooOO0O = adCallbacks;
        this.OooOOO0 = requestConfig;
        this.OooOOO = context;
    }
    
    @Override
    public final synchronized String OooO00o() {
        if (this.OooOOOO != null) {
            if (this.OooOOOO.getVersionInfo() != null) {
                return this.OooOOOO.getVersionInfo().getAdapterVersion();
            }
        }
        return null;
    }
    
    @Override
    public final VersionInfo2 OooOo() {
        if (!GlobalServices.getStorage().get(AdFlags.VERSION_INFO_ENABLED)) {
            return null;
        }
        if (this.OooOOOO != null) {
            return this.OooOOOO.getVersionInfo();
        }
        return null;
    }
    
    @Override
    public final Bundle Oooo000() {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        if (this.OooOOOO != null) {
            return this.OooOOOO.getExtras();
        }
        return new Bundle();
    }
    
    @Override
    public final void OooooOO(final AdListenerBinder listener) {
        Preconditions.checkMainThread("setOnPaidEventListener must be called on the main UI thread.");
        this.OooOO0O.setOnPaidEventListener(listener);
    }
    
    @Override
    public final void o000o0OO(final Callback7 listener) {
        // A null listener clears the dispatcher's listener. The oOO000o wrapper forwards only
        // while an ad is loaded.
        if (listener == null) {
            this.OooOO0O.setListener(null);
        }
        else {
            this.OooOO0O.setListener(new oOO000o(this, listener));
        }
    }
    
    @Override
    public final synchronized void o00O00oO(final IObjectWrapper objectWrapper) {
        // Shows with the flag argument false.
        this.o00oOOO0(objectWrapper, false);
    }
    
    @Override
    public final synchronized void o00O0o(final AdRequestParcel adRequestParcel, final RewardedLoadCallback adListener) {
        this.o0O0oOOO(adRequestParcel, adListener, IntConstants.REWARDED_INTERSTITIAL);
    }
    
    @Override
    public final synchronized void o00OoO0o(final AdRequestParcel adRequestParcel, final RewardedLoadCallback adListener) {
        this.o0O0oOOO(adRequestParcel, adListener, IntConstants.REWARDED);
    }
    
    @Override
    public final void o00o0oOO(final AdEventListener3 listener) {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        this.OooOO0O.setAdEventListener(listener);
    }
    
    @Override
    public final synchronized void o00oO000(final VerificationOptionsParcel options) {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        final StringPair requestConfig = this.OooOOO0;
        // The user id is always copied. Custom data is copied only when the flag is on; otherwise
        // the earlier value stays.
        requestConfig.first = options.userId;
        if (GlobalServices.getStorage().get(AdFlags.CUSTOM_DATA_ENABLED)) {
            requestConfig.second = options.customData;
        }
    }
    
    @Override
    public final synchronized void o00oOOO0(final IObjectWrapper objectWrapper, final boolean b) {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        if (this.OooOOOO == null) {
            AdLog.warn("Rewarded can not be shown before loaded");
            // Reports failure code 2 through the dispatcher instead of throwing.
            this.OooOO0O.onAdFailedToShow(new ParcelableAdInfo(2, "The ad is not ready.", "com.google.android.gms.ads"));
            return;
        }
        // The unwrapped object must be an Activity; any other type throws ClassCastException.
        final Activity activity = (Activity)ObjectWrapper.unwrap(objectWrapper);
        this.OooOOOO.show(b, activity);
    }
    
    @Override
    public final boolean o0O0O00() {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        // Loaded means an ad is present and has not been shown yet.
        return this.OooOOOO != null && !this.OooOOOO.isShown();
    }
    
    @Override
    public final void o0OoOoOo(final RewardedAdListener listener) {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        this.OooOO0O.setRewardedAdListener(listener);
    }
    
    @Override
    public final RewardItem o0o0Oo() {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        if (this.OooOOOO != null) {
            return this.OooOOOO.getRewardCallback();
        }
        return null;
    }
    
    // Starts a load of the given ad type unless an ad is already present.
    private final synchronized void o0O0oOOO(final AdRequestParcel adRequestParcel, final RewardedLoadCallback adListener, final int b) {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        // The callback is replaced before any check, so even the missing app ID failure reaches
        // this callback.
        this.OooOO0O.setLoadCallback(adListener);
        AdServiceLocator.getNetworkClient();
        if (ScreenState.isIntegrationManagerOnly(this.OooOOO) && adRequestParcel.mediationConfig == null) {
            AdLog.error("Failed to load the ad because app ID is missing.");
            // Reports failure code 8 and starts no load.
            this.OooOO0O.onAdFailedToLoad(8);
            return;
        }
        // While an ad is held, a repeat load returns with no callback. Only the failure path of
        // oOO00OO clears the ad.
        if (this.OooOOOO != null) {
            return;
        }
        final Tag tag = new Tag(null);
        // The ad type is set before OoooOO0 starts the load.
        this.OooOO0.OooO0oO(b);
        this.OooOO0.OoooOO0(adRequestParcel, this.OooOO0o, tag, new oOO00OO(this));
    }
}
