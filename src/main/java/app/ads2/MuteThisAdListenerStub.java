/*
 * Binder stub for the IMuteThisAdListener interface. asInterface turns a raw IBinder into an
 * AdRequestCallback.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class MuteThisAdListenerStub extends BaseStub implements AdRequestCallback {
    public static AdRequestCallback asInterface(IBinder iBinder) {
        // A null binder yields null.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMuteThisAdListener");
        // A binder in the same process returns its local implementation; otherwise calls go
        // through a MuteListenerProxy.
        return queryLocalInterface instanceof AdRequestCallback ? (AdRequestCallback) queryLocalInterface : new MuteListenerProxy(iBinder);
    }

    protected MuteThisAdListenerStub() {
        super("com.google.android.gms.ads.internal.client.IMuteThisAdListener");
    }

}
