/*
 * Client proxy that implements IUnifiedNativeAd over a binder carrying the INativeAppInstallAd
 * descriptor. Each method writes its arguments into a request parcel and sends one transaction
 * code; getters wait for a reply, read the value in the order the remote side wrote it and recycle
 * the reply, while destroy, recordImpression and reportTouchEvent read nothing back. The codes
 * must match the remote side's numbering, or each call reaches a different method.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class NativeAppInstallAdProxy extends RemoteInterfaceBase implements IUnifiedNativeAd {
    NativeAppInstallAdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAppInstallAd");
    }

    @Override
    public final String getBody() {
        // Code 3; the reply holds one string, which may be null.
        Parcel transactForReply = transactForReply(3, obtainRequestParcel());
        String readString = transactForReply.readString();
        transactForReply.recycle();
        return readString;
    }

    @Override
    public final AttributionInfo getImage() {
        // getImage uses code 17 and returns an AttributionInfo, not an image object: a null binder
        // yields null, a same-process binder its local object, any other an AttributionInfoProxy.
        Parcel transactForReply = transactForReply(17, obtainRequestParcel());
        IBinder readStrongBinder = transactForReply.readStrongBinder();
        AttributionInfo attributionInfo;
        if (readStrongBinder == null) {
            attributionInfo = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IAttributionInfo");
            attributionInfo = queryLocalInterface instanceof AttributionInfo ? (AttributionInfo) queryLocalInterface : new AttributionInfoProxy(readStrongBinder);
        }
        transactForReply.recycle();
        return attributionInfo;
    }

    @Override
    public final String getPrice() {
        Parcel transactForReply = transactForReply(7, obtainRequestParcel());
        String readString = transactForReply.readString();
        transactForReply.recycle();
        return readString;
    }

    @Override
    public final String getStore() {
        // Code 5 reads the store string; getAdvertiser uses code 9 the same way.
        Parcel transactForReply = transactForReply(5, obtainRequestParcel());
        String readString = transactForReply.readString();
        transactForReply.recycle();
        return readString;
    }

    @Override
    public final List getImages() {
        Parcel transactForReply = transactForReply(4, obtainRequestParcel());
        // Code 4; the list's elements are whatever ParcelUtils.readArrayList decodes, so callers
        // must check their types.
        ArrayList readArrayList = ParcelUtils.readArrayList(transactForReply);
        transactForReply.recycle();
        return readArrayList;
    }

    @Override
    public final String getCallToAction() {
        Parcel transactForReply = transactForReply(10, obtainRequestParcel());
        String readString = transactForReply.readString();
        transactForReply.recycle();
        return readString;
    }

    @Override
    public final NativeAdImage getIcon() {
        // Code 6 returns the icon; resolution follows getImage but against the INativeAdImage
        // descriptor.
        Parcel transactForReply = transactForReply(6, obtainRequestParcel());
        IBinder readStrongBinder = transactForReply.readStrongBinder();
        NativeAdImage nativeAdImage;
        if (readStrongBinder == null) {
            nativeAdImage = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
            nativeAdImage = queryLocalInterface instanceof NativeAdImage ? (NativeAdImage) queryLocalInterface : new NativeAdImageProxy(readStrongBinder);
        }
        transactForReply.recycle();
        return nativeAdImage;
    }

    @Override
    public final IObjectWrapper getAdChoicesContent() {
        Parcel transactForReply = transactForReply(2, obtainRequestParcel());
        // Code 2; IObjectWrapper.Stub.asInterface turns the reply binder into a wrapper.
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return asInterface;
    }

    @Override
    public final double getStarRating() {
        Parcel transactForReply = transactForReply(8, obtainRequestParcel());
        // Code 8 replies with a raw double, so the reply must be read with readDouble, not as a
        // string.
        double readDouble = transactForReply.readDouble();
        transactForReply.recycle();
        return readDouble;
    }

    @Override
    public final String getAdvertiser() {
        Parcel transactForReply = transactForReply(9, obtainRequestParcel());
        String readString = transactForReply.readString();
        transactForReply.recycle();
        return readString;
    }

    @Override
    public final IVideoController getVideoController() {
        Parcel transactForReply = transactForReply(13, obtainRequestParcel());
        // Code 13; VideoControllerStub.asInterface resolves the binder.
        IVideoController asInterface = VideoControllerStub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return asInterface;
    }

    @Override
    public final Bundle getExtras() {
        Parcel transactForReply = transactForReply(11, obtainRequestParcel());
        // Code 11 returns the extras Bundle, rebuilt through Bundle.CREATOR.
        Bundle bundle = ParcelUtils.createParcelable(transactForReply, Bundle.CREATOR);
        transactForReply.recycle();
        return bundle;
    }

    @Override
    public final void destroy() {
        // Code 12; nothing is read back.
        transactOneway(12, obtainRequestParcel());
    }

    @Override
    public final void recordImpression(Bundle bundle) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        // The bundle is written before sending, with code 14 and no reply read.
        ParcelUtils.writeParcelable(obtainRequestParcel, bundle);
        transactOneway(14, obtainRequestParcel);
    }

    @Override
    public final boolean performClick(Bundle bundle) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtils.writeParcelable(obtainRequestParcel, bundle);
        // Unlike recordImpression and reportTouchEvent, performClick (code 15) waits for the reply
        // to read the boolean result.
        Parcel transactForReply = transactForReply(15, obtainRequestParcel);
        boolean readBoolean = ParcelUtils.readBoolean(transactForReply);
        transactForReply.recycle();
        return readBoolean;
    }

    @Override
    public final void reportTouchEvent(Bundle bundle) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtils.writeParcelable(obtainRequestParcel, bundle);
        transactOneway(16, obtainRequestParcel);
    }

    @Override
    public final IObjectWrapper getMediaView() {
        // Code 18; works like getAdChoicesContent but for the media view.
        Parcel transactForReply = transactForReply(18, obtainRequestParcel());
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return asInterface;
    }

    @Override
    public final String getHeadline() {
        // Code 19 reads the headline string.
        Parcel transactForReply = transactForReply(19, obtainRequestParcel());
        String readString = transactForReply.readString();
        transactForReply.recycle();
        return readString;
    }
}
