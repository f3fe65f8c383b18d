/*
 * Client proxy that forwards shouldDelayBannerRendering over a binder and returns the remote
 * answer.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class ShouldDelayBannerRenderingListenerProxy
        extends RemoteInterfaceBase
        implements ShouldDelayBannerRenderingListener {

    ShouldDelayBannerRenderingListenerProxy(IBinder paramIBinder) {
        super(paramIBinder, "com.google.android.gms.ads.internal.formats.client.IShouldDelayBannerRenderingListener");
    }

    /**
     * Writes the wrapper as a strong binder and sends transaction code 2. The boolean read from
     * the reply is the result, and the reply parcel is recycled after reading.
     */
    public final boolean shouldDelayBannerRendering(IObjectWrapper paramIObjectWrapper) {
        Parcel localParcel = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(localParcel, paramIObjectWrapper);
        Parcel localParcel2 = transactForReply(2, localParcel);
        boolean bool = ParcelUtils.readBoolean(localParcel2);
        localParcel2.recycle();
        return bool;
    }
}
