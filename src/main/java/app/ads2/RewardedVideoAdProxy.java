/*
 * Client proxy for a rewarded video ad binder, exposed as InstreamAdInterface. Setters and
 * lifecycle calls (load, show, pause, resume, destroy and their context variants) write at most
 * one argument and send without reading a reply; the query methods isLoaded, isReady,
 * getAdapterClassName, getAdMetadata and getVersionInfo wait for a reply, read one value and
 * recycle it.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Client proxy for a remote IRewardedVideoAd binder: each call writes its arguments and sends one
 * transaction code.
 */
public final class RewardedVideoAdProxy extends RemoteInterfaceBase implements InstreamAdInterface {

    /**
     * Binds every call to the IRewardedVideoAd descriptor.
     */
    RewardedVideoAdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAd");
    }

    // The transaction codes below are those of IRewardedVideoAd in the served play-services-ads-lite.

    @Override
    public final void loadAd(LinkParcelable linkParcelable) {
        Parcel request = obtainRequestParcel();
        // The link parcelable is written through ParcelUtils.writeParcelable before code 1 is
        // sent.
        ParcelUtils.writeParcelable(request, linkParcelable);
        transactOneway(1, request);
    }

    @Override
    public final void show() {
        transactOneway(2, obtainRequestParcel());
    }

    @Override
    public final void setAdCallback(RewardedVideoListener listener) {
        Parcel request = obtainRequestParcel();
        // The listener travels as a binder, so the remote side calls back into this process
        // through it.
        ParcelUtils.writeStrongInterface(request, listener);
        transactOneway(3, request);
    }

    @Override
    public final boolean isLoaded() {
        // Code 5; waits for the reply and reads a single boolean.
        Parcel reply = transactForReply(5, obtainRequestParcel());
        boolean loaded = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return loaded;
    }

    @Override
    public final void pause() {
        transactOneway(6, obtainRequestParcel());
    }

    @Override
    public final void resume() {
        transactOneway(7, obtainRequestParcel());
    }

    @Override
    public final void destroy() {
        transactOneway(8, obtainRequestParcel());
    }

    @Override
    public final void pauseWithContext(IObjectWrapper wrappedObject) {
        // The three WithContext lifecycle calls (codes 9 to 11) and showWithContext (code 18) pass
        // the wrapper as a binder.
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(request, wrappedObject);
        transactOneway(9, request);
    }

    @Override
    public final void resumeWithContext(IObjectWrapper wrappedObject) {
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(request, wrappedObject);
        transactOneway(10, request);
    }

    @Override
    public final void destroyWithContext(IObjectWrapper wrappedObject) {
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(request, wrappedObject);
        transactOneway(11, request);
    }

    @Override
    public final String getAdapterClassName() {
        // Code 12; the reply holds one string, possibly null.
        Parcel reply = transactForReply(12, obtainRequestParcel());
        String name = reply.readString();
        reply.recycle();
        return name;
    }

    @Override
    public final void setUserId(String userId) {
        Parcel request = obtainRequestParcel();
        // Plain strings go out with writeString, as in setAppPackageName and setCustomData.
        request.writeString(userId);
        transactOneway(13, request);
    }

    @Override
    public final void setAdMetadataListener(AdMetadataChangedListener listener) {
        Parcel request = obtainRequestParcel();
        // Code 14; the metadata listener goes as a binder.
        ParcelUtils.writeStrongInterface(request, listener);
        transactOneway(14, request);
    }

    @Override
    public final Bundle getAdMetadata() {
        Parcel reply = transactForReply(15, obtainRequestParcel());
        // Code 15; the Bundle is rebuilt with Bundle.CREATOR.
        Bundle metadata = ParcelUtils.readParcelable(reply, Bundle.CREATOR);
        reply.recycle();
        return metadata;
    }

    @Override
    public final void setEventHandler(JsEventHandler handler) {
        Parcel request = obtainRequestParcel();
        // Code 16 passes the JS event handler as a binder.
        ParcelUtils.writeStrongInterface(request, handler);
        transactOneway(16, request);
    }

    @Override
    public final void setAppPackageName(String packageName) {
        Parcel request = obtainRequestParcel();
        request.writeString(packageName);
        transactOneway(17, request);
    }

    @Override
    public final void showWithContext(IObjectWrapper wrappedObject) {
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(request, wrappedObject);
        transactOneway(18, request);
    }

    @Override
    public final void setCustomData(String customData) {
        Parcel request = obtainRequestParcel();
        request.writeString(customData);
        transactOneway(19, request);
    }

    @Override
    public final void setImmersiveMode(boolean immersiveModeEnabled) {
        Parcel request = obtainRequestParcel();
        // Code 34 stands apart from the others, which all lie in 1 to 21, so it must be kept as is
        // when other codes change.
        ParcelUtils.writeBoolean(request, immersiveModeEnabled);
        transactOneway(34, request);
    }

    @Override
    public final boolean isReady() {
        // Code 20; reads a boolean just like isLoaded but on its own transaction.
        Parcel reply = transactForReply(20, obtainRequestParcel());
        boolean ready = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return ready;
    }

    @Override
    public final VersionInfo2 getVersionInfo() {
        // Code 21: a null binder yields null, a same-process binder its local VersionInfo2 under
        // the IResponseInfo descriptor, any other a ResponseInfoProxy.
        Parcel reply = transactForReply(21, obtainRequestParcel());
        IBinder binder = reply.readStrongBinder();
        VersionInfo2 versionInfo;
        if (binder == null) {
            versionInfo = null;
        } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IResponseInfo");
            versionInfo = local instanceof VersionInfo2 ? (VersionInfo2) local : new ResponseInfoProxy(binder);
        }
        reply.recycle();
        return versionInfo;
    }
}
