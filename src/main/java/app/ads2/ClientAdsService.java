package app.ads2;

import android.os.IInterface;

import app.dynamic.WrappedObject;

/**
 * Binder interface for creating ad components.
 */
public interface ClientAdsService extends IInterface {

  /**
   * Contexts and builders are passed as WrappedObject because a Context cannot cross a binder call
   * directly.
   */
  ActivityLifecycleInterface createAdLoader(WrappedObject builder);

  AdUnitService createBannerAd(
      WrappedObject context,
      String adUnitId,
      IAdStorage state,
      int version);

  RemoteCallbackMarker createAdOverlay(WrappedObject context);

  InstreamAdInterface createVideoStore(
      WrappedObject context,
      IAdStorage adStorage,
      int versionNum);

  AdHandle createSearchAdView(
      WrappedObject context,
      int versionNum);

  AdManagerInterface createSearchBanner(
      WrappedObject context,
      AdSize adSize,
      String adUnitId,
      int versionNum);

  /**
   * This matches createBanner's parameters, with the storage argument after adUnitId.
   */
  AdManagerInterface createInAppPurchase(
      WrappedObject context, AdSize adSize,
      String adUnitId, IAdStorage storage, int version);

  NativeAdViewHolderDelegate createNativeAd(
      WrappedObject context,
      WrappedObject builder,
      WrappedObject config);

  AdHandle createAppEvent(WrappedObject context);

  /**
   * The argument order here is context, storage, then version, as in createVideoStore.
   */
  MediationRewardedVideoService createInterstitial(
      WrappedObject context, IAdStorage state, int version);

  AdLoaderInterface2 createWebView(
      WrappedObject context,
      String adUnitId,
      IAdStorage state,
      int version);

  AdManagerInterface createBanner(
      WrappedObject context,
      AdSize adSize,
      String adUnitId,
      IAdStorage state,
      int version);

  NativeAdViewDelegate createAdManager(
      WrappedObject objectWrapper1,
      WrappedObject objectWrapper2);

  AdManagerInterface createRewardedVideo(
      WrappedObject objectWrapper,
      AdSize adSize,
      String extra,
      IAdStorage state,
      int version);
}
