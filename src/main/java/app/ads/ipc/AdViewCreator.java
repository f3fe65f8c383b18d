package app.ads.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import app.dynamic.ObjectWrapper;

/**
 * Binder interface. Both factories take two wrapped objects plus a name and an int, and can throw
 * RemoteException.
 */
public interface AdViewCreator extends IInterface {
    ObjectWrapper createAdView(ObjectWrapper objectWrapper, String name, int value, ObjectWrapper objectWrapper2) throws RemoteException;

    ObjectWrapper createNativeAdView(ObjectWrapper objectWrapper, String name, int value, ObjectWrapper objectWrapper2) throws RemoteException;

}
