/*
 * Receives binder calls for the IAdClickListener descriptor and forwards them to notifyDestroyed,
 * which subclasses implement.
 */
package app.ads2;

import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class AdClickListenerStub extends BaseStub implements AdCallbackListener {
    public AdClickListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAdClickListener");
    }

    @Override
    protected final boolean dispatchTransaction(int n, Parcel parcel, Parcel parcel2, int n2) {
        // Only code 1 is handled; every other code returns false and writes no reply.
        if (n == 1) {
            notifyDestroyed();
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
