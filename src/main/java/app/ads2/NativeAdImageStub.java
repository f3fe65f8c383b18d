/*
 * Serves the INativeAdImage interface on the receiving side and picks the right implementation for
 * a binder. asInterface returns the local object when the binder belongs to this process and a
 * NativeAdImageProxy otherwise. dispatchTransaction maps codes 1 to 5 onto the getters and writes
 * each result after the no-exception marker.
 */
package app.ads2;

import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.BaseStub;
import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class NativeAdImageStub extends BaseStub implements NativeAdImage {
    
    /**
     * Returns null for a null binder, the same object for a local one, and a new proxy for a
     * remote one.
     */
    public static NativeAdImage asInterface(IBinder iBinder) {
        NativeAdImage iface = null;
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
        // A local object whose class does not implement NativeAdImage falls through to the proxy
        // branch.
        if (queryLocalInterface instanceof NativeAdImage) {
            iface = (NativeAdImage) queryLocalInterface;
        }
        if (iface == null) {
            return new NativeAdImageProxy(iBinder);
        }
        return iface;
    }
    
    public NativeAdImageStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
    }
    
    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Uri uri;
        int size;
        switch (code) {
            case 1:
            	IObjectWrapper res = getImage();
                reply.writeNoException();
                // A null result is written through the same helper the proxy reads with
                // readStrongBinder.
                ParcelUtils.writeStrongInterface(reply, res);
                break;
            case 2:
            	uri = this.getUri();
                reply.writeNoException();
                ParcelUtils.writeParcelable(reply, uri);
                break;
            case 3:
            	double scale = this.getScale();
                reply.writeNoException();
                reply.writeDouble(scale);
            	break;
            case 4:
            	size = this.getWidth();
                reply.writeNoException();
                reply.writeInt(size);
                break;
            case 5:
            	size = this.getHeight();
                reply.writeNoException();
                reply.writeInt(size);
                break;
            // Codes outside 1 to 5 return false and write nothing into the reply.
            default:
                return false;
        }
        
        return true;
    }
}
