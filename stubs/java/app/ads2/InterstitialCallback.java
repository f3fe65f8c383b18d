package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

// Stand-in for the ad SDK's RTB interstitial callback interface: told of success, or of a failure with its message.
public interface InterstitialCallback extends IInterface {
    void onSuccess() throws RemoteException;

    void onFailure(String error) throws RemoteException;
}
