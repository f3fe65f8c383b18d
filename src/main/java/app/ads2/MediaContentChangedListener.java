/*
 * Binder interface with one callback signalling that media content changed.
 */
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

public interface MediaContentChangedListener extends IInterface {

    void onMediaContentChanged() throws RemoteException;
}
