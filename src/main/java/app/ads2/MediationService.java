package app.ads2;

import android.os.IInterface;

import dynamic.ObjectWrapper;

/**
 * Binder interface. Contexts, views and configs cross as ObjectWrapper, so both sides must agree
 * on the wrapped types.
 */
public interface MediationService extends IInterface {

  void initialize(ObjectWrapper context, ObjectWrapper listener);

  ObjectWrapper createAdView(
      String placementId,
      ObjectWrapper placementConfig,
      String bidResponse,
      String adm,
      String userId,
      String extraData);

  void showAd(ObjectWrapper adView, ObjectWrapper config);

  boolean isReady(ObjectWrapper adView);

  String getVersionString();

  void pauseAd(ObjectWrapper adView);

  void resumeAd(ObjectWrapper adView);

}
