// Stand-in for the ad SDK's rewarded ad load callback interface: what a
// rewarded ad's loader tells when its load ends.
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

public interface RewardedLoadCallback extends IInterface {
    void onRewardedAdLoaded() throws RemoteException;

    void onRewardedAdFailedToLoad(int errorCode) throws RemoteException;
}
