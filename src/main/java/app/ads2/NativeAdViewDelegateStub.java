/*
 * Serves the INativeAdViewDelegate interface on the receiving side and picks the right
 * implementation for a binder. dispatchTransaction decodes codes 1 to 9, reads the arguments in
 * the order the proxy wrote them, and calls the abstract methods a subclass provides. Only code 2
 * writes a result. The other handled codes share one no-exception marker after the switch.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;
import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class NativeAdViewDelegateStub extends BaseStub implements NativeAdViewDelegate {
    
    /**
     * Returns null for a null binder, the local object when it implements the interface, and a new
     * proxy otherwise.
     */
    public static NativeAdViewDelegate asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
        if (queryLocalInterface instanceof NativeAdViewDelegate) {
            return (NativeAdViewDelegate) queryLocalInterface;
        }
        return new NativeAdViewDelegateProxy(iBinder);
    }
    
    public NativeAdViewDelegateStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
    }
    
    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        IObjectWrapper obj;
		MediaContent obj2;
		switch (code) {
            case 1:
            	setAssetView(data.readString(), IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
				break;
            case 2:
            	obj = getAssetView(data.readString());
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, obj);
            	// Returns at once because the marker and the result are already written, so the
            	// shared marker after the switch is not added a second time.
            	return true;
            case 3:
            	setAdChoicesView(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
            	break;
            case 4:
            	destroy();
            	break;
            case 5:
            	setViewVisibility(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readInt());
            	break;
            case 6:
            	setOverlayView(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
            	break;
            case 7:
            	setClickHandler(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
            	break;
            case 8: {
                // Null stays null, a MediaContent from this process is used as is, and a remote
                // one is wrapped in MediaContentProxy.
                IBinder binder = data.readStrongBinder();
                if (binder == null) {
                    obj2 = null;
                } else {
                    IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IMediaContent");
                    obj2 = queryLocalInterface instanceof MediaContent
                            ? (MediaContent) queryLocalInterface
                            : new MediaContentProxy(binder);
                }
                setMediaContent(obj2);
                break;
            }
            case 9:
            	setTrackingView(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
				break;
            default:
				// Unknown codes return false before any marker is written to the reply.
				return false;
        }
        // Every handled code that returns no value reaches this marker.
        reply.writeNoException();
        return true;
    }
}
