/*
 * Binder interface for receiving an ad's click URL and its impression URIs; either call may throw
 * RemoteException.
 */
package app.ads2;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface AdUrlListener extends IInterface {
   void setClickUrl(String url) throws RemoteException;

   void setImpressionUris(List<Uri> uris) throws RemoteException;
}
