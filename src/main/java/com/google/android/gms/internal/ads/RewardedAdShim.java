/*
 * Exposes one loaded RewardedAdPresenter at a time through loadedAd, which the show, reward,
 * metadata and response-info getters read. Both load entry points go through startLoad, which sets
 * a mode on the shared adLoader before loading and hands it a fresh RewardedShimLoadCallback bound
 * to this object. Listeners and failure reports all go through chainedDispatcher. Server-side
 * verification options are written into the shared userData pair. Most entry points must run on
 * the main thread, and the synchronized ones share this object's monitor with the load callback.
 */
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
import app.ads2.AdMetadataChangedListener;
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
import app.ads2.StringTag;
import app.ads2.VerificationOptionsParcel;
import app.ads2.VersionInfo2;
import app.common.client.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Binder for rewarded and rewarded-interstitial ads, which share one load path. RewardedShimLoadCallback sets the
 * loaded ad on success and clears it on failure.
 */
public final class RewardedAdShim extends RewardedAdBinder
{
    // Currently loaded ad, or null.
    RewardedAdPresenter loadedAd;
    // Ad unit id passed to the loader.
    private final String adUnitId;
    /**
     * setMode must be called before each loadAd, because the mode is held by the loader.
     */
    private final RewardedAdLoader adLoader;
    // Holds the user id and the custom data.
    private final StringPair userData;
    /**
     * Receives every listener set here, plus the load and show failures reported by this class.
     */
    private final ChainedDispatcher chainedDispatcher;
    private final Context context;

    /**
     * adCallbacks becomes chainedDispatcher and requestConfig becomes userData. The pair is stored
     * by reference and later changed in place by setServerSideVerificationOptions.
     */
    public RewardedAdShim(final String adUnitId, final RewardedAdLoader adLoader, final Context context, final ChainedDispatcher adCallbacks, final StringPair requestConfig) {
        this.adUnitId = adUnitId;
        this.adLoader = adLoader;
        this.chainedDispatcher = adCallbacks;
        this.userData = requestConfig;
        this.context = context;
    }
    
    @Override
    public final synchronized String getMediationAdapterClassName() {
        // Yields the adapter version string from the response info; null when no ad is held or it
        // has no response info.
        if (this.loadedAd != null) {
            if (this.loadedAd.getResponseInfo() != null) {
                return this.loadedAd.getResponseInfo().getAdapterVersion();
            }
        }
        return null;
    }
    
    @Override
    public final VersionInfo2 getResponseInfo() {
        // The flag is checked first, so with it off the result is null even when an ad is loaded.
        if (!GlobalServices.getStorage().get(AdFlags.VERSION_INFO_ENABLED)) {
            return null;
        }
        if (this.loadedAd != null) {
            return this.loadedAd.getResponseInfo();
        }
        return null;
    }
    
    @Override
    public final Bundle getAdMetadata() {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        if (this.loadedAd != null) {
            return this.loadedAd.getExtras();
        }
        // With no ad, an empty Bundle is returned rather than null.
        return new Bundle();
    }
    
    @Override
    public final void setOnPaidEventListener(final AdListenerBinder listener) {
        Preconditions.checkMainThread("setOnPaidEventListener must be called on the main UI thread.");
        this.chainedDispatcher.setOnPaidEventListener(listener);
    }
    
    @Override
    public final void setOnAdMetadataChangedListener(final AdMetadataChangedListener listener) {
        // A null listener clears the dispatcher's listener. The RewardedShimMetadataNotifier wrapper forwards only
        // while an ad is loaded.
        if (listener == null) {
            this.chainedDispatcher.setListener(null);
        }
        else {
            this.chainedDispatcher.setListener(new RewardedShimMetadataNotifier(this, listener));
        }
    }
    
    @Override
    public final synchronized void show(final IObjectWrapper objectWrapper) {
        // Shows with false as the flag passed to the presenter.
        this.show(objectWrapper, false);
    }
    
    @Override
    public final synchronized void loadRewardedInterstitialAd(final AdRequestParcel adRequestParcel, final RewardedLoadCallback adListener) {
        // Differs from loadAd only in the mode constant given to startLoad.
        this.startLoad(adRequestParcel, adListener, IntConstants.THREE);
    }
    
    @Override
    public final synchronized void loadAd(final AdRequestParcel adRequestParcel, final RewardedLoadCallback adListener) {
        // Same path as the interstitial load, with a different mode constant.
        this.startLoad(adRequestParcel, adListener, IntConstants.TWO);
    }
    
    @Override
    public final void setAppEventListener(final AdEventListener3 listener) {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        this.chainedDispatcher.setAdEventListener(listener);
    }
    
    @Override
    public final synchronized void setServerSideVerificationOptions(final VerificationOptionsParcel options) {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        final StringPair requestConfig = this.userData;
        // The user id is always overwritten, even with null.
        requestConfig.first = options.userId;
        if (GlobalServices.getStorage().get(AdFlags.CUSTOM_DATA_ENABLED)) {
            // With the flag off, the earlier custom data is kept unchanged.
            requestConfig.second = options.customData;
        }
    }
    
    @Override
    public final synchronized void show(final IObjectWrapper objectWrapper, final boolean b) {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        if (this.loadedAd == null) {
            AdLog.warn("Rewarded can not be shown before loaded");
            // With no ad, the failure goes to the dispatcher instead of throwing.
            this.chainedDispatcher.onAdFailedToShow(new ParcelableAdInfo(2, "The ad is not ready.", "com.google.android.gms.ads"));
            return;
        }
        // The wrapper must hold an Activity or null; any other object fails the cast.
        final Activity activity = (Activity)ObjectWrapper.unwrap(objectWrapper);
        this.loadedAd.show(b, activity);
    }
    
    @Override
    public final boolean isLoaded() {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        // After the ad is shown this returns false, yet loadedAd stays set, so startLoad still
        // returns early.
        return this.loadedAd != null && !this.loadedAd.isShown();
    }
    
    @Override
    public final void setRewardedAdCallback(final RewardedAdListener listener) {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        this.chainedDispatcher.setRewardedAdListener(listener);
    }
    
    @Override
    public final RewardItem getRewardItem() {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        if (this.loadedAd != null) {
            return this.loadedAd.getRewardCallback();
        }
        return null;
    }
    
    // Starts a load of the given ad type unless an ad is already present.
    private final synchronized void startLoad(final AdRequestParcel adRequestParcel, final RewardedLoadCallback adListener, final int mode) {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        // The callback is registered before any check, so the app-ID failure below reaches it.
        this.chainedDispatcher.setLoadCallback(adListener);
        AdServiceLocator.getScreenState();
        // Fails only when the context is in that mode and the request has no mediationConfig; code
        // 8 is reported through the dispatcher.
        if (ScreenState.isIntegrationManagerOnly(this.context) && adRequestParcel.mediationConfig == null) {
            AdLog.error("Failed to load the ad because app ID is missing.");
            this.chainedDispatcher.onAdFailedToLoad(8);
            return;
        }
        // While an ad is held, a repeat load returns with no callback. Only the failure path of
        // RewardedShimLoadCallback clears the ad.
        if (this.loadedAd != null) {
            return;
        }
        final StringTag tag = new StringTag(null);
        // The ad type is set before loadAd starts the load.
        this.adLoader.setMode(mode);
        // Each load gets its own callback bound to this shim.
        this.adLoader.loadAd(adRequestParcel, this.adUnitId, tag, new RewardedShimLoadCallback(this));
    }
}
