/*
 * Binder interface for a remote session service. Callers can register views, create a session from
 * placement, bid and user data, add obstructions to an ad view, check availability and version,
 * and start or finish sessions. Objects cross the boundary as IObjectWrapper handles, and any call
 * may throw RemoteException.
 */
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public interface MediationService extends IInterface {

  void registerView(IObjectWrapper context, IObjectWrapper listener) throws RemoteException;

  /**
   * Returns the session as a wrapped handle; all other arguments are passed as plain strings.
   */
  IObjectWrapper createSessionWithPartner(
      String placementId,
      IObjectWrapper placementConfig,
      String bidResponse,
      String adm,
      String userId,
      String extraData) throws RemoteException;

  void addFriendlyObstruction(IObjectWrapper adView, IObjectWrapper config) throws RemoteException;

  boolean isAvailable(IObjectWrapper adView) throws RemoteException;

  String getVersion() throws RemoteException;

  void startSession(IObjectWrapper adView) throws RemoteException;

  void finishSession(IObjectWrapper adView) throws RemoteException;

}
