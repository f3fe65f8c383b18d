/*
 * Client-side Binder proxy for the remote INativeContentAdMapper interface. Most methods get a
 * request parcel from obtainRequestParcel, write their arguments, and send it under a fixed
 * transaction code. Methods that return a value use transactForReply, read exactly one value from
 * the reply and then recycle that reply parcel. Methods that return nothing, such as destroy,
 * trackViews, untrackView, handleClick and recordImpression with a wrapper, use transactOneway and
 * read no reply. Only the number selects the remote method, so each code and the order of written
 * arguments must match the remote side's table exactly.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class NativeContentAdMapperProxy extends RemoteInterfaceBase implements NativeAdInterface {
    /**
     * The binder and interface descriptor are handed to the base class, which builds and sends the
     * parcels.
     */
    NativeContentAdMapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.INativeContentAdMapper");
    }

    @Override
    public final String getBody() {
        // Code 2 returns one string read from the reply, which can be null if the remote side
        // wrote null.
        Parcel obtainRequestParcel = obtainRequestParcel();
        Parcel transactForReply = transactForReply(2, obtainRequestParcel);
        String readString = transactForReply.readString();
        transactForReply.recycle();
        return readString;
    }

    @Override
    public final AttributionInfo getIcon() {
        Parcel obtainRequestParcel = obtainRequestParcel();
        // Code 19 returns a binder, which AttributionInfoStub.asInterface wraps as an
        // AttributionInfo.
        Parcel transactForReply = transactForReply(19, obtainRequestParcel);
        AttributionInfo asInterface = AttributionInfoStub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return asInterface;
    }

    @Override
    public final IObjectWrapper getCallToActionWrapper() {
        Parcel obtainRequestParcel = obtainRequestParcel();
        // Code 21 returns a binder, which is wrapped as an IObjectWrapper.
        Parcel transactForReply = transactForReply(21, obtainRequestParcel);
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return asInterface;
    }

    @Override
    public final String getCallToAction() {
        Parcel obtainRequestParcel = obtainRequestParcel();
        // Code 6 returns the call-to-action text.
        Parcel transactForReply = transactForReply(6, obtainRequestParcel);
        String readString = transactForReply.readString();
        transactForReply.recycle();
        return readString;
    }

    @Override
    public final String getAdvertiser() {
        Parcel obtainRequestParcel = obtainRequestParcel();
        // Code 4 returns the advertiser string.
        Parcel transactForReply = transactForReply(4, obtainRequestParcel);
        String readString = transactForReply.readString();
        transactForReply.recycle();
        return readString;
    }

    @Override
    public final List getImages() {
        Parcel obtainRequestParcel = obtainRequestParcel();
        Parcel transactForReply = transactForReply(3, obtainRequestParcel);
        // Code 3; the raw List type leaves the element types unchecked for callers.
        ArrayList readArrayList = ParcelUtils.readList(transactForReply);
        transactForReply.recycle();
        return readArrayList;
    }

    @Override
    public final void destroy() {
        // One-way code 8 with an empty request; no reply parcel is read.
        transactOneway(8, obtainRequestParcel());
    }

    @Override
    public final String getStore() {
        Parcel obtainRequestParcel = obtainRequestParcel();
        // Code 7 returns the store string.
        Parcel transactForReply = transactForReply(7, obtainRequestParcel);
        String readString = transactForReply.readString();
        transactForReply.recycle();
        return readString;
    }

    @Override
    public final void trackViews(IObjectWrapper objectWrapper, IObjectWrapper objectWrapper2, IObjectWrapper objectWrapper3) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        // The three wrappers are written in this order, and the remote side must read them in the
        // same order under code 22.
        ParcelUtils.writeStrongInterface(obtainRequestParcel, objectWrapper);
        ParcelUtils.writeStrongInterface(obtainRequestParcel, objectWrapper2);
        ParcelUtils.writeStrongInterface(obtainRequestParcel, objectWrapper3);
        transactOneway(22, obtainRequestParcel);
    }

    @Override
    public final void untrackView(IObjectWrapper objectWrapper) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(obtainRequestParcel, objectWrapper);
        // One-way code 14 carries the single wrapper.
        transactOneway(14, obtainRequestParcel);
    }

    @Override
    public final boolean getOverrideImpressionRecording() {
        Parcel obtainRequestParcel = obtainRequestParcel();
        Parcel transactForReply = transactForReply(11, obtainRequestParcel);
        // Code 11; ParcelUtils.readBoolean decodes the flag from the reply.
        boolean result = ParcelUtils.readBoolean(transactForReply);
        transactForReply.recycle();
        return result;
    }

    @Override
    public final IObjectWrapper getMediatedWrapper() {
        Parcel obtainRequestParcel = obtainRequestParcel();
        // Code 20 returns a binder, which is wrapped as an IObjectWrapper.
        Parcel transactForReply = transactForReply(20, obtainRequestParcel);
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return asInterface;
    }

    @Override
    public final IObjectWrapper getOverrideClickHandling() {
        Parcel obtainRequestParcel = obtainRequestParcel();
        // Code 15 returns a binder wrapper rather than a boolean, despite the method name.
        Parcel transactForReply = transactForReply(15, obtainRequestParcel);
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return asInterface;
    }

    @Override
    public final void recordImpression(IObjectWrapper objectWrapper) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(obtainRequestParcel, objectWrapper);
        // One-way code 9, unlike the no-argument recordImpression below, which sends nothing.
        transactOneway(9, obtainRequestParcel);
    }

    @Override
    public final boolean hasVideoContent() {
        Parcel obtainRequestParcel = obtainRequestParcel();
        // Code 12 returns a boolean decoded the same way as code 11.
        Parcel transactForReply = transactForReply(12, obtainRequestParcel);
        boolean result = ParcelUtils.readBoolean(transactForReply);
        transactForReply.recycle();
        return result;
    }

    @Override
    public final Bundle getExtras() {
        Parcel obtainRequestParcel = obtainRequestParcel();
        Parcel transactForReply = transactForReply(13, obtainRequestParcel);
        // Code 13; the Bundle is rebuilt through Bundle.CREATOR using ParcelUtils.readParcelable.
        Bundle bundle = ParcelUtils.readParcelable(transactForReply, Bundle.CREATOR);
        transactForReply.recycle();
        return bundle;
    }

    @Override
    public final IVideoController getVideoController() {
        Parcel obtainRequestParcel = obtainRequestParcel();
        Parcel transactForReply = transactForReply(16, obtainRequestParcel);
        // Code 16 returns a binder, which VideoControllerStub.asInterface wraps.
        IVideoController asInterface = VideoControllerStub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return asInterface;
    }

    @Override
    public final void handleClick(IObjectWrapper objectWrapper) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(obtainRequestParcel, objectWrapper);
        // One-way code 10 sends the clicked view's wrapper.
        transactOneway(10, obtainRequestParcel);
    }

    @Override
    public final NativeAdImage getMediaView() {
        Parcel obtainRequestParcel = obtainRequestParcel();
        Parcel transactForReply = transactForReply(5, obtainRequestParcel);
        // Code 5 returns a binder, which NativeAdImageStub.asInterface wraps as a NativeAdImage.
        NativeAdImage asInterface = NativeAdImageStub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return asInterface;
    }

    // No transaction code for this call is known (the stub shows none), so it is not sent.
    @Override
    public final void recordImpression() {
    }
}
