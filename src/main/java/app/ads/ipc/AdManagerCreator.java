package app.ads.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import app.dynamic.ObjectWrapper;

/**
 * Binder interface for creating ad managers in another process. Every call can throw
 * RemoteException if that process fails or dies.
 */
public interface AdManagerCreator extends IInterface {
    ObjectWrapper createBannerAd(ObjectWrapper objectWrapper, String name, int value) throws RemoteException;

    ObjectWrapper createInterstitialAd(ObjectWrapper objectWrapper, String name, int value) throws RemoteException;

    int getVersion() throws RemoteException;

    int queryAdStatus(ObjectWrapper objectWrapper, String name, boolean flag) throws RemoteException;

    int requestAdStatus(ObjectWrapper objectWrapper, String name, boolean flag) throws RemoteException;

}
