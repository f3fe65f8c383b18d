/*
 * Declares a service contract built on IInterface with twelve operations. getVersionInfo returns a
 * RemoteAdService2. The other eleven return void and take listener, parcel or settings objects, so
 * no result comes back directly from those calls. loadAdSimple also takes a String, and
 * loadAdWithRequest also takes an AdSize.
 */
package app.ads2;

import android.os.IInterface;

import app.ads.nativead.ParcelableSession;

public interface AdsServiceInterface extends IInterface {
  RemoteAdService2 getVersionInfo();

  void loadAdSimple(String str, CustomTemplateAdLoadedListener customTemplateAdLoadedListener, CustomClickListener customClickListener);

  void loadAdWithRequest(PublisherAdViewLoadedListener publisherAdViewLoadedListener, AdSize adSize);

  void setAdClickListener(NativeAdMapperListener nativeAdMapperListener);

  void setAdManagerListener(ErrorParcel errorParcel);

  void setAppEventCallback(ServiceCallbackInterface serviceCallbackInterface);

  void setCorrelator(ParcelableSession session);

  void setInitCompleteListener(AppInstallAdLoadedListener appInstallAdLoadedListener);

  void setOnInitListener(IAdCallbackListener iAdCallbackListener);

  void setRewardedListener(AdOptionsParcel adOptionsParcel);

  void setSettingsListener(AdInterface adInterface);

  void setVideoListener(ContentAdLoadedListener contentAdLoadedListener);
}
