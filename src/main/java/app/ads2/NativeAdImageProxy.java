/*
 * Calls a remote INativeAdImage through its binder. Each getter gets a request parcel, sends one
 * transaction with a fixed code, reads one value from the reply and recycles the reply. The codes
 * match NativeAdImageStub: 1 image, 2 URI, 3 scale, 4 width, 5 height.
 */
package app.ads2;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class NativeAdImageProxy extends RemoteInterfaceBase implements NativeAdImage {
    
    /**
     * Package-private, so instances come from NativeAdImageStub.asInterface when the binder lives
     * in another process.
     */
    NativeAdImageProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdImage");
    }
    
    @Override
    public final Uri getUri() {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        Parcel transactForReply = transactForReply(2, obtainAndWriteInterfaceToken);
        // Reads the URI the way the stub's writeParcelable wrote it, so the two helpers must stay
        // paired.
        Uri uri = ParcelUtils.readParcelable(transactForReply, Uri.CREATOR);
        // The reply is recycled only after its value has been read, because a recycled parcel may
        // be reused.
        transactForReply.recycle();
        return uri;
    }
    
    @Override
    public final int getHeight() {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        // Code 5 is height and code 4 is width, and swapping them would swap the two values.
        Parcel transactForReply = transactForReply(5, obtainAndWriteInterfaceToken);
        int readInt = transactForReply.readInt();
        transactForReply.recycle();
        return readInt;
    }
    
    @Override
    public final int getWidth() {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        Parcel transactForReply = transactForReply(4, obtainAndWriteInterfaceToken);
        int readInt = transactForReply.readInt();
        transactForReply.recycle();
        return readInt;
    }
    
    @Override
    public final IObjectWrapper getImage() {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        Parcel transactForReply = transactForReply(1, obtainAndWriteInterfaceToken);
        // The strong binder is wrapped back into an IObjectWrapper, so the caller gets an object
        // it can unwrap.
        IObjectWrapper OobjectWrapper_or_abstractwrapper = IObjectWrapper.Stub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return OobjectWrapper_or_abstractwrapper;
    }
    
    @Override
    public final double getScale() {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        Parcel transactForReply = transactForReply(3, obtainAndWriteInterfaceToken);
        // The reply holds a double, so it must be read with readDouble to match the stub's
        // writeDouble.
        double readDouble = transactForReply.readDouble();
        transactForReply.recycle();
        return readDouble;
    }
}
