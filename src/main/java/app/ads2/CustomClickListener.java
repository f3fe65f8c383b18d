/*
 * Binder interface with one call that reports a custom click, passing a template ad and a string.
 */
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

public interface CustomClickListener extends IInterface {

    void onCustomClick(CustomTemplateAd customTemplateAd, String str) throws RemoteException;
}
