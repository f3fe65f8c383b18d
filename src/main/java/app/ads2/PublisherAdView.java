/*
 * Presents an AdViewAdapter obtained from an ad loader as an AdManagerStub. The constructor wraps
 * the adapter's view in a FrameLayout sized from the adapter's primary details. Lifecycle, size
 * and view calls are forwarded to the adapter, while most setters either log that they are not
 * supported or do nothing. The ad unit id and app event listener come from the AdRequestSnapshot,
 * and the callback listener is fixed at construction.
 */
package app.ads2;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;

import ads.search.AdServiceLocator;
import app.common.client.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class PublisherAdView extends AdManagerStub {
    private final Context context;
    private final IAdCallbackListener adListener;
    private final AdRequestSnapshot adData;
    private final AdViewAdapter adLoaderImpl;
    private final ViewGroup adView;

    /**
     * Calls getAdSize twice, and that method checks for the main thread, so construction must
     * happen there. The adapter's view is added with layout params from the platform compat
     * helper, and the minimum width and height are the computed AdSize in pixels.
     */
    public PublisherAdView(Context context, IAdCallbackListener adListener, AdRequestSnapshot adData, AdViewAdapter adLoaderImpl) {
        this.context = context;
        this.adListener = adListener;
        this.adData = adData;
        this.adLoaderImpl = adLoaderImpl;
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.removeAllViews();
        frameLayout.addView(adLoaderImpl.createView(), AdServiceLocator.getPlatformCompat().createLayoutParams());
        frameLayout.setMinimumHeight(getAdSize().heightPixels);
        frameLayout.setMinimumWidth(getAdSize().widthPixels);
        this.adView = frameLayout;
    }

    /**
     * Returns the adapter version from the response info, or null when the adapter has none;
     * getMediationVersion returns the same value.
     */
    @Override
    public final String getMediationAdapterClassName() {
        if (this.adLoaderImpl.getResponseInfo() != null) {
            return this.adLoaderImpl.getResponseInfo().getAdapterVersion();
        }
        return null;
    }

    /**
     * Always false; loadAd here never starts a load.
     */
    @Override
    public final boolean isLoading() {
        return false;
    }

    @Override
    public final VersionInfo2 getAdMetadata() {
        return this.adLoaderImpl.getResponseInfo();
    }

    /**
     * Logs a warning and returns a new empty Bundle on each call.
     */
    @Override
    public final Bundle getAdExtras() {
        AdLog.warn("getAdMetadata is not supported in Publisher AdView returned by AdLoader.");
        return new Bundle();
    }

    /**
     * Must run on the main thread; passes a null argument to the lifecycle handler's
     * bindAdService.
     */
    @Override // app.ads2.AdManagerStub
    public final void resume() {
        Preconditions.checkMainThread("destroy must be called on the main UI thread.");
        this.adLoaderImpl.getLifecycleHandler().bindAdService(null);
    }

    @Override // app.ads2.AdManagerStub
    public final boolean isReady() {
        return false;
    }

    /**
     * No-op; the flag is not stored.
     */
    @Override // app.ads2.AdManagerStub
    public final void setImmersive(boolean visible) {
    }

    @Override // app.ads2.AdManagerStub
    public final void setCallback(AdListenerBinder listener) {
        AdLog.warn("setOnPaidEventListener is not supported in Publisher AdView returned by AdLoader.");
    }

    @Override // app.ads2.AdManagerStub
    public final void destroy() {
        Preconditions.checkMainThread("destroy must be called on the main UI thread.");
        this.adLoaderImpl.destroy();
    }

    /**
     * The video controller is the adapter's secondary details object.
     */
    @Override // app.ads2.AdManagerStub
    public final IVideoController getVideoController() {
        return this.adLoaderImpl.getSecondaryDetails();
    }

    /**
     * Must run on the main thread; rebinds the FrameLayout created in the constructor to the new
     * size through the adapter.
     */
    @Override // app.ads2.AdManagerStub
    public final void setAdSize(AdSize size) {
        Preconditions.checkMainThread("setAdSize must be called on the main UI thread.");
        if (this.adLoaderImpl != null) {
            AdViewAdapter adLoaderImpl = this.adLoaderImpl;
            ViewGroup adView = this.adView;
            adLoaderImpl.bindView(adView, size);
        }
    }

    @Override // app.ads2.AdManagerStub
    public final void setPlacement(String adUnitId) {
    }

    @Override // app.ads2.AdManagerStub
    public final void setManualImpressionsEnabled(boolean enabled) {
        AdLog.warn("setManualImpressionsEnabled is not supported in Publisher AdView returned by AdLoader.");
    }

    @Override // app.ads2.AdManagerStub
    public final void setRemoteCallback(RemoteCallback callback) {
    }

    @Override // app.ads2.AdManagerStub
    public final void stopLoading() {
    }

    @Override // app.ads2.AdManagerStub
    public final void setFlags(BooleanFlagsParcelable params) {
        AdLog.warn("setVideoOptions is not supported in Publisher AdView returned by AdLoader.");
    }

    @Override // app.ads2.AdManagerStub
    public final void setUserId(String userId) {
    }

    @Override // app.ads2.AdManagerStub
    public final void setRenderedAdListener(CustomRenderedAdListener listener) {
        AdLog.warn("setOnCustomRenderedAdLoadedListener is not supported in Publisher AdView returned by AdLoader.");
    }

    @Override // app.ads2.AdManagerStub
    public final void setCallbackListener(AdCallbackListener listener) {
        AdLog.warn("setAdClickListener is not supported in Publisher AdView returned by AdLoader.");
    }

    /**
     * Returns the videoInfo of the request snapshot given at construction.
     */
    @Override // app.ads2.AdManagerStub
    public final AppEventReceiver getAppEventListener() {
        return this.adData.videoInfo;
    }

    @Override // app.ads2.AdManagerStub
    public final void setIntParcelable(IntParcelable intParcelable) {
    }

    /**
     * The listener is not stored, so getAdCallback keeps returning the one passed to the
     * constructor.
     */
    @Override // app.ads2.AdManagerStub
    public final void setAdCallback(IAdCallbackListener listener) {
        AdLog.warn("setAdListener is not supported in Publisher AdView returned by AdLoader.");
    }

    @Override // app.ads2.AdManagerStub
    public final IAdCallbackListener getAdCallback() {
        return this.adListener;
    }

    @Override // app.ads2.AdManagerStub
    public final void setAppEventListener(AppEventReceiver listener) {
        AdLog.warn("setAppEventListener is not supported in Publisher AdView returned by AdLoader.");
    }

    @Override // app.ads2.AdManagerStub
    public final void setParcelableInt(ParcelableInt parcelableInt) {
    }

    /**
     * Builds a fresh AdSize on each call from the context and a one-element list holding the
     * adapter's primary details; must run on the main thread.
     */
    @Override // app.ads2.AdManagerStub
    public final AdSize getAdSize() {
        Preconditions.checkMainThread("getAdSize must be called on the main UI thread.");
        return AdSizeUtil.createAdSizes(this.context, Collections.singletonList(this.adLoaderImpl.getPrimaryDetails()));
    }

    @Override // app.ads2.AdManagerStub
    public final void setServiceInterface(ServiceInterface serviceInterface) {
    }

    /**
     * Loading is not supported here: logs a warning and returns false without reading the request.
     */
    @Override // app.ads2.AdManagerStub
    public final boolean loadAd(AdRequestParcel adRequestParcel) {
        AdLog.warn("loadAd is not supported for a Publisher AdView returned from AdLoader.");
        return false;
    }

    @Override // app.ads2.AdManagerStub
    public final void setMetadataListener(AdMetadataChangedListener listener) {
        AdLog.warn("setAdMetadataListener is not supported in Publisher AdView returned by AdLoader.");
    }

    @Override // app.ads2.AdManagerStub
    public final void setOwnerService(ServiceInterface2 serviceInterface2, String str) {
    }

    /**
     * The ad unit id is the requestId of the request snapshot.
     */
    @Override // app.ads2.AdManagerStub
    public final String getAdUnitId() {
        return this.adData.requestId;
    }

    @Override // app.ads2.AdManagerStub
    public final void setAdInterface(AdInterface adInterface) {
        AdLog.warn("setCorrelationIdProvider is not supported in Publisher AdView returned by AdLoader.");
    }

    /**
     * Clearing ads recycles the adapter instead of destroying it.
     */
    @Override // app.ads2.AdManagerStub
    public final void clearAds() {
        this.adLoaderImpl.recycle();
    }

    /**
     * Wraps the FrameLayout that holds the adapter's view, not the adapter's view itself.
     */
    @Override // app.ads2.AdManagerStub
    public final IObjectWrapper getWrappedView() {
        return ObjectWrapper.wrap(this.adView);
    }

    @Override // app.ads2.AdManagerStub
    public final void setDebugListener(RewardedVideoListener applicationInfo) {
    }

    @Override // app.ads2.AdManagerStub
    public final String getMediationVersion() {
        if (this.adLoaderImpl.getResponseInfo() != null) {
            return this.adLoaderImpl.getResponseInfo().getAdapterVersion();
        }
        return null;
    }

    /**
     * Must run on the main thread; passes a null argument to the lifecycle handler's
     * bindSignalsService.
     */
    @Override // app.ads2.AdManagerStub
    public final void pause() {
        Preconditions.checkMainThread("destroy must be called on the main UI thread.");
        this.adLoaderImpl.getLifecycleHandler().bindSignalsService(null);
    }

    @Override // app.ads2.AdManagerStub
    public final void showInterstitial() {
    }
}
