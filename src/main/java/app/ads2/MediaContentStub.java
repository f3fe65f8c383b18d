/*
 * Serves the IMediaContent binder interface on the receiving side by decoding transaction codes
 * and calling the abstract MediaContent methods a subclass supplies. Codes run from 2 to 9: four
 * getters that return floats, a boolean or interfaces, a media view setter, and a listener setter.
 * Every handled case writes the no-exception marker before any result, so the caller reads the
 * status first and then the value.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.BaseStub;
import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class MediaContentStub extends BaseStub implements MediaContent {
    
    public MediaContentStub() {
        // This descriptor must equal the one the calling proxy writes as its interface token.
        super("com.google.android.gms.ads.internal.formats.client.IMediaContent");
    }
    
    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        IInterface obj;
        switch (code) {
            // Code 2 returns the aspect ratio as a float, for example 1.7777 for a 16 by 9 video.
            case 2:
            	float aspectRatio = getAspectRatio();
                reply.writeNoException();
                reply.writeFloat(aspectRatio);
                break;
            case 3:
            	// The incoming binder is turned into an IObjectWrapper before it reaches the
            	// subclass.
            	setMediaView(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
            	break;
            case 4:
            	obj = getMediaView();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, obj);
            	break;
            case 5:
            	float duration = getDuration();
                reply.writeNoException();
                reply.writeFloat(duration);
            	break;
            case 6:
            	float currentTime = getCurrentTime();
                reply.writeNoException();
                reply.writeFloat(currentTime);
            	break;
            case 7:
            	obj = getVideoController();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, obj);
            	break;
            case 8:
            	boolean hasVideo = hasVideoContent();
                reply.writeNoException();
                ParcelUtils.writeBoolean(reply, hasVideo);
            	break;
            // A null binder is passed on as a null listener. A listener from this process is used
            // directly, and a remote one is wrapped in MediaContentChangedListenerProxy.
            case 9: {
                IBinder binder = data.readStrongBinder();
                MediaContentChangedListener listener;
                if (binder == null) {
                    listener = null;
                } else {
                    IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnMediaContentChangedListener");
                    listener = queryLocalInterface instanceof MediaContentChangedListener
                            ? (MediaContentChangedListener) queryLocalInterface
                            : new MediaContentChangedListenerProxy(binder);
                }
            	setVideoLifecycleCallbacks(listener);
                reply.writeNoException();
				break;
            }
            // Unknown codes return false so the caller can treat the transaction as unhandled.
            default:
				return false;
        }
        return true;
    }
}
