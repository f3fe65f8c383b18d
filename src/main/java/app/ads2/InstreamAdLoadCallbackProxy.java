/*
 * Client-side binder proxy for the instream ad load callback. Each method writes its argument into
 * a request parcel and sends it as a one-way transaction.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

public final class InstreamAdLoadCallbackProxy extends RemoteInterfaceBase implements ServiceCallbackInterface {
    InstreamAdLoadCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.instream.client.IInstreamAdLoadCallback");
    }

    @Override
    public final void onResultReceived(IAdManager iAdManager) {
        Parcel obtain = obtainRequestParcel();
        ParcelUtils.writeInterface(obtain, iAdManager);
        transactOneway(1, obtain);
    }

    @Override
    public final void onErrorReceived(int errorCode) {
        Parcel obtain = obtainRequestParcel();
        obtain.writeInt(errorCode);
        // Code 2 marks the error call and code 1 the result call, and the remote side tells them
        // apart only by this number.
        transactOneway(2, obtain);
    }
}
