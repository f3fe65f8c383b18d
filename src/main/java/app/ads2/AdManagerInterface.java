/*
 * Declares the binder-facing API of an ad manager: lifecycle calls (load, pause, resume, stop,
 * destroy), state queries, ad size and metadata, and setters for the various listener and callback
 * interfaces. Every method declares RemoteException, so any call may fail with it and callers must
 * handle that.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface AdManagerInterface extends IInterface {

    void destroy() throws RemoteException;

    String getMediationAdapterClassName() throws RemoteException;

    boolean isLoading() throws RemoteException;

    boolean isReady() throws RemoteException;

    boolean loadAd(AdRequestParcel request) throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void showInterstitial() throws RemoteException;

    void stopLoading() throws RemoteException;

    /**
     * Paired with setAdSize; both pass an AdSize across the binder.
     */
    AdSize getAdSize() throws RemoteException;

    void clearAds() throws RemoteException;

    /**
     * The view comes back wrapped in an IObjectWrapper so it can cross the binder boundary.
     */
    IObjectWrapper getWrappedView() throws RemoteException;

    String getMediationVersion() throws RemoteException;

    VersionInfo2 getAdMetadata() throws RemoteException;

    void setAdSize(AdSize size) throws RemoteException;

    void setUserId(String userId) throws RemoteException;

    void setManualImpressionsEnabled(boolean enabled) throws RemoteException;

    void setImmersive(boolean immersive) throws RemoteException;

    /**
     * Paired with getAppEventListener, which hands the registered receiver back to callers.
     */
    void setAppEventListener(AppEventReceiver eventListener) throws RemoteException;

    AppEventReceiver getAppEventListener() throws RemoteException;

    void setCallback(AdListenerBinder remoteCallback) throws RemoteException;

    void setCallbackListener(AdCallbackListener remoteCallback) throws RemoteException;

    void setDebugListener(RewardedVideoListener debugListener) throws RemoteException;

    IVideoController getVideoController() throws RemoteException;

    void setPlacement(String placement) throws RemoteException;

    void setFlags(BooleanFlagsParcelable flags) throws RemoteException;

    void setRenderedAdListener(CustomRenderedAdListener renderer) throws RemoteException;

    void setRemoteCallback(RemoteCallback onComplete) throws RemoteException;

    /**
     * Extras come back as a Bundle, so they travel as key-value data rather than typed fields.
     */
    Bundle getAdExtras() throws RemoteException;

    void setParcelableInt(ParcelableInt videoOptionsParcel) throws RemoteException;

    void setIntParcelable(IntParcelable impressionParcel) throws RemoteException;

    void setMetadataListener(AdMetadataChangedListener listener) throws RemoteException;

    String getAdUnitId() throws RemoteException;

    IAdCallbackListener getAdCallback() throws RemoteException;

    /**
     * Paired with getAdCallback; the same IAdCallbackListener type flows in both directions.
     */
    void setAdCallback(IAdCallbackListener callback) throws RemoteException;

    void setServiceInterface(ServiceInterface dispatcher) throws RemoteException;

    void setAdInterface(AdInterface postProcessor) throws RemoteException;

    void setOwnerService(ServiceInterface2 owner, String id) throws RemoteException;
}
