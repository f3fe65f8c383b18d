/*
 * Decodes a call by its code: codes 1 to 11 read the wrapped object (plus an int for 2 and 9, a
 * reward for 7) and call the matching callback, 12 reads a Bundle; any other code returns false
 * and writes no reply.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.BaseStub;

// Stand-in for the ad SDK's stub of IMediationRewardedVideoAdListener:
// takes the calls that MediationRewardedVideoListenerProxy sends, by the same codes.
public abstract class BaseCallback extends BaseStub implements AdCallback {
    public BaseCallback() {
        super("com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
    }

    public static AdCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
        return local instanceof AdCallback ? (AdCallback) local : new MediationRewardedVideoListenerProxy(binder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                onHide(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            case 2:
                onCode(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readInt());
                break;
            case 3:
                onDismiss(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            case 4:
                onReady(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            case 5:
                onLoad(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            case 6:
                onClose(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            case 7:
                onPayload(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), ParcelUtils.readParcelable(data, RewardInfo.CREATOR));
                break;
            case 8:
                onExpand(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            case 9:
                onError(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readInt());
                break;
            case 10:
                onResize(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            case 11:
                onShow(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            case 12:
                notifyBundle(ParcelUtils.readParcelable(data, Bundle.CREATOR));
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
