package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

// Stand-in for the ad SDK's binder proxy of INativeAdViewHolderDelegate:
// the three calls under the codes NativeAdViewHolderDelegateStub dispatches (1 detach, 2 recycle, 3 attach).
final class NativeAdViewHolderDelegateProxy extends RemoteInterfaceBase implements NativeAdViewHolderDelegate {
    NativeAdViewHolderDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegate");
    }

    @Override
    public final void onViewAttached(IObjectWrapper param) {
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(request, param);
        transactOneway(3, request);
    }

    @Override
    public final void onViewDetached(IObjectWrapper param) {
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(request, param);
        transactOneway(1, request);
    }

    @Override
    public final void onViewRecycled() {
        transactOneway(2, obtainRequestParcel());
    }
}
