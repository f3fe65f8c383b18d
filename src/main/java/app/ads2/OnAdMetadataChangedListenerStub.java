package app.ads2;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.nd;

public abstract class OnAdMetadataChangedListenerStub extends nd implements Callback7 {
    public static Callback7 asInterface(IBinder iBinder) {
        // A null binder gives a null listener.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOnAdMetadataChangedListener");
        // A same-process binder yields its own local object. Otherwise calls go through an
        // AdMetadataChangedProxy.
        if (queryLocalInterface instanceof Callback7) {
            return (Callback7) queryLocalInterface;
        }
        return new AdMetadataChangedProxy(iBinder);
    }

    protected OnAdMetadataChangedListenerStub() {
        super(null);
    }
}
