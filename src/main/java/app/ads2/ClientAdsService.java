/*
 * Declares the binder calls a client uses to create ad components remotely, one factory method per
 * component kind. Android objects such as the context cross the process boundary wrapped in
 * IObjectWrapper, while plain values (ad unit id, AdSize, int version) are passed directly.
 * Several creators share the AdManagerInterface return type and differ only in their arguments.
 */
package app.ads2;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Binder interface for creating ad components.
 */
public interface ClientAdsService extends IInterface {

  ActivityLifecycleInterface createAdLoader(IObjectWrapper builder);

  AdsServiceInterface createBannerAd(
      IObjectWrapper context,
      String adUnitId,
      IAdStorage state,
      int version);

  RemoteCallbackMarker createAdOverlay(IObjectWrapper context);

  InstreamAdInterface createVideoStore(
      IObjectWrapper context,
      IAdStorage adStorage,
      int versionNum);

  MobileAdsSettingsApi createSearchAdView(
      IObjectWrapper context,
      int versionNum);

  AdManagerInterface createSearchBanner(
      IObjectWrapper context,
      AdSize adSize,
      String adUnitId,
      int versionNum);

  /**
   * Takes the same argument list as createBanner and createRewardedVideo, so callers must pick
   * among these three by method name, not by signature.
   */
  AdManagerInterface createInAppPurchase(
      IObjectWrapper context, AdSize adSize,
      String adUnitId, IAdStorage storage, int version);

  NativeAdViewHolderDelegate createNativeAd(
      IObjectWrapper context,
      IObjectWrapper builder,
      IObjectWrapper config);

  MobileAdsSettingsApi createAppEvent(IObjectWrapper context);

  MediationRewardedVideoService createInterstitial(
      IObjectWrapper context, IAdStorage state, int version);

  AdLoaderInterface2 createWebView(
      IObjectWrapper context,
      String adUnitId,
      IAdStorage state,
      int version);

  AdManagerInterface createBanner(
      IObjectWrapper context,
      AdSize adSize,
      String adUnitId,
      IAdStorage state,
      int version);

  NativeAdViewDelegate createAdManager(
      IObjectWrapper objectWrapper1,
      IObjectWrapper objectWrapper2);

  AdManagerInterface createRewardedVideo(
      IObjectWrapper objectWrapper,
      AdSize adSize,
      String extra,
      IAdStorage state,
      int version);
}
