/*
 * Client-side binder proxy for the rewarded video ad creator interface. It writes a wrapped
 * object, request params and an engine type into a parcel, runs transaction code 1 and returns the
 * binder from the reply.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class RewardedVideoAdCreatorProxy extends RemoteInterfaceBase implements SignalsRequestService {
    RewardedVideoAdCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdCreator");
    }

    @Override
    public final IBinder requestSignals(IObjectWrapper objectWrapper, IAdStorage adRequestParams, int engineType) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        // Arguments go in the order the remote side reads them: wrapper, params, then the int.
        ParcelUtils.writeValue(obtainRequestParcel, objectWrapper);
        ParcelUtils.writeValue(obtainRequestParcel, adRequestParams);
        obtainRequestParcel.writeInt(engineType);
        Parcel transactForReply = transactForReply(1, obtainRequestParcel);
        IBinder readStrongBinder = transactForReply.readStrongBinder();
        // The reply parcel is recycled only after the binder has been read from it.
        transactForReply.recycle();
        return readStrongBinder;
    }
}
