// Stand-in for the binder proxy of the ad request service: each call
// sends the request and the listener, as one-way transactions 1 (ad) and 2 (signals).
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

final class AdRequestProxy extends RemoteInterfaceBase implements IAdRequestService {
    AdRequestProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.request.IAdRequestService");
    }

    @Override
    public void requestAd(AdResponseParcel request, IAdAssetListener listener) {
        send(1, request, listener);
    }

    @Override
    public void requestSignals(AdResponseParcel request, IAdAssetListener listener) {
        send(2, request, listener);
    }

    private void send(int code, AdResponseParcel request, IAdAssetListener listener) {
        Parcel data = obtainRequestParcel();
        ParcelUtils.writeParcelable(data, request);
        data.writeStrongBinder(listener == null ? null : listener.asBinder());
        transactOneway(code, data);
    }
}
