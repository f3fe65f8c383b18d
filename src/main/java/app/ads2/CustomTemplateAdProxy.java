/*
 * Client-side proxy for a remote custom template ad. Each method takes a request parcel from
 * obtainRequestParcel, writes any arguments in order and sends it with a fixed transaction code
 * from 1 to 15. Methods with a result use transactForReply, read the value from the reply and
 * recycle it; calls with no result use transactOneway and read nothing back. Codes and argument
 * order must match what the remote side expects.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class CustomTemplateAdProxy
        extends RemoteInterfaceBase
        implements CustomTemplateAd {
    CustomTemplateAdProxy(IBinder paramIBinder) {
        super(paramIBinder, "com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
    }

    /**
     * Code 10 sends the wrapper's binder and returns the remote boolean answer.
     */
    public final boolean registerClickListener(IObjectWrapper paramIObjectWrapper) {
        Parcel localParcel1 = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(localParcel1, paramIObjectWrapper);
        Parcel localParcel2 = transactForReply(10, localParcel1);
        boolean bool = ParcelUtils.readBoolean(localParcel2);
        localParcel2.recycle();
        return bool;
    }

    /**
     * Code 9 with no arguments; the returned binder goes through IObjectWrapper.Stub.asInterface,
     * so a null binder gives null.
     */
    public final IObjectWrapper getContextWrapper() {
        Parcel localParcel = transactForReply(9, obtainRequestParcel());
        IObjectWrapper localIObjectWrapper = IObjectWrapper.Stub.asInterface(localParcel.readStrongBinder());
        localParcel.recycle();
        return localIObjectWrapper;
    }

    public final String getCustomTemplateId() {
        Parcel localParcel = transactForReply(4, obtainRequestParcel());
        String templateId = localParcel.readString();
        localParcel.recycle();
        return templateId;
    }

    /**
     * Code 1. For example, getAssetString("headline") writes that name, and the reply's single
     * string, possibly null, is returned.
     */
    @Override
    public final String getAssetString(String assetName) {
        Parcel parcel = obtainRequestParcel();
        parcel.writeString(assetName);
        Parcel reply = transactForReply(1, parcel);
        String value = reply.readString();
        reply.recycle();
        return value;
    }

    /**
     * Code 2 with the asset name; the reply binder becomes a NativeAdImage through
     * NativeAdImageStub.asInterface.
     */
    @Override
    public final NativeAdImage getAssetImage(String assetName) {
        Parcel parcel = obtainRequestParcel();
        parcel.writeString(assetName);
        Parcel reply = transactForReply(2, parcel);
        NativeAdImage image = NativeAdImageStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return image;
    }

    /**
     * Code 3; createStringArrayList gives null when the remote side wrote a null list.
     */
    @Override
    public final List<String> getAvailableAssetNames() {
        Parcel reply = transactForReply(3, obtainRequestParcel());
        List<String> names = reply.createStringArrayList();
        reply.recycle();
        return names;
    }

    /**
     * Code 5 sends the asset name and reads no reply.
     */
    @Override
    public final void performClick(String assetName) {
        Parcel parcel = obtainRequestParcel();
        parcel.writeString(assetName);
        transactOneway(5, parcel);
    }

    /**
     * Code 6 with an empty request; destroy below does the same with code 8.
     */
    @Override
    public final void recordImpression() {
        transactOneway(6, obtainRequestParcel());
    }

    @Override
    public final IVideoController getVideoController() {
        Parcel reply = transactForReply(7, obtainRequestParcel());
        IVideoController controller = VideoControllerStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return controller;
    }

    @Override
    public final void destroy() {
        transactOneway(8, obtainRequestParcel());
    }

    @Override
    public final IObjectWrapper getMediaView() {
        Parcel reply = transactForReply(11, obtainRequestParcel());
        IObjectWrapper mediaView = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return mediaView;
    }

    @Override
    public final boolean hasVideoContent() {
        Parcel reply = transactForReply(12, obtainRequestParcel());
        boolean value = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return value;
    }

    @Override
    public final boolean isMediaMuted() {
        Parcel reply = transactForReply(13, obtainRequestParcel());
        boolean value = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return value;
    }

    /**
     * Code 14 sends the wrapper as a strong binder with no reply read; cancelClick below sends
     * code 15 with no data.
     */
    @Override
    public final void setClickHandler(IObjectWrapper objectWrapper) {
        Parcel parcel = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(parcel, objectWrapper);
        transactOneway(14, parcel);
    }

    @Override
    public final void cancelClick() {
        transactOneway(15, obtainRequestParcel());
    }
}
