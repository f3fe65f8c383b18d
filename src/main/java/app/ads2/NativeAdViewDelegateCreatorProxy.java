/*
 * Asks a remote INativeAdViewDelegateCreator to build a view delegate. The three wrappers and the
 * int style are written in a fixed order and sent with code 1, and the raw binder from the reply
 * is returned.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class NativeAdViewDelegateCreatorProxy extends RemoteInterfaceBase implements NativeAdViewDelegateCreator {
    
    NativeAdViewDelegateCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator");
    }
    
    @Override
    public final IBinder createNativeAdViewDelegate(IObjectWrapper objectWrapper, IObjectWrapper objectWrapper2, IObjectWrapper objectWrapper3, int i) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        // The receiving side reads these arguments in this same order, so reordering the writes
        // would mix up the views.
        ParcelUtils.writeStrongInterface(obtainAndWriteInterfaceToken, objectWrapper);
        ParcelUtils.writeStrongInterface(obtainAndWriteInterfaceToken, objectWrapper2);
        ParcelUtils.writeStrongInterface(obtainAndWriteInterfaceToken, objectWrapper3);
        obtainAndWriteInterfaceToken.writeInt(i);
        Parcel transactForReply = transactForReply(1, obtainAndWriteInterfaceToken);
        // The binder is returned unwrapped, which leaves turning it into an interface to the
        // caller.
        IBinder readStrongBinder = transactForReply.readStrongBinder();
        transactForReply.recycle();
        return readStrongBinder;
    }
}
