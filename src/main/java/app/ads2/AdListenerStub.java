package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Binder proxy for IAdListener. Each callback uses a fixed code from 1 to 7, which must match the
 * remote numbering.
 */
public final class AdListenerStub extends RemoteInterfaceBase implements IAdCallbackListener {
    AdListenerStub(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdListener");
    }

    @Override
    public final void onAdSwipeGestureClicked() {
        throwIfWriterClosed(1, obtainRequestParcel());
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        Parcel parcel = obtainRequestParcel();
        // Only the failure callback carries an argument: the error code as one int.
        parcel.writeInt(errorCode);
        throwIfWriterClosed(2, parcel);
    }

    @Override
    public final void onAdLoaded() {
        throwIfWriterClosed(3, obtainRequestParcel());
    }

    @Override
    public final void onAdImpression() {
        throwIfWriterClosed(4, obtainRequestParcel());
    }

    @Override
    public final void onAdClosed() {
        throwIfWriterClosed(5, obtainRequestParcel());
    }

    @Override
    public final void onAdClicked() {
        throwIfWriterClosed(6, obtainRequestParcel());
    }

    @Override
    public final void onAdOpened() {
        throwIfWriterClosed(7, obtainRequestParcel());
    }
}
