/*
 * Client-side binder proxy that turns each ad listener callback into a one-way transaction on the
 * remote listener descriptor. Each call takes a fresh request parcel from the base, writes any
 * arguments and sends it with a fixed code from 1 to 7, so the receiving side must use the same
 * numbering.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

public final class AdListenerStub extends RemoteInterfaceBase implements IAdCallbackListener {
    AdListenerStub(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdListener");
    }

    @Override
    public final void onAdLeftApplication() {
        transactOneway(1, obtainRequestParcel());
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // The error code is the only argument written before the one-way send with code 2.
        Parcel parcel = obtainRequestParcel();
        parcel.writeInt(errorCode);
        transactOneway(2, parcel);
    }

    @Override
    public final void onAdLoaded() {
        transactOneway(3, obtainRequestParcel());
    }

    @Override
    public final void onAdImpression() {
        transactOneway(4, obtainRequestParcel());
    }

    @Override
    public final void onAdClosed() {
        transactOneway(5, obtainRequestParcel());
    }

    @Override
    public final void onAdClicked() {
        transactOneway(6, obtainRequestParcel());
    }

    @Override
    public final void onAdOpened() {
        transactOneway(7, obtainRequestParcel());
    }

    // No transaction code of this call is known (no stub of IAdListener shows one),
    // so it is not sent.
    @Override
    public final void onAdFailedToLoadWithInfo(ParcelableAdInfo adInfo) {
    }
}
