package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

public final class AdLoaderProxy extends RemoteInterfaceBase implements RemoteAdService2 {
    AdLoaderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdLoader");
    }

    /**
     * Sends the request as one-way transaction code 1. The remote side must map code 1 to this
     * call.
     */
    @Override
    public final void onRequest(AdRequestParcel adRequestParcel) {
        Parcel obtain = obtainRequestParcel();
        ParcelUtils.writeParcelable(obtain, adRequestParcel);
        transactOneway(1, obtain);
    }

    // The calls below have no known transaction code (no stub of IAdLoader shows
    // one), so they are not sent.
    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final String getToken() {
        return null;
    }

    @Override
    public final String getAdId() {
        return null;
    }

    @Override
    public final void onEvent(AdRequestParcel adRequestParcel, int eventType) {
    }
}
