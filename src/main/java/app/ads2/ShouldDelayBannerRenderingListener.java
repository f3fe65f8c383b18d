/*
 * Binder interface that answers whether banner rendering should be delayed for a given wrapped
 * object, possibly failing with RemoteException.
 */
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract interface ShouldDelayBannerRenderingListener
        extends IInterface {
    public abstract boolean shouldDelayBannerRendering(IObjectWrapper paramIObjectWrapper) throws RemoteException;
}
