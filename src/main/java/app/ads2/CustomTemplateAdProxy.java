package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class CustomTemplateAdProxy
        extends RemoteInterfaceBase
        implements CustomTemplateAd {
    CustomTemplateAdProxy(IBinder paramIBinder) {
        super(paramIBinder, "com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
    }

    /**
     * Transaction code 10 sends the wrapper as a strong binder and reads back a boolean reply.
     */
    public final boolean registerClickListener(IObjectWrapper paramIObjectWrapper) {
        Parcel localParcel1 = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(localParcel1, paramIObjectWrapper);
        Parcel localParcel2 = transactForReply(10, localParcel1);
        boolean bool = ParcelUtils.readBoolean(localParcel2);
        localParcel2.recycle();
        return bool;
    }

    /**
     * Transaction code 9. The reply binder is turned into a wrapper before the reply parcel is
     * recycled, because the parcel cannot be read afterwards.
     */
    public final IObjectWrapper getContextWrapper() {
        Parcel localParcel = transactForReply(9, obtainRequestParcel());
        IObjectWrapper localIObjectWrapper = IObjectWrapper.Stub.asInterface(localParcel.readStrongBinder());
        localParcel.recycle();
        return localIObjectWrapper;
    }

    /**
     * Transaction code 4 returns the template id, which is null if the remote side wrote a null
     * string.
     */
    public final String getCustomTemplateId() {
        Parcel localParcel = transactForReply(4, obtainRequestParcel());
        String str = localParcel.readString();
        localParcel.recycle();
        return str;
    }
}
