/*
 * Answers every getter with null or false, except getAdExtras, which returns a fresh empty Bundle.
 * Every setter ignores its argument except setAdCallback. loadAd is the only call with an effect:
 * it logs a warning that Google Play services is missing or out of date, posts a failure
 * notification to the main thread and returns false.
 */
package app.ads2;

import android.os.Bundle;

import com.google.android.gms.dynamic.IObjectWrapper;

// Stand-in ad manager that does nothing and fails every load request.
public final class EmptyAdManager extends AdManagerStub {
    /**
     * Holds the last listener given to setAdCallback; it is package-visible and is not what
     * getAdCallback returns.
     */
    IAdCallbackListener adListener;

    @Override
    public String getAdUnitId() { return null; }

    @Override
    public boolean isLoading() { return false; }

    @Override
    public VersionInfo2 getAdMetadata() { return null; }

    /**
     * The only getter with a non-null result: a new empty Bundle on each call.
     */
    @Override
    public Bundle getAdExtras() { return new Bundle(); }

    @Override
    public void resume() {}

    @Override
    public boolean isReady() { return false; }

    @Override
    public void setImmersive(boolean immersive) {}

    @Override
    public void setCallback(AdListenerBinder callback) {}

    @Override
    public void destroy() {}

    @Override
    public IVideoController getVideoController() { return null; }

    @Override
    public void setAdSize(AdSize params) {}

    @Override
    public void setPlacement(String adUnitId) {}

    @Override
    public void setManualImpressionsEnabled(boolean enabled) {}

    @Override
    public void setRemoteCallback(RemoteCallback callback) {}

    @Override
    public void stopLoading() {}

    @Override
    public void setFlags(BooleanFlagsParcelable options) {}

    @Override
    public void setUserId(String adTag) {}

    @Override
    public void setRenderedAdListener(CustomRenderedAdListener adListener) {}

    @Override
    public void setCallbackListener(AdCallbackListener callback) {}

    @Override
    public AppEventReceiver getAppEventListener() { return null; }

    @Override
    public void setIntParcelable(IntParcelable intParcelable) {}

    @Override
    public void setAdCallback(IAdCallbackListener listener) { adListener = listener; }

    @Override
    public IAdCallbackListener getAdCallback() { return null; }

    @Override
    public void setAppEventListener(AppEventReceiver delegate) {}

    @Override
    public void setParcelableInt(ParcelableInt parcelableInt) {}

    @Override
    public AdSize getAdSize() { return null; }

    @Override
    public void setServiceInterface(ServiceInterface interface_) {}

    /**
     * Every call fails the same way, and the request argument is never read.
     */
    @Override
    public boolean loadAd(AdRequestParcel adRequest) {
        AdLog.warn("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        // Because the notifier is posted rather than run here, the failure is delivered on the
        // main thread after loadAd has already returned false, even when loadAd itself runs on the
        // main thread.
        AdUtils.MAIN_HANDLER.post(new FailedToLoadNotifier(this));
        return false;
    }

    @Override
    public void setMetadataListener(AdMetadataChangedListener renderer) {}

    @Override
    public void setOwnerService(ServiceInterface2 interface2, String label) {}

    @Override
    public String getMediationAdapterClassName() { return null; }

    @Override
    public void setAdInterface(AdInterface interface_) {}

    @Override
    public void clearAds() {}

    @Override
    public IObjectWrapper getWrappedView() { return null; }

    @Override
    public void setDebugListener(RewardedVideoListener userId) {}

    @Override
    public String getMediationVersion() { return null; }

    @Override
    public void pause() {}

    @Override
    public void showInterstitial() {}
}
