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
        // The binder is read and wrapped before the reply is recycled, since a recycled parcel
        // can't be read.
        Parcel transactForReply = transactForReply(4, obtainRequestParcel());
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return asInterface;
    }
}
