/*
 * Receives Binder transactions for the signals callback: code 1 passes the parcel's string to
 * onAdFailed, code 2 passes it to onAdLoaded, and any other code returns false without a reply.
 */
package app.ads2;

import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class SignalsCallbackStub extends BaseStub implements IAdLifecycleListener {
    public SignalsCallbackStub() {
        super("com.google.android.gms.ads.internal.mediation.client.rtb.ISignalsCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            onAdFailed(data.readString());
        } else if (code != 2) {
            return false;
        } else {
            onAdLoaded(data.readString());
        }
        reply.writeNoException();
        return true;
    }
}
