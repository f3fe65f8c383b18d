package app.ads2;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Binder interface. Contexts, views and configs cross as ObjectWrapper, so both sides must agree
 * on the wrapped types.
 */
public interface MediationService extends IInterface {

  void registerView(IObjectWrapper context, IObjectWrapper listener);

  IObjectWrapper createSessionWithPartner(
      String placementId,
      IObjectWrapper placementConfig,
      String bidResponse,
      String adm,
      String userId,
      String extraData);

  void addFriendlyObstruction(IObjectWrapper adView, IObjectWrapper config);

  boolean isAvailable(IObjectWrapper adView);

  String getVersion();

  void startSession(IObjectWrapper adView);

  void finishSession(IObjectWrapper adView);

}
