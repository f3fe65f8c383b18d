package app.ads2;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Binder interface. Contexts, views and configs cross as ObjectWrapper, so both sides must agree
 * on the wrapped types.
 */
public interface MediationService extends IInterface {

  void initialize(IObjectWrapper context, IObjectWrapper listener);

  IObjectWrapper createAdView(
      String placementId,
      IObjectWrapper placementConfig,
      String bidResponse,
      String adm,
      String userId,
      String extraData);

  void showAd(IObjectWrapper adView, IObjectWrapper config);

  boolean isReady(IObjectWrapper adView);

  String getVersionString();

  void pauseAd(IObjectWrapper adView);

  void resumeAd(IObjectWrapper adView);

}
