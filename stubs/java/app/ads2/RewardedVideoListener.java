package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

// Stand-in for the ad SDK's rewarded video ad listener interface: the
// calls RewardedVideoListenerStub dispatches, by transaction code 1 to 8.
public interface RewardedVideoListener extends IInterface {
    void onLoaded() throws RemoteException;

    void onOpened() throws RemoteException;

    void onStarted() throws RemoteException;

    void onClosed() throws RemoteException;

    void onRewarded(RewardItem rewardItem) throws RemoteException;

    void onLeftApplication() throws RemoteException;

    void onFailedToLoad(int errorCode) throws RemoteException;

    void onCompleted() throws RemoteException;
}
