/*
 * Client proxy for the INativeContentAd binder interface. Each method sends one transaction code
 * whose number matches the case it reaches in NativeContentAdStub; getters read a reply in the
 * order the stub writes it and recycle it, while destroy, reportTouchEvent and recordImpression
 * read nothing back. Bundle arguments go out through ParcelUtils.writeTyped, the counterpart of
 * the stub's readTypedObject.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class NativeContentAdProxy extends RemoteInterfaceBase implements NativeContentAd {
    NativeContentAdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeContentAd");
    }

    @Override
    public final String getBody() {
        // Code 3 reads the body; headline, call to action, call-to-action text and advertiser use
        // codes 5, 7, 8 and 17 the same way.
        Parcel transactForReply = transactForReply(3, obtainRequestParcel());
        String readString = transactForReply.readString();
        transactForReply.recycle();
        return readString;
    }

    @Override
    public final AttributionInfo getLogo() {
        // Code 15 returns attribution info: a null binder gives null, a same-process binder its
        // local AttributionInfo, any other an AttributionInfoProxy.
        Parcel transactForReply = transactForReply(15, obtainRequestParcel());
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
    public final String getCallToAction() {
        Parcel transactForReply = transactForReply(7, obtainRequestParcel());
        String readString = transactForReply.readString();
        transactForReply.recycle();
        return readString;
    }

    @Override
    public final String getHeadline() {
        Parcel transactForReply = transactForReply(5, obtainRequestParcel());
        String readString = transactForReply.readString();
        transactForReply.recycle();
        return readString;
    }

    @Override
    public final List getImages() {
        Parcel transactForReply = transactForReply(4, obtainRequestParcel());
        // Code 4; the stub writes the list with writeList, and NativeAdWrapper only keeps elements
        // that are IBinder.
        ArrayList readArrayList = ParcelUtils.readArrayList(transactForReply);
        transactForReply.recycle();
        return readArrayList;
    }

    @Override
    public final IObjectWrapper getMediaView() {
        // Code 2; NativeAdWrapper's getPayload returns this wrapper.
        Parcel transactForReply = transactForReply(2, obtainRequestParcel());
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return asInterface;
    }

    @Override
    public final String getCallToActionText() {
        Parcel transactForReply = transactForReply(8, obtainRequestParcel());
        String readString = transactForReply.readString();
        transactForReply.recycle();
        return readString;
    }

    @Override
    public final IVideoController getVideoController() {
        Parcel transactForReply = transactForReply(11, obtainRequestParcel());
        // Code 11; NativeAdWrapper.getAction calls this twice per call, which means two
        // transactions.
        IVideoController asInterface = VideoControllerStub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return asInterface;
    }

    @Override
    public final NativeAdImage getLogoImage() {
        // Code 6 returns the logo image, resolved against the INativeAdImage descriptor or wrapped
        // in a NativeAdImageProxy.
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
    public final Bundle getExtras() {
        Parcel transactForReply = transactForReply(9, obtainRequestParcel());
        // Code 9; the stub writes this value with ParcelUtils.writeBundle.
        Bundle bundle = ParcelUtils.createParcelable(transactForReply, Bundle.CREATOR);
        transactForReply.recycle();
        return bundle;
    }

    @Override
    public final void destroy() {
        // Code 10; no reply is read.
        transactOneway(10, obtainRequestParcel());
    }

    @Override
    public final void reportTouchEvent(Bundle bundle) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        // The bundle is written with writeTyped, which the stub's case 12 reads back with
        // readTypedObject.
        ParcelUtils.writeTyped(obtainRequestParcel, bundle);
        transactOneway(12, obtainRequestParcel);
    }

    @Override
    public final boolean isCustomClickAllowed(Bundle bundle) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtils.writeTyped(obtainRequestParcel, bundle);
        // Code 13 is the only bundle call here that waits for a reply, to read the boolean the
        // stub writes with writeBoolean.
        Parcel transactForReply = transactForReply(13, obtainRequestParcel);
        boolean readBoolean = ParcelUtils.readBoolean(transactForReply);
        transactForReply.recycle();
        return readBoolean;
    }

    @Override
    public final void recordImpression(Bundle bundle) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtils.writeTyped(obtainRequestParcel, bundle);
        // Code 14; like reportTouchEvent, nothing is read back.
        transactOneway(14, obtainRequestParcel);
    }

    @Override
    public final IObjectWrapper getImage() {
        // Code 16 returns an object wrapper, unlike getImages, which returns a list.
        Parcel transactForReply = transactForReply(16, obtainRequestParcel());
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return asInterface;
    }

    @Override
    public final String getAdvertiser() {
        // Code 17 is the highest code the stub handles.
        Parcel transactForReply = transactForReply(17, obtainRequestParcel());
        String readString = transactForReply.readString();
        transactForReply.recycle();
        return readString;
    }
}
