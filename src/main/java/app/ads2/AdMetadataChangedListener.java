/*
 * Binder interface with a single callback, fired when ad metadata changes.
 */
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdMetadataChangedListener extends IInterface {
   void onMetadataChanged() throws RemoteException;
}
