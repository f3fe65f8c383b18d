/*
 * Client-side Binder proxy for a remote ad manager. Each method builds a request parcel with
 * obtainRequestParcel, writes its arguments through ParcelUtils and sends it with a fixed
 * transaction code. Setters and commands use transactOneway and get no reply. Getters use
 * transactForReply, read one value from the reply and recycle the reply before returning.
 * Binder-typed results are resolved the same way each time: a null binder gives null, a local
 * object of the wanted type is used directly, and any other binder is wrapped in a proxy.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class AdManagerProxy extends RemoteInterfaceBase implements AdManagerInterface {
    /**
     * Keeps the remote binder and this descriptor string in the base class; every call below goes
     * through that binder.
     */
    AdManagerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdManager");
    }

    @Override
    public final AdSize getAdSize() {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        // The AdSize is read with AdSize.CREATOR before recycle, because a recycled parcel goes
        // back to the pool and may be reused.
        Parcel transactForReply = transactForReply(12, obtainAndWriteInterfaceToken);
        AdSize adSize = ParcelUtils.readParcelable(transactForReply, AdSize.CREATOR);
        transactForReply.recycle();
        return adSize;
    }

    @Override
    public final void pause() {
        // Sends code 5 with no arguments. pause, resume (6), destroy (2) and showInterstitial (9)
        // differ only in the code they send.
        transactOneway(5, obtainRequestParcel());
    }

    @Override
    public final void resume() {
        transactOneway(6, obtainRequestParcel());
    }

    @Override
    public final void setImmersive(boolean z) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        // The flag is written with ParcelUtils.writeBoolean, so the remote side must read it with
        // the matching reader at the same position.
        ParcelUtils.writeBoolean(obtainAndWriteInterfaceToken, z);
        transactOneway(34, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void setManualImpressionsEnabled(boolean z) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        ParcelUtils.writeBoolean(obtainAndWriteInterfaceToken, z);
        transactOneway(22, obtainAndWriteInterfaceToken);
    }

    @Override
    public final Bundle getAdExtras() {
        Parcel transactForReply = transactForReply(37, obtainRequestParcel());
        // The Bundle comes back through Bundle.CREATOR by way of ParcelUtils.readParcelable and is
        // returned as that helper yields it.
        Bundle bundle = ParcelUtils.readParcelable(transactForReply, Bundle.CREATOR);
        transactForReply.recycle();
        return bundle;
    }

    @Override
    public final void destroy() {
        transactOneway(2, obtainRequestParcel());
    }

    @Override
    public final IObjectWrapper getWrappedView() {
        Parcel transactForReply = transactForReply(1, obtainRequestParcel());
        // asInterface turns the strong binder into a local object or a proxy, and it returns null
        // when the binder is null.
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return asInterface;
    }

    @Override
    public final IVideoController getVideoController() {
        IVideoController videoControllerStub;
        Parcel transactForReply = transactForReply(26, obtainRequestParcel());
        IBinder readStrongBinder = transactForReply.readStrongBinder();
        // A null binder in the reply means there is no controller, so null is returned.
        if (readStrongBinder == null) {
            videoControllerStub = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoController");
            // queryLocalInterface finds an object only when the controller lives in this process,
            // and then that object is used directly.
            if (queryLocalInterface instanceof IVideoController) {
                videoControllerStub = (IVideoController) queryLocalInterface;
            } else {
                // Otherwise the binder is wrapped in VideoControllerStub2 so that calls reach the
                // remote controller.
                videoControllerStub = new VideoControllerStub2(readStrongBinder);
            }
        }
        transactForReply.recycle();
        return videoControllerStub;
    }

    @Override
    public final VersionInfo2 getAdMetadata() {
        VersionInfo2 versionInfo2;
        Parcel transactForReply = transactForReply(41, obtainRequestParcel());
        // Resolves the result the same way as getVideoController, but under the IResponseInfo
        // descriptor, with ResponseInfoProxy as the wrapper.
        IBinder readStrongBinder = transactForReply.readStrongBinder();
        if (readStrongBinder == null) {
            versionInfo2 = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IResponseInfo");
            if (queryLocalInterface instanceof VersionInfo2) {
                versionInfo2 = (VersionInfo2) queryLocalInterface;
            } else {
                versionInfo2 = new ResponseInfoProxy(readStrongBinder);
            }
        }
        transactForReply.recycle();
        return versionInfo2;
    }

    @Override
    public final String getMediationAdapterClassName() {
        Parcel transactForReply = transactForReply(31, obtainRequestParcel());
        // readString gives null when the remote side wrote a null string.
        String readString = transactForReply.readString();
        transactForReply.recycle();
        return readString;
    }

    @Override
    public final void setRemoteCallback(RemoteCallback listenerSet) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        // Every listener setter passes its argument through ParcelUtils.writeStrongInterface and
        // sends one-way, so the call returns without waiting for the remote side.
        ParcelUtils.writeStrongInterface(obtainAndWriteInterfaceToken, listenerSet);
        transactOneway(42, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void setCallbackListener(AdCallbackListener callback) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(obtainAndWriteInterfaceToken, callback);
        transactOneway(20, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void setAppEventListener(AppEventReceiver delegate) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(obtainAndWriteInterfaceToken, delegate);
        transactOneway(8, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void setAdCallback(IAdCallbackListener callback) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(obtainAndWriteInterfaceToken, callback);
        transactOneway(7, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void setRenderedAdListener(CustomRenderedAdListener listener) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(obtainAndWriteInterfaceToken, listener);
        transactOneway(19, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void showInterstitial() {
        transactOneway(9, obtainRequestParcel());
    }

    @Override
    public final void setFlags(BooleanFlagsParcelable options) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        // Parcelable arguments go through ParcelUtils.writeParcelable; setAdSize and loadAd use
        // the same helper.
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, options);
        transactOneway(29, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void setAdSize(AdSize adSize) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, adSize);
        transactOneway(13, obtainAndWriteInterfaceToken);
    }

    @Override
    public final boolean loadAd(AdRequestParcel request) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, request);
        // This is the only call here that both writes an argument and waits for a reply. Its
        // boolean is read with ParcelUtils.readBoolean before the reply is recycled.
        Parcel transactForReply = transactForReply(4, obtainAndWriteInterfaceToken);
        boolean booleanField = ParcelUtils.readBoolean(transactForReply);
        transactForReply.recycle();
        return booleanField;
    }

    @Override
    public final void setMetadataListener(AdMetadataChangedListener listener) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(obtainAndWriteInterfaceToken, listener);
        transactOneway(36, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void setDebugListener(RewardedVideoListener listener) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(obtainAndWriteInterfaceToken, listener);
        transactOneway(24, obtainAndWriteInterfaceToken);
    }

    @Override
    public final String getMediationVersion() {
        Parcel transactForReply = transactForReply(35, obtainRequestParcel());
        String readString = transactForReply.readString();
        transactForReply.recycle();
        return readString;
    }

    // The calls below have no known transaction code (no stub of IAdManager shows
    // one), so they are not sent.
    @Override
    public final boolean isLoading() {
        // Callers always get false from isLoading and isReady, whatever state the remote manager
        // is in.
        return false;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void stopLoading() {
    }

    @Override
    public final void clearAds() {
    }

    @Override
    public final void setUserId(String userId) {
    }

    @Override
    public final AppEventReceiver getAppEventListener() {
        // The getters in this group return null, so callers must handle a null listener, ad unit
        // id or callback.
        return null;
    }

    @Override
    public final void setCallback(AdListenerBinder remoteCallback) {
    }

    @Override
    public final void setPlacement(String placement) {
    }

    @Override
    public final void setParcelableInt(ParcelableInt videoOptionsParcel) {
    }

    @Override
    public final void setIntParcelable(IntParcelable impressionParcel) {
    }

    @Override
    public final String getAdUnitId() {
        return null;
    }

    @Override
    public final IAdCallbackListener getAdCallback() {
        return null;
    }

    @Override
    public final void setServiceInterface(ServiceInterface dispatcher) {
    }

    @Override
    public final void setAdInterface(AdInterface postProcessor) {
    }

    @Override
    public final void setOwnerService(ServiceInterface2 owner, String id) {
    }
}
