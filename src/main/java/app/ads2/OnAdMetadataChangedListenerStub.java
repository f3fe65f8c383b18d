/*
 * Base for binder stubs of the ad metadata listener, plus a helper that turns an IBinder into that
 * listener interface.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class OnAdMetadataChangedListenerStub extends BaseStub implements AdMetadataChangedListener {
    public static AdMetadataChangedListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A stub in the same process is returned directly with no parceling, and any other binder
        // is wrapped in a proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOnAdMetadataChangedListener");
        if (queryLocalInterface instanceof AdMetadataChangedListener) {
            return (AdMetadataChangedListener) queryLocalInterface;
        }
        return new AdMetadataChangedProxy(iBinder);
    }

    protected OnAdMetadataChangedListenerStub() {
        super("com.google.android.gms.ads.internal.client.IOnAdMetadataChangedListener");
    }
}
