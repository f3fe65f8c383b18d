/*
 * Receiving side of the video-controller binder interface: subclasses implement the
 * IVideoController calls, and dispatchTransaction maps each incoming code to one of them. Commands
 * (play, pause, mute, setCallback, stop) fall through to a shared reply that carries only the
 * no-exception marker. Queries write that marker and then their value. asInterface turns a binder
 * into an IVideoController, using the local object when the binder belongs to this process and a
 * VideoControllerStub2 wrapper otherwise.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class VideoControllerStub extends BaseStub implements IVideoController {
    public VideoControllerStub() {
        super("com.google.android.gms.ads.internal.client.IVideoController");
    }

    /**
     * Returns null for a null binder, so callers must handle a null result.
     */
    public static IVideoController asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface interface_ = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoController");
        return (interface_ instanceof IVideoController) ? 
                (IVideoController) interface_ : new VideoControllerStub2(binder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                play();
                break;
            case 2:
                pause();
                break;
            case 3:
                // The flag is read with ParcelUtils.readBoolean, so the caller must encode it the
                // same way.
                mute(ParcelUtils.readBoolean(data));
                break;
            case 4:
                // Query replies put the no-exception marker first and the value second, the order
                // in which the caller reads them; for example, code 6 yields the marker followed
                // by getDuration's float.
                boolean isMuted = isMuted();
                reply.writeNoException();
                ParcelUtils.writeBoolean(reply, isMuted);
                return true;
            case 5:
                int state = getPlaybackState();
                reply.writeNoException();
                reply.writeInt(state);
                return true;
            case 6:
                float duration = getDuration();
                reply.writeNoException();
                reply.writeFloat(duration);
                return true;
            case 7:
                float aspectRatio = getAspectRatio();
                reply.writeNoException();
                reply.writeFloat(aspectRatio);
                return true;
            case 8:
                // A null binder installs a null callback; a binder from this process is used as
                // is, and any other is wrapped in VideoLifecycleProxy.
                IBinder callbackBinder = data.readStrongBinder();
                ServiceCallback callback = null;
                if (callbackBinder != null) {
                    IInterface interface_ = callbackBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
                    callback = interface_ instanceof ServiceCallback ? 
                            (ServiceCallback) interface_ : new VideoLifecycleProxy(callbackBinder);
                }
                setCallback(callback);
                break;
            case 9:
                float currentTime = getCurrentTime();
                reply.writeNoException();
                reply.writeFloat(currentTime);
                return true;
            case 10:
                boolean isPlaying = isClickToExpandEnabled();
                reply.writeNoException();
                ParcelUtils.writeBoolean(reply, isPlaying);
                return true;
            case 11:
                ServiceCallback videoCallback = getCallback();
                reply.writeNoException();
                // Sends back the same kind of callback that code 8 installs.
                ParcelUtils.writeStrongInterface(reply, videoCallback);
                return true;
            case 12:
                boolean hasCustomControls = isCustomControlsEnabled();
                reply.writeNoException();
                ParcelUtils.writeBoolean(reply, hasCustomControls);
                return true;
            case 13:
                stop();
                break;
            default:
                return false;
        }
        // Shared ending for the commands that break out of the switch (codes 1, 2, 3, 8 and 13),
        // whose reply holds only the no-exception marker.
        reply.writeNoException();
        return true;
    }
}
