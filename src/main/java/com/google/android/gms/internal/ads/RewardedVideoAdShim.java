/*
 * Keeps the loaded RewardedAdPresenter in loadedAd and passes show, pause, resume and destroy on
 * to it. Each lifecycle call either unwraps a Context from the wrapper it is given or, through its
 * no-argument variant, passes null. loadAd clears loadedAd and starts a load on the shared
 * adLoader with a fixed mode and a RewardedVideoShimLoadCallback bound to this object. User id and
 * custom data are written into the shared userData pair. All listeners go through
 * chainedDispatcher.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.ads2.AdFlags;
import app.ads2.AdMetadataChangedListener;
import app.ads2.ChainedDispatcher;
import app.ads2.GlobalServices;
import app.ads2.IntConstants;
import app.ads2.JsEventHandler;
import app.ads2.LinkParcelable;
import app.ads2.RegexUtil;
import app.ads2.RewardedAdPresenter;
import app.ads2.RewardedVideoAdBase;
import app.ads2.RewardedVideoListener;
import app.ads2.StringPair;
import app.ads2.StringTag;
import app.ads2.VersionInfo2;
import app.common.client.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Rewarded video binder. Methods that touch the loaded ad hold this object's lock, except
 * isReady, which reads the field without it. Most entry points must run on the main thread.
 */
public final class RewardedVideoAdShim extends RewardedVideoAdBase
{
    // Currently loaded ad, or null.
    RewardedAdPresenter loadedAd;
    /**
     * Holds the metadata, SKU and rewarded-video listeners set on this object.
     */
    private final ChainedDispatcher chainedDispatcher;
    // Holds the user id and the custom data.
    private final StringPair userData;
    /**
     * Shared with other callers; setMode must precede each loadAd.
     */
    private final RewardedAdLoader adLoader;
    // Immersive mode flag passed on when showing.
    private boolean immersiveMode;

    /**
     * adManager becomes adLoader, listenerHolder becomes chainedDispatcher, and requestConfig is
     * kept by reference as userData.
     */
    public RewardedVideoAdShim(final RewardedAdLoader adManager, final ChainedDispatcher listenerHolder, final StringPair requestConfig) {
        // Immersive mode stays off until setImmersiveMode sets it.
        this.immersiveMode = false;
        this.adLoader = adManager;
        this.chainedDispatcher = listenerHolder;
        this.userData = requestConfig;
    }
    
    @Override
    public final synchronized String getAdapterClassName() {
        if (this.loadedAd != null) {
            if (this.loadedAd.getResponseInfo() != null) {
                return this.loadedAd.getResponseInfo().getAdapterVersion();
            }
        }
        return null;
    }
    
    @Override
    public final synchronized VersionInfo2 getVersionInfo() {
        if (!GlobalServices.getStorage().get(AdFlags.VERSION_INFO_ENABLED)) {
            return null;
        }
        if (this.loadedAd != null) {
            return this.loadedAd.getResponseInfo();
        }
        return null;
    }
    
    @Override
    public final synchronized void show() {
        // A null wrapper means the ad is shown with no Activity.
        this.showWithContext(null);
    }
    
    @Override
    public final Bundle getAdMetadata() {
        Preconditions.checkMainThread("getAdMetadata can only be called from the UI thread.");
        if (this.loadedAd != null) {
            return this.loadedAd.getExtras();
        }
        return new Bundle();
    }
    
    @Override
    public final void resume() {
        // Passes null, so the lifecycle handler receives a null Context.
        this.resumeWithContext(null);
    }
    
    @Override
    public final synchronized void setImmersiveMode(final boolean immersiveMode) {
        Preconditions.checkMainThread("setImmersiveMode must be called on the main UI thread.");
        this.immersiveMode = immersiveMode;
    }
    
    @Override
    public final void destroy() {
        // Passes null, so the lifecycle handler receives a null Context.
        this.destroyWithContext(null);
    }
    
    @Override
    public final synchronized void showWithContext(final IObjectWrapper objectWrapper) {
        Preconditions.checkMainThread("showAd must be called on the main UI thread.");
        if (this.loadedAd == null) {
            return;
        }
        // An unwrapped object that is not an Activity is ignored, and the ad is shown with null
        // instead of failing.
        Activity activity2 = null;
        if (objectWrapper != null) {
            final Object unwrapped = ObjectWrapper.unwrap(objectWrapper);
            if (unwrapped instanceof Activity) {
                activity2 = (Activity)unwrapped;
            }
        }
        // The immersive flag is read at show time, so setImmersiveMode after loading still
        // applies.
        this.loadedAd.show(this.immersiveMode, activity2);
    }
    
    @Override
    public final boolean isReady() {
        // Uses isAdAvailable, a different presenter method from the isAvailable used by
        // isAdLoaded.
        return this.loadedAd != null && this.loadedAd.isAdAvailable();
    }
    
    @Override
    public final synchronized void setUserId(final String second) {
        Preconditions.checkMainThread("setUserId must be called on the main UI thread.");
        // Stored in the shared pair's first slot; the value is not checked.
        this.userData.first = second;
    }
    
    @Override
    public final void setEventHandler(final JsEventHandler listener) {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.: setRewardedAdSkuListener");
        this.chainedDispatcher.setSkuListener(listener);
    }
    
    @Override
    public final synchronized void loadAd(final LinkParcelable linkParcelable) {
        Preconditions.checkMainThread("loadAd must be called on the main UI thread.");
        // A label matching the RegexUtil pattern ends the load silently, with no callback.
        if (RegexUtil.isPatternMatched(linkParcelable.label)) {
            return;
        }
        // A held ad that is loaded but not yet available blocks the reload unless RELOAD_ENABLED
        // is on. With no ad, or an available one, the load goes ahead.
        if (this.isAdLoaded()) {
            if (!GlobalServices.getStorage().get(AdFlags.RELOAD_ENABLED)) {
                return;
            }
        }
        final StringTag tag = new StringTag(null);
        // The old ad is dropped before loading, so show and isReady see nothing until the callback
        // runs.
        this.loadedAd = null;
        // The ad type is set before loadAd starts the load.
        this.adLoader.setMode(IntConstants.ONE);
        // The label takes the argument slot that RewardedAdShim fills with its ad unit id.
        this.adLoader.loadAd(linkParcelable.payload, linkParcelable.label, tag, new RewardedVideoShimLoadCallback(this));
    }
    
    @Override
    public final void setAdMetadataListener(final AdMetadataChangedListener listener) {
        Preconditions.checkMainThread("setAdMetadataListener can only be called from the UI thread.");
        if (listener == null) {
            this.chainedDispatcher.setListener(null);
        }
        else {
            this.chainedDispatcher.setListener(new RewardedVideoMetadataNotifier(this, listener));
        }
    }
    
    @Override
    public final void setAppPackageName(final String s) {
    }
    
    @Override
    public final synchronized void destroyWithContext(final IObjectWrapper objectWrapper) {
        Preconditions.checkMainThread("destroy must be called on the main UI thread.");
        // The metadata listener is cleared even when no ad is loaded.
        this.chainedDispatcher.setListener(null);
        if (this.loadedAd != null) {
            Object unwrapped;
            if (objectWrapper == null) {
                unwrapped = null;
            }
            else {
                unwrapped = ObjectWrapper.unwrap(objectWrapper);
            }
            // The unwrapped object is cast to Context, so the wrapper must hold a Context or be
            // null. Destroy maps to bindConfigService.
            this.loadedAd.getLifecycleHandler().bindConfigService((Context)unwrapped);
        }
    }
    
    @Override
    public final boolean isLoaded() {
        Preconditions.checkMainThread("isLoaded must be called on the main UI thread.");
        return this.isAdLoaded();
    }
    
    @Override
    public final synchronized void resumeWithContext(final IObjectWrapper objectWrapper) {
        Preconditions.checkMainThread("resume must be called on the main UI thread.");
        if (this.loadedAd != null) {
            Object unwrapped;
            if (objectWrapper == null) {
                unwrapped = null;
            }
            else {
                unwrapped = ObjectWrapper.unwrap(objectWrapper);
            }
            // Resume maps to bindAdService on the lifecycle handler, with the same Context cast.
            this.loadedAd.getLifecycleHandler().bindAdService((Context)unwrapped);
        }
    }
    
    @Override
    public final synchronized void setCustomData(final String second) {
        // The flag is checked before the thread check, so with it off the call returns silently
        // from any thread.
        if (!GlobalServices.getStorage().get(AdFlags.CUSTOM_DATA_ENABLED)) {
            return;
        }
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.: setCustomData");
        this.userData.second = second;
    }
    
    @Override
    public final synchronized void pauseWithContext(final IObjectWrapper objectWrapper) {
        Preconditions.checkMainThread("pause must be called on the main UI thread.");
        if (this.loadedAd != null) {
            Object unwrapped;
            if (objectWrapper == null) {
                unwrapped = null;
            }
            else {
                unwrapped = ObjectWrapper.unwrap(objectWrapper);
            }
            // Pause maps to bindSignalsService on the lifecycle handler.
            this.loadedAd.getLifecycleHandler().bindSignalsService((Context)unwrapped);
        }
    }
    
    @Override
    public final void setAdCallback(final RewardedVideoListener listener) {
        Preconditions.checkMainThread("setRewardedVideoAdListener can only be called from the UI thread.");
        this.chainedDispatcher.setRewardedVideoListener(listener);
    }
    
    @Override
    public final void pause() {
        // Passes null, so the lifecycle handler receives a null Context.
        this.pauseWithContext(null);
    }
    
    // True while a loaded ad is present and not yet available.
    private final synchronized boolean isAdLoaded() {
        return this.loadedAd != null && !this.loadedAd.isAvailable();
    }
}
