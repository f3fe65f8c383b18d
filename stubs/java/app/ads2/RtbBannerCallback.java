// Stand-in for the ad SDK's IBannerCallback interface: the two calls
// RtbBannerCallbackStub dispatches, code 1 with the wrapped banner view and code 2 with a failure
// message.
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface RtbBannerCallback extends IInterface {
    void onSuccess(IObjectWrapper view) throws RemoteException;

    void onFailure(String message) throws RemoteException;
}
