/*
 * Binder interface whose two calls each take two wrapped objects, a name and an int, and return a
 * new wrapped object. Either can throw RemoteException.
 */
package app.ads.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface AdViewCreator extends IInterface {
    IObjectWrapper createAdView(IObjectWrapper objectWrapper, String name, int value, IObjectWrapper objectWrapper2) throws RemoteException;

    IObjectWrapper createNativeAdView(IObjectWrapper objectWrapper, String name, int value, IObjectWrapper objectWrapper2) throws RemoteException;

}
