/*
 * Forwards each native app-install ad mapper call over a Binder to a remote object. Getters build
 * a request parcel with obtainRequestParcel, call transactForReply with a method code, read one
 * value from the reply, recycle the reply and return the value. Void calls write any view wrappers
 * into the request parcel and send it with transactOneway, reading nothing back. For every code,
 * the reads and writes here must match what the remote side writes and reads for that same code.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Binder proxy for the remote native app-install ad mapper; each call is sent as a numbered transaction.
 */
public final class NativeAppInstallAdMapperProxy extends RemoteInterfaceBase implements AdInfoInterface {
    NativeAppInstallAdMapperProxy(IBinder remote) {
        // Binder interface descriptor naming the remote mapper these transactions address.
        super(remote, "com.google.android.gms.ads.internal.mediation.client.INativeAppInstallAdMapper");
    }

    @Override
    public final String getHeadline() {
        // Code 2 returns the headline as a string; the reply must be read in the order the remote
        // side wrote it.
        Parcel _reply = transactForReply(2, obtainRequestParcel());
        String _result = _reply.readString();
        // Recycle only after reading, since a recycled parcel returns to Android's pool and must
        // not be used again.
        _reply.recycle();
        return _result;
    }

    @Override
    public final AttributionInfo getIcon() {
        Parcel _reply = transactForReply(19, obtainRequestParcel());
        // The reply carries a binder, which AttributionInfoStub.asInterface turns into a callable
        // interface.
        AttributionInfo _result = AttributionInfoStub.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return _result;
    }

    @Override
    public final IObjectWrapper getAdChoices() {
        Parcel _reply = transactForReply(21, obtainRequestParcel());
        IObjectWrapper _result = IObjectWrapper.Stub.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return _result;
    }

    @Override
    public final String getBody() {
        Parcel _reply = transactForReply(6, obtainRequestParcel());
        String _result = _reply.readString();
        _reply.recycle();
        return _result;
    }

    @Override
    public final String getCallToAction() {
        Parcel _reply = transactForReply(4, obtainRequestParcel());
        String _result = _reply.readString();
        _reply.recycle();
        return _result;
    }

    @Override
    public final List getImagesList() {
        Parcel _reply = transactForReply(3, obtainRequestParcel());
        // Returned as a raw list, so element types are not checked here.
        ArrayList _result = ParcelUtils.readList(_reply);
        _reply.recycle();
        return _result;
    }

    @Override
    public final void recordImpression() {
        // Sent through transactOneway, so there is no reply parcel to read or recycle.
        transactOneway(10, obtainRequestParcel());
    }

    @Override
    public final String getStore() {
        Parcel _reply = transactForReply(9, obtainRequestParcel());
        String _result = _reply.readString();
        _reply.recycle();
        return _result;
    }

    @Override
    public final NativeAdImage getStarRating() {
        Parcel _reply = transactForReply(5, obtainRequestParcel());
        NativeAdImage _result = NativeAdImageStub.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return _result;
    }

    @Override
    public final double getStarRatingValue() {
        Parcel _reply = transactForReply(7, obtainRequestParcel());
        // The star rating value arrives as a double rather than a string.
        double _result = _reply.readDouble();
        _reply.recycle();
        return _result;
    }

    @Override
    public final String getAdvertiser() {
        Parcel _reply = transactForReply(8, obtainRequestParcel());
        String _result = _reply.readString();
        _reply.recycle();
        return _result;
    }

    @Override
    public final void trackViews(IObjectWrapper view, IObjectWrapper view2, IObjectWrapper view3) {
        Parcel _data = obtainRequestParcel();
        // The three wrappers are written in argument order, and the remote side has to read them
        // back in that same order for code 22.
        ParcelUtils.writeStrongInterface(_data, view);
        ParcelUtils.writeStrongInterface(_data, view2);
        ParcelUtils.writeStrongInterface(_data, view3);
        transactOneway(22, _data);
    }

    @Override
    public final void untrackView(IObjectWrapper view) {
        Parcel _data = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(_data, view);
        transactOneway(16, _data);
    }

    @Override
    public final boolean hasVideoContent() {
        Parcel _reply = transactForReply(13, obtainRequestParcel());
        // Booleans go through ParcelUtils.readBoolean instead of a direct Parcel read.
        boolean _result = ParcelUtils.readBoolean(_reply);
        _reply.recycle();
        return _result;
    }

    @Override
    public final IObjectWrapper getMediaView() {
        Parcel _reply = transactForReply(20, obtainRequestParcel());
        IObjectWrapper _result = IObjectWrapper.Stub.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return _result;
    }

    @Override
    public final IObjectWrapper getAdChoicesView() {
        Parcel _reply = transactForReply(18, obtainRequestParcel());
        IObjectWrapper _result = IObjectWrapper.Stub.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return _result;
    }

    @Override
    public final void setAdChoicesView(IObjectWrapper view) {
        Parcel _data = obtainRequestParcel();
        // Only the view wrapper is sent; code 11 reads no reply.
        ParcelUtils.writeStrongInterface(_data, view);
        transactOneway(11, _data);
    }

    @Override
    public final boolean getOverrideClickHandling() {
        Parcel _reply = transactForReply(14, obtainRequestParcel());
        boolean _result = ParcelUtils.readBoolean(_reply);
        _reply.recycle();
        return _result;
    }

    @Override
    public final Bundle getExtras() {
        Parcel _reply = transactForReply(15, obtainRequestParcel());
        // The Bundle is rebuilt from the reply with Bundle.CREATOR via
        // ParcelUtils.createParcelable.
        Bundle _result = ParcelUtils.createParcelable(_reply, Bundle.CREATOR);
        _reply.recycle();
        return _result;
    }

    @Override
    public final IVideoController getVideoController() {
        Parcel _reply = transactForReply(17, obtainRequestParcel());
        // The returned binder is wrapped by VideoControllerStub as a controller for the ad's
        // video.
        IVideoController _result = VideoControllerStub.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return _result;
    }

    @Override
    public final void handleClick(IObjectWrapper view) {
        Parcel _data = obtainRequestParcel();
        // Code 12 carries the clicked view wrapper one-way, like the other void calls.
        ParcelUtils.writeStrongInterface(_data, view);
        transactOneway(12, _data);
    }

    // No transaction code for this call is known (the stub shows none), so it is not sent.
    @Override
    public final boolean getOverrideImpressionRecording() {
        return false;
    }
}
