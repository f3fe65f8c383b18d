/*
 * Client side of the media-content binder interface: each call fills a parcel from
 * obtainRequestParcel and sends a transaction numbered 2 to 9. Getters wait for the reply, read a
 * single value from it and recycle it before returning. Binder results are converted with the
 * matching asInterface helper, and setters send through transactOneway without reading a reply.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class MediaContentProxy extends RemoteInterfaceBase implements MediaContent {
    MediaContentProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IMediaContent");
    }

    @Override
    public final IObjectWrapper getMediaView() {
        Parcel transactForReply = transactForReply(4, obtainRequestParcel());
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactForReply.readStrongBinder());
        // Recycle only after the binder has been read; the parcel may be reused once returned to
        // the pool, so reading after this would see foreign data.
        transactForReply.recycle();
        return asInterface;
    }

    @Override
    public final float getAspectRatio() {
        Parcel transactForReply = transactForReply(2, obtainRequestParcel());
        float aspectRatio = transactForReply.readFloat();
        transactForReply.recycle();
        return aspectRatio;
    }

    @Override
    public final void setMediaView(IObjectWrapper objectWrapper) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(obtainRequestParcel, objectWrapper);
        // The wrapper is written as a strong binder, which is how it reaches the remote side as a
        // live object.
        transactOneway(3, obtainRequestParcel);
    }

    @Override
    public final float getDuration() {
        Parcel transactForReply = transactForReply(5, obtainRequestParcel());
        float duration = transactForReply.readFloat();
        transactForReply.recycle();
        return duration;
    }

    @Override
    public final float getCurrentTime() {
        Parcel transactForReply = transactForReply(6, obtainRequestParcel());
        float currentTime = transactForReply.readFloat();
        transactForReply.recycle();
        return currentTime;
    }

    @Override
    public final IVideoController getVideoController() {
        Parcel transactForReply = transactForReply(7, obtainRequestParcel());
        IVideoController videoController = VideoControllerStub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return videoController;
    }

    @Override
    public final boolean hasVideoContent() {
        Parcel transactForReply = transactForReply(8, obtainRequestParcel());
        // ParcelUtils.readBoolean decodes the reply's boolean, so the remote side must write it in
        // the matching form.
        boolean hasVideoContent = ParcelUtils.readBoolean(transactForReply);
        transactForReply.recycle();
        return hasVideoContent;
    }

    @Override
    public final void setVideoLifecycleCallbacks(MediaContentChangedListener mediaContentChangedListener) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(obtainRequestParcel, mediaContentChangedListener);
        transactOneway(9, obtainRequestParcel);
    }
}
