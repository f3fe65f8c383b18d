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
import ads2.AdLoaderComponent;
import ads2.AdLoaderComponentBuilder;
import app.ads2.AdLog;
import app.ads2.AdMetadataChangedListener;
import app.ads2.AdRequestBuilder3;
import ads2.AdRequestInfo;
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
import app.ads2.IntParcelable;
import ads2.LoadedInterstitialAd;
import app.ads2.OptionsSpec;
import app.ads2.ParcelableInt;
import app.ads2.RemoteCallback;
import ads2.ResultFuture;
import app.ads2.ServiceInterface;
import app.ads2.ServiceInterface2;
import app.ads2.TaskRunner2;
import app.ads2.VersionInfo2;
import ads2.VideoControllerProxy;
import common.MainThreadChecks;
import ads.search.AdServiceLocator;
import com.google.android.gms.dynamic.IObjectWrapper;
import app.ads2.ErrorLogger;
import app.ads2.RewardedVideoListener;

/**
 * Interstitial ad manager. Nearly every method is synchronized because the load callback may run
 * on an executor while the main thread calls setters. Unsupported interface calls are no-ops or
 * return null.
 */
public final class oO000O0O extends uu1 {
    // listener for custom-rendered ads
    private CustomRenderedAdListener OooOOo;
    // the ad produced by the last finished load
    LoadedInterstitialAd OooOOoo;
    // pending load, null while no load is running
    ResultFuture<LoadedInterstitialAd> OooOo00;
    private final Context OooOO0O;
    final AdListenerRelay OooOOO0 = new AdListenerRelay();
    final AppEventRelay OooOOO = new AppEventRelay();
    final ChainedDispatcher OooOOOO = new ChainedDispatcher(new TaskRunner2());
    final CallbackRegistry OooOOOo = new CallbackRegistry();
    // collects ad size, unit id and request options for the next load
    private final AdRequestBuilder3 OooOOo0 = new AdRequestBuilder3();
    private final Executor OooOO0o;
    final o0000_2 OooOO0;
    // immersive mode used when the interstitial is shown
    private boolean OooOo0 = false;

    /**
     * The ad size and unit id are fixed here and cannot be changed later. The executor is taken
     * from chartHolder once and reused for every load result.
     */
    public oO000O0O(o0000_2 chartHolder, Context appContext, AdSize size, String unitId) {
        this.OooOO0 = chartHolder;
        this.OooOOo0.setAdSize(size).setAdUnitId(unitId);
        this.OooOO0o = chartHolder.OooO0o0();
        this.OooOO0O = appContext;
    }

    // true when an ad is held and its isReady() flag is not set
    private final synchronized boolean o0O0oOo0() {
        LoadedInterstitialAd loaded = OooOOoo;
        return loaded != null && !loaded.isReady();
    }

    /**
     * Returns the held ad's version name, or null when no ad is held or it has no version info.
     * This method and oo0o0Oo return the same value.
     */
    @Override
    public final synchronized String OooO00o() {
        BaseAdapter adapter = OooOOoo;
        if (adapter != null && adapter.getResponseInfo() != null) {
            return OooOOoo.getResponseInfo().getAdapterVersion();
        }
        return null;
    }

    @Override
    public final synchronized boolean OooOOO() {
        MainThreadChecks.checkMainThread("isLoaded must be called on the main UI thread.");
        return o0O0oOo0();
    }

    /**
     * Returns null while AdFlags.VERSION_INFO_ENABLED is off, even when an ad is held.
     */
    @Override
    public final synchronized VersionInfo2 OooOo() {
        FlagDefinition<Boolean> flagDefinition = AdFlags.VERSION_INFO_ENABLED;
        if (!GlobalServices.getStorage().get(flagDefinition).booleanValue()) {
            return null;
        }
        BaseAdapter adapter = OooOOoo;
        if (adapter == null) {
            return null;
        } else {
            return adapter.getResponseInfo();
        }
    }

    /**
     * This method always returns a new, empty Bundle, so metadata is never reported here.
     */
    @Override
    public final Bundle Oooo000() {
        MainThreadChecks.checkMainThread("getAdMetadata must be called on the main UI thread.");
        return new Bundle();
    }

    @Override
    public final synchronized void Oooo00o() {
        MainThreadChecks.checkMainThread("resume must be called on the main UI thread.");
        BaseAdapter adapter = OooOOoo;
        if (adapter != null) {
            adapter.getLifecycleDispatcher().dispatchResume(null);
        }
    }

    /**
     * True only while a load future exists and has not completed.
     */
    @Override
    public final synchronized boolean OoooO() {
        Future future = OooOo00;
        return future != null && !future.isDone();
    }

    @Override
    public final synchronized void OoooO00(boolean immersive) {
        MainThreadChecks.checkMainThread("setImmersiveMode must be called on the main UI thread.");
        OooOo0 = immersive;
    }

    @Override
    public final void OooooOO(AdListenerBinder listener) {
        MainThreadChecks.checkMainThread("setPaidEventListener must be called on the main UI thread.");
        OooOOOo.setListener(listener);
    }

    /**
     * This call only forwards destroy to the held ad. The field keeps its reference afterwards.
     */
    @Override
    public final synchronized void destroy() {
        MainThreadChecks.checkMainThread("destroy must be called on the main UI thread.");
        BaseAdapter adapter = OooOOoo;
        if (adapter != null) {
            adapter.getLifecycleDispatcher().dispatchDestroy(null);
        }
    }

    @Override
    public final VideoControllerProxy getVideoController() {
        return null;
    }

    /**
     * Ignored, because the size was set in the constructor.
     */
    @Override
    public final void o0000o(AdSize adSize) {
    }

    @Override
    public final void o0000oO0(String name) {
    }

    @Override
    public final synchronized void o000OoOo(boolean manual) {
        MainThreadChecks.checkMainThread("setManualImpressionsEnabled must be called from the main thread.");
        OooOOo0.setManualImpressions(manual);
    }

    @Override
    public final void o000Ooo0(RemoteCallback callback) {
    }

    @Override
    public final void o000oOoO() {
    }

    @Override
    public final synchronized void o00O(BooleanFlagsParcelable videoOptions) {
        OooOOo0.setVideoOptions(videoOptions);
    }

    @Override
    public final void o00O0O(String name) {
    }

    @Override
    public final synchronized void o00O0OOo(CustomRenderedAdListener listener) {
        MainThreadChecks.checkMainThread("setOnCustomRenderedAdLoadedListener must be called on the main UI thread.");
        OooOOo = listener;
    }

    @Override
    public final void o00O0o0O(AdCallbackListener callback) {
    }

    @Override
    public final AppEventReceiver o00O0oO() {
        return OooOOO.getDelegate();
    }

    @Override
    public final void o00OOOoO(IntParcelable value) {
    }

    @Override
    public final void o00OoO00(IAdCallbackListener listener) {
        MainThreadChecks.checkMainThread("setAdListener must be called on the main UI thread.");
        OooOOO0.setListener(listener);
    }

    @Override
    public final IAdCallbackListener o00OoOO0() {
        return OooOOO0.getListener();
    }

    @Override
    public final void o00OoOo0(AppEventReceiver listener) {
        MainThreadChecks.checkMainThread("setAppEventListener must be called on the main UI thread.");
        OooOOO.setDelegate(listener);
    }

    @Override
    public final void o00OooOO(ParcelableInt value) {
    }

    @Override
    public final AdSize o00oOoOO() {
        return null;
    }

    @Override
    public final void o00oOoo(ServiceInterface service) {
    }

    /**
     * Returns true only when a new load was started. It returns false on a missing app ID, while a
     * load is pending, or while o0O0oOo0() holds.
     */
    @Override
    public final synchronized boolean o00oOooo(AdRequestInfo adRequest) {
        MainThreadChecks.checkMainThread("loadAd must be called on the main UI thread.");
        AdServiceLocator.getNetworkClient();
        // This check uses the mediationConfig of the incoming request, not the one set through
        // o0O0o. Failing it reports code 8 and starts nothing.
        if (ScreenState.isIntegrationManagerOnly(OooOO0O) && adRequest.mediationConfig == null) {
            AdLog.error("Failed to load the ad because app ID is missing.");
            AdListenerRelay adListener = OooOOO0;
            if (adListener != null) {
                // error code reported for the missing app ID
                adListener.onAdFailedToLoad(8);
            }
            return false;
        } else if (OooOo00 == null && !o0O0oOo0()) {
            // Validation runs before any state changes. If it throws, the previously held ad is
            // kept.
            ErrorLogger.recordRequest(OooOO0O, adRequest.manualImpressionsEnabled);
            // The old ad is dropped before loading, so showInterstitial, pause and resume do
            // nothing until a new ad arrives.
            OooOOoo = null;
            // Manual impressions, video options and mediationConfig set before this call go into
            // the request for this load.
            AdRequestSnapshot request = OooOOo0.setAdRequest(adRequest).build();
            FlagDefinition<Boolean> cacheFlag = AdFlags.CACHED_LOAD_ENABLED;
            AdLoaderComponentBuilder builder;
            // With the cache flag on, the event config gets no listeners. The ad listener, app
            // event, paid event and dispatch relays are then not connected to this load.
            if (GlobalServices.getStorage().get(cacheFlag).booleanValue()) {
                builder = OooOO0.OooOOOO()
                        .setRequestConfig(new o00OO_2.OooO00o_2().OooO0oO(OooOO0O)
                                .OooO0OO(request).OooO0Oo())
                        .setEventConfig(new o0oOOo_2.OooO00o_2().OooOOO())
                        .setCustomRenderOptions(new OptionsSpec(OooOOo));
            } else {
                // OooOOOO and OooOOO0 are each registered under several event kinds. Every relay
                // delivers on the same executor that was taken from OooOO0.
                o0oOOo_2.OooO00o_2 optionsBuilder = new o0oOOo_2.OooO00o_2();
                ChainedDispatcher dispatcher = OooOOOO;
                if (dispatcher != null) {
                    optionsBuilder.OooO0OO(dispatcher, OooOO0.OooO0o0())
                            .OooO0oO(OooOOOO, OooOO0.OooO0o0())
                            .OooO0Oo(OooOOOO, OooOO0.OooO0o0());
                }
                builder = OooOO0.OooOOOO()
                        .setRequestConfig(new o00OO_2.OooO00o_2().OooO0oO(OooOO0O)
                                .OooO0OO(request).OooO0Oo())
                        .setEventConfig(optionsBuilder
                                .OooO0OO(OooOOO0, OooOO0.OooO0o0())
                                .OooO0oO(OooOOO0, OooOO0.OooO0o0())
                                .OooO0Oo(OooOOO0, OooOO0.OooO0o0())
                                .OooOO0O(OooOOO0, OooOO0.OooO0o0())
                                .OooO00o(OooOOO, OooOO0.OooO0o0())
                                .OooO(OooOOOo, OooOO0.OooO0o0())
                                .OooOOO())
                        .setCustomRenderOptions(new OptionsSpec(OooOOo));
            }
            AdLoaderComponent loader = builder.build();
            // OooOo00 stays non-null from here on, and OoooO() reports true until the future
            // completes.
            OooOo00 = loader.getAdLoader().startLoad();
            // This passes the loader and this instance to oO000O0 and runs it on OooOO0o when the
            // future finishes.
            q0.OooO0o(OooOo00, new oO000O0(this, loader), OooOO0o);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void o00ooo(AdMetadataChangedListener listener) {
        MainThreadChecks.checkMainThread("setAdMetadataListener must be called on the main UI thread.");
    }

    @Override
    public final void o0O000(ServiceInterface2 serviceInterface, String name) {
    }

    @Override
    public final synchronized String o0O0O0o() {
        return OooOOo0.getAdUnitId();
    }

    /**
     * The value stored here is read by the builder on the next load. It does not satisfy the app
     * ID check in loadAd.
     */
    @Override
    public final synchronized void o0O0o(AdInterface mediationConfig) {
        MainThreadChecks.checkMainThread("setCorrelationIdProvider must be called on the main UI thread");
        OooOOo0.setMediationConfig(mediationConfig);
    }

    @Override
    public final void o0O0oO0o() {
    }

    @Override
    public final IObjectWrapper o0ooO() {
        return null;
    }

    /**
     * This is not synchronized and is not checked for the main thread. The listener only receives
     * events from loads started with the cache flag off.
     */
    @Override
    public final void oo000o(RewardedVideoListener listener) {
        OooOOOO.setRewardedVideoListener(listener);
    }

    @Override
    public final synchronized String oo0o0Oo() {
        BaseAdapter adapter = OooOOoo;
        if (adapter != null && adapter.getResponseInfo() != null) {
            return OooOOoo.getResponseInfo().getAdapterVersion();
        }
        return null;
    }

    @Override
    public final synchronized void pause() {
        MainThreadChecks.checkMainThread("pause must be called on the main UI thread.");
        BaseAdapter adapter = OooOOoo;
        if (adapter != null) {
            adapter.getLifecycleDispatcher().dispatchPause(null);
        }
    }

    /**
     * Does nothing when no ad is held. Otherwise it shows the ad using the immersive flag, which
     * is false unless OoooO00 set it.
     */
    @Override
    public final synchronized void showInterstitial() {
        MainThreadChecks.checkMainThread("showInterstitial must be called on the main UI thread.");
        LoadedInterstitialAd ad = OooOOoo;
        if (ad != null) {
            ad.showInterstitial(OooOo0);
        }
    }
}
