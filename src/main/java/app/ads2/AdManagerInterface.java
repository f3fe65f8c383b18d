package app.ads2;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Binder interface for controlling a single ad: loading, showing, lifecycle, sizing and listener
 * registration.
 */
public interface AdManagerInterface extends IInterface {

    void destroy();

    String getMediationAdapterClassName();

    boolean isLoading();

    boolean isReady();

    boolean loadAd(AdRequestParcel request);

    void pause();

    void resume();

    void showInterstitial();

    void stopLoading();

    AdSize getAdSize();

    void clearAds();

    IObjectWrapper getWrappedView();

    String getMediationVersion();

    VersionInfo2 getAdMetadata();

    void setAdSize(AdSize size);

    void setUserId(String userId);

    void setManualImpressionsEnabled(boolean enabled);

    void setImmersive(boolean immersive);

    void setAppEventListener(AppEventReceiver eventListener);

    AppEventReceiver getAppEventListener();

    /**
     * Several listener setters exist, each taking a different remote type. Setting one does not
     * replace the others.
     */
    void setCallback(AdListenerBinder remoteCallback);

    void setCallbackListener(AdCallbackListener remoteCallback);

    void setDebugListener(RewardedVideoListener debugListener);

    IVideoController getVideoController();

    void setPlacement(String placement);

    void setFlags(BooleanFlagsParcelable flags);

    void setRenderedAdListener(CustomRenderedAdListener renderer);

    void setRemoteCallback(RemoteCallback onComplete);

    Bundle getAdExtras();

    void setParcelableInt(ParcelableInt videoOptionsParcel);

    void setIntParcelable(IntParcelable impressionParcel);

    void setMetadataListener(AdMetadataChangedListener listener);

    String getAdUnitId();

    IAdCallbackListener getAdCallback();

    void setAdCallback(IAdCallbackListener callback);

    void setServiceInterface(ServiceInterface dispatcher);

    void setAdInterface(AdInterface postProcessor);

    /**
     * The owner service is registered together with an id string.
     */
    void setOwnerService(ServiceInterface2 owner, String id);
}
