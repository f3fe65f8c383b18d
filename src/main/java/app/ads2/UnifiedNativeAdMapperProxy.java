/*
 * Client-side binder proxy for a native ad mapper. Getters send a numbered transaction, read one
 * typed value from the reply and recycle the reply. Calls that report actions or pass views are
 * sent one-way, with wrapped objects written in argument order. Each code must match the one the
 * remote side dispatches. The reply is recycled only after the value has been read from it.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class UnifiedNativeAdMapperProxy extends RemoteInterfaceBase implements UnifiedNativeAdMapper {
    UnifiedNativeAdMapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
    }

    @Override
    public final void recordImpression() {
        // One-way code 19 with only the interface header. Nothing is returned or read.
        transactOneway(19, obtainRequestParcel());
    }

    @Override
    public final String getHeadline() {
        // Code 2. The reply is read before recycle, since a recycled parcel goes back to Parcel's
        // pool and must not be read again.
        Parcel transactForReply = transactForReply(2, obtainRequestParcel());
        String readString = transactForReply.readString();
        transactForReply.recycle();
        return readString;
    }

    @Override
    public final AttributionInfo getIcon() {
        Parcel transactForReply = transactForReply(12, obtainRequestParcel());
        // The binder read from the reply is wrapped by AttributionInfoStub.asInterface, so the
        // caller gets a local object or a proxy.
        AttributionInfo asInterface = AttributionInfoStub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return asInterface;
    }

    @Override
    public final IObjectWrapper getIconWrapper() {
        // Code 15 gives a wrapper for the icon. Code 12 gives the icon as an AttributionInfo.
        Parcel transactForReply = transactForReply(15, obtainRequestParcel());
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return wrapper;
    }

    @Override
    public final String getBody() {
        Parcel transactForReply = transactForReply(6, obtainRequestParcel());
        String readString = transactForReply.readString();
        transactForReply.recycle();
        return readString;
    }

    @Override
    public final String getCallToAction() {
        Parcel transactForReply = transactForReply(4, obtainRequestParcel());
        String readString = transactForReply.readString();
        transactForReply.recycle();
        return readString;
    }

    @Override
    public final List getImages() {
        Parcel transactForReply = transactForReply(3, obtainRequestParcel());
        // Code 3. ParcelUtils.readList builds the image list from the reply before the parcel is
        // recycled.
        ArrayList images = ParcelUtils.readList(transactForReply);
        transactForReply.recycle();
        return images;
    }

    @Override
    public final NativeAdImage getLogo() {
        Parcel transactForReply = transactForReply(5, obtainRequestParcel());
        // Code 5. The logo binder is wrapped as a NativeAdImage.
        NativeAdImage asInterface = NativeAdImageStub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return asInterface;
    }

    @Override
    public final double getStarRating() {
        Parcel transactForReply = transactForReply(8, obtainRequestParcel());
        // Code 8. The rating is read as a double, so the remote side must write exactly one
        // double.
        double readDouble = transactForReply.readDouble();
        transactForReply.recycle();
        return readDouble;
    }

    @Override
    public final String getStore() {
        Parcel transactForReply = transactForReply(10, obtainRequestParcel());
        String readString = transactForReply.readString();
        transactForReply.recycle();
        return readString;
    }

    @Override
    public final String getPrice() {
        Parcel transactForReply = transactForReply(9, obtainRequestParcel());
        String readString = transactForReply.readString();
        transactForReply.recycle();
        return readString;
    }

    @Override
    public final String getAdvertiser() {
        Parcel transactForReply = transactForReply(7, obtainRequestParcel());
        String readString = transactForReply.readString();
        transactForReply.recycle();
        return readString;
    }

    @Override
    public final void trackViews(IObjectWrapper objectWrapper, IObjectWrapper objectWrapper2, IObjectWrapper objectWrapper3) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        // The three wrappers are written in this order. The receiver for code 21 reads them in the
        // same order.
        ParcelUtils.writeStrongInterface(obtainRequestParcel, objectWrapper);
        ParcelUtils.writeStrongInterface(obtainRequestParcel, objectWrapper2);
        ParcelUtils.writeStrongInterface(obtainRequestParcel, objectWrapper3);
        transactOneway(21, obtainRequestParcel);
    }

    @Override
    public final void untrackView(IObjectWrapper objectWrapper) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(obtainRequestParcel, objectWrapper);
        // Code 22 carries a single wrapper, sent one-way.
        transactOneway(22, obtainRequestParcel);
    }

    @Override
    public final boolean hasVideoContent() {
        Parcel transactForReply = transactForReply(17, obtainRequestParcel());
        // Code 17. ParcelUtils.readBoolean decodes the flag from the reply.
        boolean result = ParcelUtils.readBoolean(transactForReply);
        transactForReply.recycle();
        return result;
    }

    @Override
    public final IObjectWrapper getMediaView() {
        // Codes 14 and 13 both return binders, wrapped through IObjectWrapper.Stub.asInterface.
        Parcel transactForReply = transactForReply(14, obtainRequestParcel());
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return wrapper;
    }

    @Override
    public final IObjectWrapper getAdChoicesContent() {
        Parcel transactForReply = transactForReply(13, obtainRequestParcel());
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return wrapper;
    }

    @Override
    public final void handleClick(IObjectWrapper objectWrapper) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(obtainRequestParcel, objectWrapper);
        // Code 20 passes the clicked view's wrapper one-way, so the caller doesn't wait for the
        // click to be handled.
        transactOneway(20, obtainRequestParcel);
    }

    @Override
    public final boolean getOverrideImpressionRecording() {
        // Code 18 reads a boolean the same way as hasVideoContent.
        Parcel transactForReply = transactForReply(18, obtainRequestParcel());
        boolean result = ParcelUtils.readBoolean(transactForReply);
        transactForReply.recycle();
        return result;
    }

    @Override
    public final Bundle getExtras() {
        Parcel transactForReply = transactForReply(16, obtainRequestParcel());
        // Code 16. The Bundle is rebuilt with Bundle.CREATOR through ParcelUtils.createParcelable.
        Bundle bundle = ParcelUtils.createParcelable(transactForReply, Bundle.CREATOR);
        transactForReply.recycle();
        return bundle;
    }

    @Override
    public final IVideoController getVideoController() {
        Parcel transactForReply = transactForReply(11, obtainRequestParcel());
        // Code 11. The binder is wrapped by VideoControllerStub.asInterface.
        IVideoController asInterface = VideoControllerStub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return asInterface;
    }

    @Override
    public final float getVideoCurrentTime() {
        // Code 23 is current time. Duration uses 25 and aspect ratio uses 24, so the codes don't
        // follow method order.
        Parcel transactForReply = transactForReply(23, obtainRequestParcel());
        float readFloat = transactForReply.readFloat();
        transactForReply.recycle();
        return readFloat;
    }

    @Override
    public final float getVideoDuration() {
        Parcel transactForReply = transactForReply(25, obtainRequestParcel());
        float readFloat = transactForReply.readFloat();
        transactForReply.recycle();
        return readFloat;
    }

    @Override
    public final float getVideoAspectRatio() {
        Parcel transactForReply = transactForReply(24, obtainRequestParcel());
        float readFloat = transactForReply.readFloat();
        transactForReply.recycle();
        return readFloat;
    }

    // No transaction code for this call is known (the stub shows none), so it is not sent.
    @Override
    public final boolean getOverrideClickHandling() {
        return false;
    }
}
