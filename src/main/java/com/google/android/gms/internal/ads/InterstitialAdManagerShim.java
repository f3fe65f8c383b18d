/*
 * Manages one interstitial ad for callers of the AdManagerStub interface. Setters gather request
 * options into requestBuilder and listeners into four relay objects. loadAd then builds a loader
 * component from rootComponent and starts an asynchronous fetch, whose result goes to
 * InterstitialLoadResultCallback on the listener executor. Most methods that change state check
 * the calling thread and are synchronized on this instance, and they read loadedAd and pendingLoad
 * under that lock. showInterstitial, pause, resume and destroy act only on the ad held in
 * loadedAd, and many interface methods here are empty or return null.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import app.ads2.AdCallbackListener;
import app.ads2.AdFlags;
import app.ads2.AdInterface;
import app.ads2.AdListenerBinder;
import app.ads2.AdListenerRelay;
import app.ads2.AdLoaderComponent;
import app.ads2.AdLog;
import app.ads2.AdManagerStub;
import app.ads2.AdRequestParcel;
import app.ads2.AdMetadataChangedListener;
import app.ads2.AdRequestBuilder3;
import app.ads2.AdRequestSnapshot;
import app.ads2.AdSize;
import app.ads2.ScreenState;
import app.ads2.AppEventReceiver;
import app.ads2.AppEventRelay;
import app.ads2.BaseAdapter;
import app.ads2.BooleanFlagsParcelable;
import app.ads2.CallbackRegistry;
import app.ads2.ChainedDispatcher;
import app.ads2.CustomRenderedAdListener;
import app.ads2.FlagDefinition;
import app.ads2.GlobalServices;
import app.ads2.IAdCallbackListener;
import app.ads2.IVideoController;
import app.ads2.IntParcelable;
import app.ads2.LoadedInterstitial;
import app.ads2.OptionsSpec;
import app.ads2.ParcelableInt;
import app.ads2.RemoteCallback;
import app.ads2.RequestComponentBuilder2;
import app.ads2.ServiceInterface;
import app.ads2.ServiceInterface2;
import app.ads2.TaskRunner2;
import app.ads2.VersionInfo2;
import ads.search.AdServiceLocator;
import app.common.client.Preconditions;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.android.gms.dynamic.IObjectWrapper;
import app.ads2.ErrorLogger;
import app.ads2.RewardedVideoListener;

/**
 * Package-private fields such as loadedAd, pendingLoad, the relays and rootComponent are visible
 * to InterstitialLoadResultCallback in this package, which receives this instance when a load
 * starts.
 */
public final class InterstitialAdManagerShim extends AdManagerStub {
    // listener for custom-rendered ads
    private CustomRenderedAdListener renderedAdListener;
    // the ad produced by the last finished load
    LoadedInterstitial loadedAd;
    // pending load, null while no load is running
    ListenableFuture<LoadedInterstitial> pendingLoad;
    /**
     * Used three times in loadAd: for the app ID check, to record the request with ErrorLogger,
     * and inside the request module.
     */
    private final Context context;
    /**
     * In the non-cached load path it is registered for ad, click and failure events. setAdCallback
     * and getAdCallback set and read its listener, and a missing app ID reports code 8 through it.
     */
    final AdListenerRelay adListenerRelay = new AdListenerRelay();
    /**
     * Registered as a listener only in the non-cached path. setAppEventListener and
     * getAppEventListener set and read its delegate.
     */
    final AppEventRelay appEventRelay = new AppEventRelay();
    /**
     * Built once with its own TaskRunner2. setDebugListener hands it a rewarded video listener,
     * and loadAd registers it ahead of adListenerRelay.
     */
    final ChainedDispatcher chainedDispatcher = new ChainedDispatcher(new TaskRunner2());
    /**
     * Holds the listener given to setCallback. Only the non-cached load path passes it to the
     * loader.
     */
    final CallbackRegistry callbackRegistry = new CallbackRegistry();
    // collects ad size, unit id and request options for the next load
    private final AdRequestBuilder3 requestBuilder = new AdRequestBuilder3();
    /**
     * Taken from rootComponent once at construction. The load result callback runs on it.
     */
    private final Executor executor;
    /**
     * Gives every load a fresh request component builder and the executor on which each registered
     * listener is called.
     */
    final AdRootComponent rootComponent;
    // immersive mode used when the interstitial is shown
    private boolean immersiveMode = false;

    /**
     * Seeds requestBuilder with the size and unit ID. setAdSize is empty, so this is the only
     * place the size is set.
     */
    public InterstitialAdManagerShim(AdRootComponent chartHolder, Context appContext, AdSize size, String unitId) {
        this.rootComponent = chartHolder;
        this.requestBuilder.setAdSize(size).setAdUnitId(unitId);
        this.executor = chartHolder.listenerExecutor();
        this.context = appContext;
    }

    // true when an ad is held and its isReady() flag is not set
    private final synchronized boolean isAdLoaded() {
        // Reads the field into a local so the null check and the isReady() call use the same
        // object.
        LoadedInterstitial loaded = loadedAd;
        return loaded != null && !loaded.isReady();
    }

    /**
     * Returns the held ad's version name, or null when no ad is held or it has no version info.
     * This method and getMediationVersion return the same value.
     */
    @Override
    public final synchronized String getMediationAdapterClassName() {
        BaseAdapter adapter = loadedAd;
        if (adapter != null && adapter.getResponseInfo() != null) {
            return loadedAd.getResponseInfo().getAdapterVersion();
        }
        return null;
    }

    @Override
    public final synchronized boolean isReady() {
        // Checks the calling thread before it reads the held ad under the instance lock.
        Preconditions.checkMainThread("isLoaded must be called on the main UI thread.");
        return isAdLoaded();
    }

    @Override
    public final synchronized VersionInfo2 getAdMetadata() {
        // Returns null whenever the VERSION_INFO_ENABLED flag in global storage is false.
        // Otherwise it returns the held ad's response info, or null when no ad is held.
        FlagDefinition<Boolean> flagDefinition = AdFlags.VERSION_INFO_ENABLED;
        if (!GlobalServices.getStorage().get(flagDefinition).booleanValue()) {
            return null;
        }
        BaseAdapter adapter = loadedAd;
        if (adapter == null) {
            return null;
        } else {
            return adapter.getResponseInfo();
        }
    }

    @Override
    public final Bundle getAdExtras() {
        Preconditions.checkMainThread("getAdMetadata must be called on the main UI thread.");
        // Builds a new, empty Bundle on each call, and nothing from the loaded ad is copied into
        // it.
        return new Bundle();
    }

    @Override
    public final synchronized void resume() {
        Preconditions.checkMainThread("resume must be called on the main UI thread.");
        // Passes null to bindAdService on the held ad's lifecycle handler. With no ad held,
        // nothing happens.
        BaseAdapter adapter = loadedAd;
        if (adapter != null) {
            adapter.getLifecycleHandler().bindAdService(null);
        }
    }

    @Override
    public final synchronized boolean isLoading() {
        // True only between the start of a fetch in loadAd and the completion of its future.
        // Before the first load, pendingLoad is null and this returns false.
        Future future = pendingLoad;
        return future != null && !future.isDone();
    }

    @Override
    public final synchronized void setImmersive(boolean immersive) {
        Preconditions.checkMainThread("setImmersiveMode must be called on the main UI thread.");
        // Only stored here. showInterstitial passes the stored value to the ad.
        immersiveMode = immersive;
    }

    @Override
    public final void setCallback(AdListenerBinder listener) {
        Preconditions.checkMainThread("setPaidEventListener must be called on the main UI thread.");
        // The registry is handed to the loader only in the non-cached path, so the listener
        // matters only for loads started that way.
        callbackRegistry.setListener(listener);
    }

    @Override
    public final synchronized void destroy() {
        Preconditions.checkMainThread("destroy must be called on the main UI thread.");
        BaseAdapter adapter = loadedAd;
        if (adapter != null) {
            // Passes null to bindConfigService on the held ad's lifecycle handler. loadedAd and
            // pendingLoad are left as they are.
            adapter.getLifecycleHandler().bindConfigService(null);
        }
    }

    @Override
    public final IVideoController getVideoController() {
        return null;
    }

    @Override
    public final void setAdSize(AdSize adSize) {
    }

    @Override
    public final void setUserId(String name) {
    }

    @Override
    public final synchronized void setManualImpressionsEnabled(boolean manual) {
        Preconditions.checkMainThread("setManualImpressionsEnabled must be called from the main thread.");
        // Stored in requestBuilder, so it applies to the snapshot built by the next loadAd, not to
        // a load already running.
        requestBuilder.setManualImpressions(manual);
    }

    @Override
    public final void setRemoteCallback(RemoteCallback callback) {
    }

    @Override
    public final void stopLoading() {
    }

    @Override
    public final synchronized void setFlags(BooleanFlagsParcelable videoOptions) {
        // Stored in requestBuilder and picked up when the next load builds its snapshot.
        requestBuilder.setVideoOptions(videoOptions);
    }

    @Override
    public final void setPlacement(String name) {
    }

    @Override
    public final synchronized void setRenderedAdListener(CustomRenderedAdListener listener) {
        Preconditions.checkMainThread("setOnCustomRenderedAdLoadedListener must be called on the main UI thread.");
        // Each load wraps the current listener in a new OptionsSpec, so a change affects only
        // later loads.
        renderedAdListener = listener;
    }

    @Override
    public final void setCallbackListener(AdCallbackListener callback) {
    }

    @Override
    public final AppEventReceiver getAppEventListener() {
        return appEventRelay.getDelegate();
    }

    @Override
    public final void setIntParcelable(IntParcelable value) {
    }

    @Override
    public final void setAdCallback(IAdCallbackListener listener) {
        Preconditions.checkMainThread("setAdListener must be called on the main UI thread.");
        adListenerRelay.setListener(listener);
    }

    @Override
    public final IAdCallbackListener getAdCallback() {
        return adListenerRelay.getListener();
    }

    @Override
    public final void setAppEventListener(AppEventReceiver listener) {
        Preconditions.checkMainThread("setAppEventListener must be called on the main UI thread.");
        appEventRelay.setDelegate(listener);
    }

    @Override
    public final void setParcelableInt(ParcelableInt value) {
    }

    @Override
    public final AdSize getAdSize() {
        // Returns null even though a size was given to the constructor.
        return null;
    }

    @Override
    public final void setServiceInterface(ServiceInterface service) {
    }

    /**
     * Returns true only when a new load was started. It returns false on a missing app ID, while a
     * load is pending, or while isAdLoaded() holds.
     */
    @Override
    public final synchronized boolean loadAd(AdRequestParcel adRequest) {
        Preconditions.checkMainThread("loadAd must be called on the main UI thread.");
        AdServiceLocator.getScreenState();
        // This check uses the mediationConfig of the incoming request, not the one set through
        // setAdInterface. Failing it reports code 8 and starts nothing.
        if (ScreenState.isIntegrationManagerOnly(context) && adRequest.mediationConfig == null) {
            // Example: when the context is in integration-manager-only mode and
            // adRequest.mediationConfig is null, listeners get code 8, pendingLoad and loadedAd
            // stay unchanged, and the method returns false.
            AdLog.error("Failed to load the ad because app ID is missing.");
            AdListenerRelay adListener = adListenerRelay;
            if (adListener != null) {
                // error code reported for the missing app ID
                adListener.notifyFailure(8);
            }
            return false;
        } else if (pendingLoad == null && !isAdLoaded()) {
            // Here loadedAd is either null or an ad whose isReady() is true. That ad is dropped
            // before the new fetch, so a second load cannot replace an ad that is still pending
            // display.
            ErrorLogger.recordRequest(context, adRequest.manualImpressionsEnabled);
            loadedAd = null;
            // The snapshot combines this request with the size, unit ID, manual impression flag,
            // video options and mediation config already held by requestBuilder.
            AdRequestSnapshot request = requestBuilder.setAdRequest(adRequest).build();
            FlagDefinition<Boolean> cacheFlag = AdFlags.CACHED_LOAD_ENABLED;
            RequestComponentBuilder2 builder;
            // In the cached path an empty listener module is built, so none of the four relays is
            // registered. Only renderedAdListener reaches the loader, through OptionsSpec.
            if (GlobalServices.getStorage().get(cacheFlag).booleanValue()) {
                builder = rootComponent.requestComponentBuilder()
                        .withAdRequestOptions(new AdRequestModule.Builder().setContext(context)
                                .setSnapshot(request).build())
                        .withAdListener(new AdListenerModule.Builder().build())
                        .withOptions(new OptionsSpec(renderedAdListener));
            } else {
                // chainedDispatcher and adListenerRelay are each registered under several event kinds. Every relay
                // delivers on the same executor that was taken from rootComponent.
                AdListenerModule.Builder optionsBuilder = new AdListenerModule.Builder();
                ChainedDispatcher dispatcher = chainedDispatcher;
                if (dispatcher != null) {
                    optionsBuilder.addAdListener(dispatcher, rootComponent.listenerExecutor())
                            .addClickListener(chainedDispatcher, rootComponent.listenerExecutor())
                            .addFailureListener(chainedDispatcher, rootComponent.listenerExecutor());
                }
                // appEventRelay and callbackRegistry are each registered once, under the kinds
                // named OooO00o and OooO, after the adListenerRelay entries.
                builder = rootComponent.requestComponentBuilder()
                        .withAdRequestOptions(new AdRequestModule.Builder().setContext(context)
                                .setSnapshot(request).build())
                        .withAdListener(optionsBuilder
                                .addAdListener(adListenerRelay, rootComponent.listenerExecutor())
                                .addClickListener(adListenerRelay, rootComponent.listenerExecutor())
                                .addFailureListener(adListenerRelay, rootComponent.listenerExecutor())
                                .OooOO0O(adListenerRelay, rootComponent.listenerExecutor())
                                .OooO00o(appEventRelay, rootComponent.listenerExecutor())
                                .OooO(callbackRegistry, rootComponent.listenerExecutor())
                                .build())
                        .withOptions(new OptionsSpec(renderedAdListener));
            }
            // Each call builds a new loader component, and that loader is also handed to the
            // result callback.
            AdLoaderComponent loader = builder.build();
            // pendingLoad stays non-null from here on, and isLoading() reports true until the future
            // completes.
            pendingLoad = loader.getFetcher().fetchDefaultCached();
            // This passes the loader and this instance to InterstitialLoadResultCallback and runs it on executor when the
            // future finishes.
            Futures.addCallback(pendingLoad, new InterstitialLoadResultCallback(this, loader), executor);
            // Returns as soon as the fetch is started. The ad itself arrives later through the
            // callback, not through this return value.
            return true;
        } else {
            // A repeated call while a load is pending, or while isAdLoaded() holds, returns false
            // without notifying any listener.
            return false;
        }
    }

    @Override
    public final void setMetadataListener(AdMetadataChangedListener listener) {
        // Checks the thread, but the listener is not stored anywhere.
        Preconditions.checkMainThread("setAdMetadataListener must be called on the main UI thread.");
    }

    @Override
    public final void setOwnerService(ServiceInterface2 serviceInterface, String name) {
    }

    @Override
    public final synchronized String getAdUnitId() {
        return requestBuilder.getAdUnitId();
    }

    @Override
    public final synchronized void setAdInterface(AdInterface mediationConfig) {
        Preconditions.checkMainThread("setCorrelationIdProvider must be called on the main UI thread");
        // Goes into requestBuilder and so into every snapshot built after this call.
        requestBuilder.setMediationConfig(mediationConfig);
    }

    @Override
    public final void clearAds() {
    }

    @Override
    public final IObjectWrapper getWrappedView() {
        return null;
    }

    @Override
    public final void setDebugListener(RewardedVideoListener listener) {
        // Unlike most setters, this one neither checks the thread nor takes the instance lock.
        chainedDispatcher.setRewardedVideoListener(listener);
    }

    @Override
    public final synchronized String getMediationVersion() {
        BaseAdapter adapter = loadedAd;
        if (adapter != null && adapter.getResponseInfo() != null) {
            return loadedAd.getResponseInfo().getAdapterVersion();
        }
        return null;
    }

    @Override
    public final synchronized void pause() {
        Preconditions.checkMainThread("pause must be called on the main UI thread.");
        BaseAdapter adapter = loadedAd;
        if (adapter != null) {
            // Passes null to bindSignalsService on the held ad's lifecycle handler. With no ad
            // held, nothing happens.
            adapter.getLifecycleHandler().bindSignalsService(null);
        }
    }

    /**
     * Does nothing when no ad is held. Otherwise it shows the ad using the immersive flag, which
     * is false unless setImmersive set it.
     */
    @Override
    public final synchronized void showInterstitial() {
        Preconditions.checkMainThread("showInterstitial must be called on the main UI thread.");
        LoadedInterstitial ad = loadedAd;
        if (ad != null) {
            // Example: after setImmersive(true) with an ad held, this calls showInterstitial(true)
            // on it. loadedAd is not cleared, so the ad is still held afterwards.
            ad.showInterstitial(immersiveMode);
        }
    }
}
