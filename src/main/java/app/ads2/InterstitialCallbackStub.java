/*
 * Binder receiving side of the interstitial RTB callback: code 2 calls onSuccess, and code 3 reads
 * one string and passes it to onFailure.
 */
package app.ads2;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class InterstitialCallbackStub extends BaseStub implements InterstitialCallback {
    public InterstitialCallbackStub() {
        super("com.google.android.gms.ads.internal.mediation.client.rtb.IInterstitialCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Any other code returns false without writing a reply; handled codes write a no-exception
        // header and return true.
        if (code != 2) {
            if (code != 3) {
                return false;
            }
            String paramType = data.readString();
            onFailure(paramType);
        } else {
            onSuccess();
        }
        reply.writeNoException();
        return true;
    }
}
