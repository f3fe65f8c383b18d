/*
 * Binder interface with two calls that each take a wrapped object, a name and an int and return a
 * wrapped object, plus an int version getter and two int-returning status calls that take a flag.
 * Every call can throw RemoteException.
 */
package app.ads.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface AdManagerCreator extends IInterface {
    IObjectWrapper createBannerAd(IObjectWrapper objectWrapper, String name, int value) throws RemoteException;

    IObjectWrapper createInterstitialAd(IObjectWrapper objectWrapper, String name, int value) throws RemoteException;

    int getVersion() throws RemoteException;

    int queryAdStatus(IObjectWrapper objectWrapper, String name, boolean flag) throws RemoteException;

    int requestAdStatus(IObjectWrapper objectWrapper, String name, boolean flag) throws RemoteException;

}
