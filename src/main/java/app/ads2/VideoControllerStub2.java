/*
 * Client-side proxy that maps each video controller call onto one binder transaction. Commands
 * such as play, pause, mute, stop and setCallback are sent one way with no reply. Getters wait for
 * a reply parcel and read one value from it: a float, an int, a boolean through ParcelUtils, or a
 * binder. Request parcels come from obtainRequestParcel in the base.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Binder proxy for IVideoController. Codes 1 to 13 must match VideoControllerStub's numbering, and
 * every reply parcel is recycled once its value is read.
 */
public final class VideoControllerStub2 extends RemoteInterfaceBase implements IVideoController {
    VideoControllerStub2(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IVideoController");
    }

    @Override
    public final float getCurrentTime() {
        // The reply holds one float, which is read before the parcel is recycled because a
        // recycled parcel must not be read.
        Parcel transactForReply = transactForReply(9, obtainRequestParcel());
        float readFloat = transactForReply.readFloat();
        transactForReply.recycle();
        return readFloat;
    }

    @Override
    public final ServiceCallback getCallback() {
        ServiceCallback callbacks;
        Parcel transactForReply = transactForReply(11, obtainRequestParcel());
        // A null binder from the other side gives a null callback rather than a proxy.
        IBinder readStrongBinder = transactForReply.readStrongBinder();
        if (readStrongBinder == null) {
            callbacks = null;
        } else {
            // If the binder lives in this process its local object is returned directly; otherwise
            // it is wrapped in a VideoLifecycleProxy that calls across processes.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
            if (queryLocalInterface instanceof ServiceCallback) {
                callbacks = (ServiceCallback) queryLocalInterface;
            } else {
                callbacks = new VideoLifecycleProxy(readStrongBinder);
            }
        }
        transactForReply.recycle();
        return callbacks;
    }

    @Override
    public final float getDuration() {
        Parcel transactForReply = transactForReply(6, obtainRequestParcel());
        float readFloat = transactForReply.readFloat();
        transactForReply.recycle();
        return readFloat;
    }

    @Override
    public final float getAspectRatio() {
        Parcel transactForReply = transactForReply(7, obtainRequestParcel());
        float readFloat = transactForReply.readFloat();
        transactForReply.recycle();
        return readFloat;
    }

    @Override
    public final void setCallback(ServiceCallback callbacks) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        // The callback is the only argument and is written through ParcelUtils.writeInterface
        // before the one-way send.
        ParcelUtils.writeInterface(obtainRequestParcel, callbacks);
        transactOneway(8, obtainRequestParcel);
    }

    @Override
    public final void play() {
        transactOneway(1, obtainRequestParcel());
    }

    @Override
    public final void pause() {
        transactOneway(2, obtainRequestParcel());
    }

    @Override
    public final void mute(boolean muted) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        // The flag is written with ParcelUtils.writeBoolean, and the boolean getters read with
        // ParcelUtils.readBoolean, so both directions share one boolean encoding.
        ParcelUtils.writeBoolean(obtainRequestParcel, muted);
        transactOneway(3, obtainRequestParcel);
    }

    @Override
    public final boolean isMuted() {
        Parcel transactForReply = transactForReply(4, obtainRequestParcel());
        boolean muted = ParcelUtils.readBoolean(transactForReply);
        transactForReply.recycle();
        return muted;
    }

    @Override
    public final int getPlaybackState() {
        Parcel transactForReply = transactForReply(5, obtainRequestParcel());
        // The playback state comes back as a raw int, passed through with no range check.
        int state = transactForReply.readInt();
        transactForReply.recycle();
        return state;
    }

    @Override
    public final boolean isClickToExpandEnabled() {
        Parcel transactForReply = transactForReply(10, obtainRequestParcel());
        boolean enabled = ParcelUtils.readBoolean(transactForReply);
        transactForReply.recycle();
        return enabled;
    }

    @Override
    public final boolean isCustomControlsEnabled() {
        Parcel transactForReply = transactForReply(12, obtainRequestParcel());
        boolean enabled = ParcelUtils.readBoolean(transactForReply);
        transactForReply.recycle();
        return enabled;
    }

    @Override
    public final void stop() {
        // Stop uses the highest code, 13, and like play and pause carries no arguments.
        transactOneway(13, obtainRequestParcel());
    }
}
