/*
 * Client-side Binder proxy for the ISignalsCallback interface named in its descriptor; each
 * callback writes its id string into a request parcel and sends it with its own transaction code.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

public final class SignalsCallbackProxy extends RemoteInterfaceBase implements IAdLifecycleListener {

    SignalsCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.ISignalsCallback");
    }

    /**
     * Codes 1 for failure and 2 for load identify the method on the receiving side and must stay
     * in step with it.
     */
    @Override
    public final void onAdFailed(String adId) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(adId);
        transactOneway(1, obtainRequestParcel);
    }

    @Override
    public final void onAdLoaded(String adId) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(adId);
        transactOneway(2, obtainRequestParcel);
    }
}
