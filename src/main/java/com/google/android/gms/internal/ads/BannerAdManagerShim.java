/*
 * Runs one banner-sized ad slot. Each load builds a snapshot from the request builder (size, unit
 * ID, options, request), runs it through the root component's cache offering, and watches the
 * resulting future. Completion goes to BannerLoadResultCallback on the component's listener
 * executor, and access$1100 clears pendingLoad. The relays and registry hold the caller's
 * listeners, so each non-cached load can register them. The constructor registers this object with
 * delayedRefresh, which calls onUpdate; onUpdate either reloads from the builder's last request or
 * asks for another refresh within 60.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.concurrent.Future;

import app.ads2.AdCallbackListener;
import app.ads2.AdFlags;
import app.ads2.AdFormatConfig;
import app.ads2.AdInterface;
import app.ads2.AdListenerBinder;
import app.ads2.AdListenerRelay;
import app.ads2.AdLog;
import app.ads2.AdManagerStub;
import app.ads2.AdMetadataChangedListener;
import app.ads2.AdRequestBuilder3;
import app.ads2.AdRequestParcel;
import app.ads2.AdRequestSnapshot;
import app.ads2.AdServingFlags;
import app.ads2.AdSize;
import app.ads2.AdSizeUtil;
import app.ads2.AdViewAdapter;
import app.ads2.AppEventReceiver;
import app.ads2.AppEventRelay;
import app.ads2.BaseAdapter;
import app.ads2.BooleanFlagsParcelable;
import app.ads2.CacheResult;
import app.ads2.CallbackRegistry;
import app.ads2.CustomRenderedAdListener;
import app.ads2.DelayedRefresh;
import app.ads2.GlobalServices;
import app.ads2.IAdCallbackListener;
import app.ads2.IVideoController;
import app.ads2.IntParcelable;
import app.ads2.OptionsSpec;
import app.ads2.ParcelableInt;
import app.ads2.PolicySpec;
import app.ads2.RemoteCallback;
import app.ads2.RequestSpec2;
import app.ads2.RewardedVideoListener;
import app.ads2.ScreenState;
import app.ads2.ServiceInterface;
import app.ads2.ServiceInterface2;
import app.ads2.UpdateCallback;
import app.ads2.ValueHolder;
import app.ads2.VersionInfo2;
import app.ads2.mp0;
import ads.search.AdServiceLocator;
import app.common.client.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import app.ads2.ErrorLogger;

/**
 * Banner-style ad manager. Load state (pendingLoad, loadedAd) is read and written under this object's
 * monitor; the public setters also require the main UI thread.
 */
public final class BannerAdManagerShim extends AdManagerStub implements UpdateCallback {
    /**
     * Size that loadAd writes back into the builder before every load. setAdSize updates both this
     * field and the builder, but onUpdate changes only the builder, so the next loadAd returns to
     * this size.
     */
    private AdSize adSize;
    private final Context context;
    final AppEventRelay appEventRelay;
    /**
     * Every accessor below copies this to a local and checks for null, so each accessor does
     * nothing or returns null or a default while no ad is held.
     */
    AdViewAdapter loadedAd;

    /**
     * Set by startLoad and cleared through access$1100. startLoad refuses while it is non-null,
     * even after the future is done, whereas isLoading already reports false for a finished
     * future.
     */
    ListenableFuture<AdViewAdapter> pendingLoad;
    final CallbackRegistry callbackRegistry;
    private CustomRenderedAdListener renderedAdListener;
    final AdListenerRelay adListenerRelay;
    final DelayedRefresh delayedRefresh;
    private final AdRequestBuilder3 requestBuilder;
    /**
     * View the ad is bound into. Its parent decides visibility in onUpdate, and getWrappedView
     * wraps it.
     */
    final ViewGroup container;
    /**
     * Receives the listener passed to setCallbackListener; it is attached to a load only when the
     * cached-load flag is off.
     */
    final mp0 callbackListenerRelay;
    final AdRootComponent rootComponent;

    /**
     * Collaborators are created before the ad size and unit ID go into the request builder, and
     * the component's executor is passed when registering with delayedRefresh.
     */
    public BannerAdManagerShim(AdRootComponent adComponent, Context context, AdSize adSize, String adUnitId) {
        this.adListenerRelay = new AdListenerRelay();
        this.callbackListenerRelay = new mp0();
        this.appEventRelay = new AppEventRelay();
        this.callbackRegistry = new CallbackRegistry();
        this.requestBuilder = new AdRequestBuilder3();
        this.container = new FrameLayout(context);
        this.rootComponent = adComponent;
        this.context = context;
        this.requestBuilder.setAdSize(adSize).setAdUnitId(adUnitId);
        // Taken from the component before registering, so delayedRefresh's updates reach onUpdate
        // on the component's listener executor.
        this.delayedRefresh = adComponent.delayedRefresh();
        this.delayedRefresh.addListener(this, adComponent.listenerExecutor());
        this.adSize = adSize;
    }

    // Clears the pending load; the future argument is unused.
    static ListenableFuture access$1100(BannerAdManagerShim manager, ListenableFuture future) {
        manager.pendingLoad = null;
        return null;
    }

    /**
     * Returns false without starting a load when the app ID is missing (code 8), when a load is
     * still pending, or when the config check reports code 1. Only one load can be in flight at a
     * time.
     */
    private final synchronized boolean startLoad(AdRequestParcel request) {
        Preconditions.checkMainThread("loadAd must be called on the main UI thread.");
        AdServiceLocator.getScreenState();
        // The app-ID check applies only when the screen state reports an integration-manager-only
        // context and the request has no mediation config; a request that carries one passes.
        if (ScreenState.isIntegrationManagerOnly(this.context) && request.mediationConfig == null) {
            AdLog.error("Failed to load the ad because app ID is missing.");
            AdListenerRelay callback = this.adListenerRelay;
            if (callback != null) {
                callback.notifyFailure(8);
            }

            return false;
        } else if (this.pendingLoad != null) {
            return false;
        } else {
            // Recorded only after both early checks pass, so rejected calls are never counted.
            ErrorLogger.recordRequest(this.context, request.manualImpressionsEnabled);
            // setAdRequest also keeps the request in the builder; onUpdate later reads it back
            // with getAdRequest to reload without a new request from the caller.
            AdRequestSnapshot snapshot = this.requestBuilder.setAdRequest(request).build();
            // A custom ad size fails with code 1 only while the failInvalidAdSize flag is on; with
            // the flag off the custom size is sent as is.
            if (AdServingFlags.failInvalidAdSize.get().booleanValue()) {
                if (this.requestBuilder.getAdSize().isCustomAd) {
                    // The early return sits inside the null check, so with no callback the load
                    // continues.
                    AdListenerRelay callback = this.adListenerRelay;
                    if (callback != null) {
                        callback.notifyFailure(1);
                        return false;
                    }
                }
            }

            CacheResult result = this.createCacheResult(snapshot);
            // The future is stored before the completion task is attached, so a second call made
            // before completion sees it and returns false.
            this.pendingLoad = result.getFetcher().fetchDefaultCached();
            BannerLoadResultCallback task = new BannerLoadResultCallback(this, result);
            // The completion callback runs on the same listener executor that the constructor gave
            // to delayedRefresh.
            Futures.addCallback(this.pendingLoad, task, this.rootComponent.listenerExecutor());
            return true;
        }
    }

    /**
     * With the flag on, no listeners are attached to the event builder. Otherwise each holder is
     * registered on the component's executor, and adListenerRelay is registered in five roles.
     */
    private final synchronized CacheResult createCacheResult(AdRequestSnapshot snapshot) {
        // Both branches build the same options, policy, refresh target and container spec and
        // differ only in the callback module.
        if (GlobalServices.getStorage().get(AdFlags.CACHED_LOAD_ENABLED).booleanValue()) {
            return this.rootComponent.cacheOfferingBuilder()
                    .withAdEvent(new AdRequestModule.Builder().setContext(this.context).setSnapshot(snapshot).build())
                    .withCallback(new AdListenerModule.Builder().build())
                    .withOptions(new OptionsSpec(this.renderedAdListener))
                    .withPolicy(new PolicySpec(AdFormatConfig.DEFAULT, null))
                    .withTarget(new ValueHolder(this.delayedRefresh))
                    .withRequest(new RequestSpec2(this.container))
                    .build3();
        } else {
            return this.rootComponent.cacheOfferingBuilder()
                    .withAdEvent(new AdRequestModule.Builder().setContext(this.context).setSnapshot(snapshot).build())
                    .withCallback(new AdListenerModule.Builder()
                            .OooOO0O(this.adListenerRelay, this.rootComponent.listenerExecutor())
                            .OooOO0O(this.callbackListenerRelay, this.rootComponent.listenerExecutor())
                            .addAdListener(this.adListenerRelay, this.rootComponent.listenerExecutor())
                            .addClickListener(this.adListenerRelay, this.rootComponent.listenerExecutor())
                            .addFailureListener(this.adListenerRelay, this.rootComponent.listenerExecutor())
                            .OooO00o(this.appEventRelay, this.rootComponent.listenerExecutor())
                            .OooO(this.callbackRegistry, this.rootComponent.listenerExecutor())
                            .build())
                    .withOptions(new OptionsSpec(this.renderedAdListener))
                    .withPolicy(new PolicySpec(AdFormatConfig.DEFAULT, null)).withTarget(new ValueHolder(this.delayedRefresh))
                    .withRequest(new RequestSpec2(this.container))
                    .build3();
        }
    }

    @Override
    public final synchronized String getMediationAdapterClassName() {
        // Null when no ad is loaded or it has no response info. getMediationVersion returns the
        // same value the same way.
        BaseAdapter adapter = this.loadedAd;
        if (adapter != null && adapter.getResponseInfo() != null) {
            return this.loadedAd.getResponseInfo().getAdapterVersion();
        }

        return null;
    }

    @Override
    public final boolean isReady() {
        // Fixed at false for this banner manager, whatever the load state.
        return false;
    }

    @Override
    public final synchronized VersionInfo2 getAdMetadata() {
        // With the version-info flag off, null is returned even when an ad is loaded.
        if (!GlobalServices.getStorage().get(AdFlags.VERSION_INFO_ENABLED).booleanValue()) {
            return null;
        } else {
            BaseAdapter adapter = this.loadedAd;
            return adapter == null ? null : adapter.getResponseInfo();
        }
    }

    @Override
    public final Bundle getAdExtras() {
        // Only the thread check runs; every call returns a new empty bundle.
        Preconditions.checkMainThread("getAdMetadata must be called on the main UI thread.");
        return new Bundle();
    }

    @Override
    public final void setOwnerService(ServiceInterface2 listener, String value) {
    }

    @Override
    public final synchronized void resume() {
        Preconditions.checkMainThread("resume must be called on the main UI thread.");
        BaseAdapter adapter = this.loadedAd;
        if (adapter != null) {
            // resume and pause act only on a loaded ad, through its lifecycle handler, each with a
            // null argument.
            adapter.getLifecycleHandler().bindAdService(null);
        }
    }

    @Override
    public final synchronized boolean isLoading() {
        Future future = this.pendingLoad;
        if (future != null) {
            // A load whose future has finished counts as not loading, even before pendingLoad is
            // cleared.
            return !future.isDone();
        }
        return false;
    }

    @Override
    public final void setImmersive(boolean enabled) {

    }

    @Override
    public final void setCallback(AdListenerBinder listener) {
        Preconditions.checkMainThread("setPaidEventListener must be called on the main UI thread.");
        // The registry is attached to later loads only when the cached-load flag is off.
        this.callbackRegistry.setListener(listener);
    }

    @Override
    public final synchronized void destroy() {
        Preconditions.checkMainThread("destroy must be called on the main UI thread.");
        BaseAdapter adapter = this.loadedAd;
        if (adapter != null) {
            // Only the adapter is destroyed; loadedAd and pendingLoad keep their values.
            adapter.destroy();
        }
    }

    @Override
    public final void setRemoteCallback(RemoteCallback callback) {
    }

    @Override
    public final synchronized IVideoController getVideoController() {
        Preconditions.checkMainThread("getVideoController must be called from the main thread.");
        AdViewAdapter adapter = this.loadedAd;
        // Null when no ad is loaded.
        return adapter != null ? adapter.getSecondaryDetails() : null;
    }

    @Override
    public final synchronized void setAdSize(AdSize adSize) {
        Preconditions.checkMainThread("setAdSize must be called on the main UI thread.");
        // Updating both the builder and the field keeps the new size for the next loadAd. A loaded
        // ad is rebound into the container at the new size right away.
        this.requestBuilder.setAdSize(adSize);
        this.adSize = adSize;
        AdViewAdapter adapter = this.loadedAd;
        if (adapter != null) {
            adapter.bindView(this.container, adSize);
        }

    }

    @Override
    public final void showInterstitial() {

    }

    @Override
    public final void setUserId(String value) {
    }

    @Override
    public final void stopLoading() {
    }

    @Override
    public final void setPlacement(String value) {
    }

    @Override
    public final synchronized void setFlags(BooleanFlagsParcelable videoOptions) {
        Preconditions.checkMainThread("setVideoOptions must be called on the main UI thread.");
        this.requestBuilder.setVideoOptions(videoOptions);
    }

    @Override
    public final synchronized void setManualImpressionsEnabled(boolean manualImpressionsEnabled) {
        Preconditions.checkMainThread("setManualImpressionsEnabled must be called from the main thread.");
        this.requestBuilder.setManualImpressions(manualImpressionsEnabled);
    }

    @Override
    public final synchronized void setRenderedAdListener(CustomRenderedAdListener listener) {
        Preconditions.checkMainThread("setOnCustomRenderedAdLoadedListener must be called on the main UI thread.");
        this.renderedAdListener = listener;
    }

    @Override
    public final void setMetadataListener(AdMetadataChangedListener listener) {
        Preconditions.checkMainThread("setAdMetadataListener must be called on the main UI thread.");
    }

    @Override
    public final void setCallbackListener(AdCallbackListener listener) {
        Preconditions.checkMainThread("setAdListener must be called on the main UI thread.");
        // The relay swaps in the new listener. That reaches loads whose callback module registered
        // the relay, which happens only with the cached-load flag off.
        this.callbackListenerRelay.setListener(listener);
    }

    @Override
    public final AppEventReceiver getAppEventListener() {
        return this.appEventRelay.getDelegate();
    }

    @Override
    public final void setAppEventListener(AppEventReceiver listener) {
        Preconditions.checkMainThread("setAppEventListener must be called on the main UI thread.");
        // The delegate set here is the one getAppEventListener returns; the relay is registered
        // for app events only on the non-cached path.
        this.appEventRelay.setDelegate(listener);
    }

    @Override
    public final void setIntParcelable(IntParcelable listener) {
    }

    @Override
    public final void setAdCallback(IAdCallbackListener listener) {
        Preconditions.checkMainThread("setAdListener must be called on the main UI thread.");
        // adListenerRelay also reports the startLoad failure codes 8 and 1 directly, so the
        // listener set here hears those early failures whatever the flag.
        this.adListenerRelay.setListener(listener);
    }

    @Override
    public final IAdCallbackListener getAdCallback() {
        return this.adListenerRelay.getListener();
    }

    @Override
    public final void setParcelableInt(ParcelableInt option) {
    }

    @Override
    public final void setServiceInterface(ServiceInterface callback) {
    }

    @Override
    public final synchronized AdSize getAdSize() {
        Preconditions.checkMainThread("getAdSize must be called on the main UI thread.");
        AdViewAdapter adapter = this.loadedAd;
        // With an ad loaded, the size comes from its primary details; otherwise it is the
        // builder's size, which onUpdate may have replaced.
        return adapter != null ? AdSizeUtil.createAdSizes(this.context, Collections.singletonList(adapter.getPrimaryDetails())) : this.requestBuilder.getAdSize();
    }

    @Override
    public final synchronized boolean loadAd(AdRequestParcel request) {
        // Resets the builder to the stored size, undoing any size onUpdate took from the current
        // ad. Cookie opt-in follows isAdaptive, so an adaptive size sets it to true and a fixed
        // size to false.
        this.requestBuilder.setAdSize(this.adSize);
        this.requestBuilder.setCookieOptIn(this.adSize.isAdaptive);
        return this.startLoad(request);
    }

    @Override
    public final synchronized String getAdUnitId() {
        return this.requestBuilder.getAdUnitId();
    }

    @Override
    public final synchronized void setAdInterface(AdInterface provider) {
        Preconditions.checkMainThread("setCorrelationIdProvider must be called on the main UI thread");
        // The provider goes into the builder's mediation config and so into later snapshots.
        this.requestBuilder.setMediationConfig(provider);
    }

    @Override
    public final synchronized void clearAds() {
        Preconditions.checkMainThread("recordManualImpression must be called on the main UI thread.");
        AdViewAdapter adapter = this.loadedAd;
        if (adapter != null) {
            // Recycles the loaded ad, if any; loadedAd itself is left set.
            adapter.recycle();
        }
    }

    @Override
    public final IObjectWrapper getWrappedView() {
        Preconditions.checkMainThread("destroy must be called on the main UI thread.");
        // Wraps the same container on every call, after a main-thread check.
        return com.google.android.gms.dynamic.ObjectWrapper.wrap(this.container);
    }

    @Override
    public final void setDebugListener(RewardedVideoListener listener) {
    }

    @Override
    public final synchronized String getMediationVersion() {
        BaseAdapter adapter = this.loadedAd;
        if (adapter != null && adapter.getResponseInfo() != null) {
            return this.loadedAd.getResponseInfo().getAdapterVersion();
        }

        return null;
    }

    @Override
    public final synchronized void pause() {
        Preconditions.checkMainThread("pause must be called on the main UI thread.");
        BaseAdapter adapter = this.loadedAd;
        if (adapter != null) {
            // Mirrors resume, using the signals-service binding.
            adapter.getLifecycleHandler().bindSignalsService(null);
        }

    }

    // Reloads only when the container's parent view passes the check; otherwise schedules another attempt.
    @Override
    public final synchronized void onUpdate() {
        // A parent that is null or not a View counts as not visible and leads to the delayed
        // retry.
        ViewParent parent = this.container.getParent();
        boolean isViewVisible = false;
        if (parent instanceof View) {
            View view = (View) parent;
            isViewVisible = AdServiceLocator.getScreenState().isViewVisibleInContext(view, view.getContext());
        }

        if (isViewVisible) {
            AdViewAdapter adapter = this.loadedAd;
            if (adapter != null && adapter.getTertiaryDetails() != null) {
                // The size is taken from the loaded ad's tertiary details only when both the ad
                // and those details exist; otherwise the builder keeps its current size.
                AdSize size = AdSizeUtil.createAdSizes(this.context, Collections.singletonList(this.loadedAd.getTertiaryDetails()));
                this.requestBuilder.setAdSize(size);
            }

            // Reuses the builder's last request and skips loadAd, so a size taken from the
            // current ad above is kept for this reload.
            AdRequestParcel request = this.requestBuilder.getAdRequest();
            // The result is ignored. If a load is still pending, startLoad returns false and this
            // path schedules no further refresh.
            this.startLoad(request);
        } else {
            // The refresh is scheduled only when the container is not visible.
            this.delayedRefresh.requestRefreshWithin(60);
        }
    }
}
