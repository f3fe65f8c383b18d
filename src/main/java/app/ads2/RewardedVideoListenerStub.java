/*
 * The receiving side of the rewarded-video listener binder interface. asInterface turns an IBinder
 * into a RewardedVideoListener. dispatchTransaction decodes each incoming transaction code into a
 * call on one of the abstract listener methods that a subclass implements.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class RewardedVideoListenerStub extends BaseStub implements RewardedVideoListener {
    public RewardedVideoListenerStub() {
        super("com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener");
    }

    /**
     * Returns the local object directly when the binder belongs to this process and implements the
     * interface; otherwise it wraps the binder in a proxy. A null binder gives null.
     */
    public static RewardedVideoListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener");
        if (queryLocalInterface instanceof RewardedVideoListener) {
            return (RewardedVideoListener) queryLocalInterface;
        }
        return new RewardedVideoListenerProxy(iBinder);
    }

    @Override // com.google.android.gms.internal.ads.BaseStub
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                onLoaded();
                break;
            case 2:
                onOpened();
                break;
            case 3:
                onStarted();
                break;
            case 4:
                onClosed();
                break;
            // The reward item arrives as a binder and is resolved the same way as in asInterface:
            // the local object first, otherwise a RewardItemProxy. A null binder passes null to
            // onRewarded.
            case 5: {
                IBinder binder = data.readStrongBinder();
                RewardItem rewardItem;
                if (binder == null) {
                    rewardItem = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.reward.client.IRewardItem");
                    rewardItem = localInterface instanceof RewardItem ? (RewardItem) localInterface : new RewardItemProxy(binder);
                }
                onRewarded(rewardItem);
                break;
            }
            case 6:
                onLeftApplication();
                break;
            case 7:
                onFailedToLoad(data.readInt());
                break;
            case 8:
                onCompleted();
                break;
            // Unknown codes return false without writing a reply. Known codes fall through to
            // write a no-exception header, which tells the remote caller the call succeeded.
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
