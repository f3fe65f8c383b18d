/*
 * Binder-side receiver for video lifecycle events: dispatchTransaction maps codes 1 to 5 to play,
 * start, playback completed, paused and mute changed. Each handled code calls the matching
 * abstract method, writes the no-exception header and returns true.
 */
package app.ads2;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class VideoLifecycleCallbacksStub extends BaseStub implements ServiceCallback {

    public VideoLifecycleCallbacksStub() {
        super("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                this.onVideoPlay();
                reply.writeNoException();
                return true;
            case 2:
                this.onVideoStart();
                reply.writeNoException();
                return true;
            case 3:
                this.onVideoPlaybackCompleted();
                reply.writeNoException();
                return true;
            case 4:
                this.onVideoPaused();
                reply.writeNoException();
                return true;
            case 5:
                // The mute flag is read with ParcelUtils.readBoolean, so the sender must write it
                // in the matching format.
                boolean muted = ParcelUtils.readBoolean(data);
                this.onVideoMuteChanged(muted);
                reply.writeNoException();
                return true;
            // Unknown codes return false and write nothing to reply.
            default:
                return false;
        }
    }
}
