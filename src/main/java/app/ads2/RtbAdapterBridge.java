/*
 * Adapts a mediation RtbAdapter to the RtbAdapterBase interface. Each load method turns the server
 * parameter JSON into a Bundle, picks the adapter's own extras out of the publisher extras, and
 * works out test mode and the content rating. It copies location, gender and orientation from the
 * request parcel and builds a request that also carries the latest custom data. The adapter then
 * receives that request along with a callback object that holds this bridge and the caller's
 * callbacks. collectSignals instead maps a format name to an AdFormat, and any Throwable on these
 * paths is logged and reaches the caller as a RemoteException.
 */
package app.ads2;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.RemoteException;

import mediation.RtbAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ads.AdFormat;
import app.ads.RequestFactory;
import app.ads.RequestOptions;

import app.mediation.config.MediationConfig;

import mediation.AdapterAdData;
import mediation.BannerAdapterRequest;
import mediation.InterstitialAdapterRequest;
import mediation.MediationAdCallback;
import mediation.NativeAdapterRequest;
import mediation.RewardedAdapterRequest;
import mediation.VideoControllerProvider;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public final class RtbAdapterBridge extends RtbAdapterBase {
  private final RtbAdapter adapter;
  /**
   * Starts as an empty string and is replaced by setCustomData; each request built afterwards
   * carries the value current at that time.
   */
  private String customData;

  public RtbAdapterBridge(RtbAdapter rtbAdapter) {
    this.customData = "";
    this.adapter = rtbAdapter;
  }

  private final MediationAdCallback<Object, Object> createLoadCallback(AdServiceCallback callback, AdCallbackStub adCallbackStub) {
    return new RewardedAdLoadCallback(this, callback, adCallbackStub);
  }
  
  /**
   * Each top-level key of the JSON object becomes a string entry in the Bundle; for example
   * {"k":"v"} gives a Bundle with k=v. A null input yields an empty Bundle, while text that cannot
   * be parsed is logged and turned into a RemoteException.
   */
  private static Bundle parseServerParameters(String serverParameters) throws RemoteException {
    AdLog.debug((new StringBuilder(String.valueOf(serverParameters).length() + 21)).append("Server parameters: ").append(serverParameters).toString());
    try {
      Bundle bundle = new Bundle();
      if (serverParameters != null) {
        JSONObject jSONObject = new JSONObject(serverParameters);
        bundle = new Bundle();
        Iterator<String> iterator = jSONObject.keys();
        while (iterator.hasNext()) {
          String key = iterator.next();
          bundle.putString(key, jSONObject.getString(key));
        }
      }
      return bundle;
    } catch (JSONException jSONException) {
      AdLog.error("", jSONException);
      throw new RemoteException();
    } 
  }
  
  /**
   * Test mode is on when the request enables manual impressions or the app runs on an emulator;
   * otherwise it is off.
   */
  private static boolean isTestMode(AdRequestParcel adRequestParcel) {
    if (!adRequestParcel.manualImpressionsEnabled) {
      GlobalServices.getAppSettings();
      if (!AdUtils.isEmulator())
        return false; 
    } 
    return true;
  }

  /**
   * Returns the server JSON's max_ad_content_rating. A null input, invalid JSON or a missing key
   * (getString throws JSONException) all fall back to the request's pageLanguage. For example
   * {"max_ad_content_rating":"G"} yields "G", and {} yields pageLanguage.
   */
  private static String getMaxAdContentRating(String serverParameters, AdRequestParcel adRequestParcel) {
    String pageLanguage = adRequestParcel.pageLanguage;
    if (serverParameters == null)
      return pageLanguage;
    try {
      JSONObject jSONObject = new JSONObject(serverParameters);
      return jSONObject.getString("max_ad_content_rating");
    } catch (JSONException jSONException) {
      return pageLanguage;
    } 
  }
  
  /**
   * Looks inside publisherExtras for the nested Bundle keyed by the adapter's fully qualified
   * class name. It never returns null and gives a new empty Bundle when either level is missing.
   */
  private final Bundle getMediationExtras(AdRequestParcel adRequestParcel) {
    Bundle bundle = adRequestParcel.publisherExtras;
    if (bundle != null) {
      bundle = bundle.getBundle(this.adapter.getClass().getName());
      if (bundle != null)
        return bundle; 
    } 
    return new Bundle();
  }

  @Override
  public final IVideoController getVideoController() {
    // Only adapters that also implement VideoControllerProvider have a controller, and any error
    // while fetching it is logged and reported as null.
    if (!(this.adapter instanceof VideoControllerProvider))
      return null; 
    try {
      VideoControllerProvider videoControllerProvider = (VideoControllerProvider)this.adapter;
      return videoControllerProvider.getVideoController();
    } catch (Throwable throwable) {
      AdLog.error("", throwable);
      return null;
    } 
  }
  
  /**
   * No cleanup is done for the wrapped adapter here.
   */
  @Override
  public final void destroy(IObjectWrapper objectWrapper) {}

  @Override
  public final AdapterVersion getSdkVersion() {
    this.adapter.getSDKVersionInfo();
    return AdapterVersion.create(null);
  }
  
  @Override
  public final AdapterVersion getVersionInfo() {
    this.adapter.getVersionInfo();
    return AdapterVersion.create(null);
  }

  /**
   * The Context is unwrapped from objectWrapper. If the wrapper holds anything else, the cast
   * throws and the catch below turns that into a RemoteException.
   */
  @Override
  public final void loadInterstitialAd(String str1, String serverParameters, AdRequestParcel adRequestParcel, IObjectWrapper objectWrapper, InterstitialCallback interstitialCallback, AdCallbackStub adCallbackStub) {
    try {
      StringCallback StringCallback = new StringCallback(this, interstitialCallback, adCallbackStub);
      RtbAdapter rtbAdapter = this.adapter;
      Context context = (Context)ObjectWrapper.unwrap(objectWrapper);
      Bundle serverBundle = parseServerParameters(serverParameters);
      Bundle mediationExtras = getMediationExtras(adRequestParcel);
      boolean testMode = isTestMode(adRequestParcel);
      Location location = adRequestParcel.location;
      int gender = adRequestParcel.gender;
      int orientation = adRequestParcel.orientation;
      String maxAdContentRating = getMaxAdContentRating(serverParameters, adRequestParcel);
      InterstitialAdapterRequest interstitialAdapterRequest = new InterstitialAdapterRequest(context, str1, serverBundle, mediationExtras, testMode, location, gender, orientation, maxAdContentRating, this.customData);
      rtbAdapter.loadInterstitialAd(interstitialAdapterRequest, StringCallback);
      return;
    } catch (Throwable throwable) {
      AdLog.error("Adapter failed to render interstitial ad.", throwable);
      throw rethrowUnchecked(new RemoteException());
    } 
  }
  
  /**
   * Both show checks answer false whatever the wrapper holds.
   */
  @Override
  public final boolean canShowInterstitialAd(IObjectWrapper objectWrapper) {
    return false;
  }
  
  @Override
  public final boolean canShowRewardedAd(IObjectWrapper objectWrapper) {
    return false;
  }
  
  /**
   * Prepares the request the same way as loadInterstitialAd, but builds a native request and a
   * MediationErrorCallback around unifiedAdCallback.
   */
  @Override
  public final void loadNativeAd(String str1 , String serverParameters, AdRequestParcel adRequestParcel, IObjectWrapper objectWrapper, UnifiedAdCallback unifiedAdCallback, AdCallbackStub adCallbackStub) {
    try {
      MediationErrorCallback nativeAdLoadCallback = new MediationErrorCallback(this, unifiedAdCallback, adCallbackStub);
      RtbAdapter rtbAdapter = this.adapter;
      Context context = (Context)ObjectWrapper.unwrap(objectWrapper);
      Bundle serverBundle = parseServerParameters(serverParameters);
      Bundle mediationExtras = getMediationExtras(adRequestParcel);
      boolean testMode = isTestMode(adRequestParcel);
      Location location = adRequestParcel.location;
      int gender = adRequestParcel.gender;
      int orientation = adRequestParcel.orientation;
      String maxAdContentRating = getMaxAdContentRating(serverParameters, adRequestParcel);
      NativeAdapterRequest nativeAdapterRequest = new NativeAdapterRequest(context, str1, serverBundle, mediationExtras, testMode, location, gender, orientation, maxAdContentRating, this.customData);
      rtbAdapter.loadNativeAd(nativeAdapterRequest, nativeAdLoadCallback);
      return;
    } catch (Throwable throwable) {
      AdLog.error("Adapter failed to render rewarded ad.", throwable);
      throw rethrowUnchecked(new RemoteException());
    } 
  }

  /**
   * Rewarded and rewarded interstitial loads share createLoadCallback and the same request type;
   * they differ only in which adapter method is called.
   */
  @Override
  public final void loadRewardedAd(String str1, String serverParameters, AdRequestParcel adRequestParcel, IObjectWrapper objectWrapper, AdServiceCallback callback, AdCallbackStub adCallbackStub) {
    try {
      MediationAdCallback<Object, Object> MediationAdCallback1 = createLoadCallback(callback, adCallbackStub);
      RtbAdapter rtbAdapter = this.adapter;
      Context context = (Context)ObjectWrapper.unwrap(objectWrapper);
      Bundle serverBundle = parseServerParameters(serverParameters);
      Bundle mediationExtras = getMediationExtras(adRequestParcel);
      boolean testMode = isTestMode(adRequestParcel);
      Location location = adRequestParcel.location;
      int gender = adRequestParcel.gender;
      int orientation = adRequestParcel.orientation;
      String maxAdContentRating = getMaxAdContentRating(serverParameters, adRequestParcel);
      BannerAdapterRequest rewardedAdapterRequest = new BannerAdapterRequest(context, str1, serverBundle, mediationExtras, testMode, location, gender, orientation, maxAdContentRating, this.customData);
      rtbAdapter.loadRewardedAd(rewardedAdapterRequest, MediationAdCallback1);
      return;
    } catch (Throwable throwable) {
      AdLog.error("Adapter failed to render rewarded ad.", throwable);
      throw rethrowUnchecked(new RemoteException());
    } 
  }
  
  @Override
  public final void collectSignals(IObjectWrapper objectWrapper, String formatName, Bundle extras, Bundle serverExtras, AdSize adSize, IAdLifecycleListener signalsListener) {
    try {
      ListenerWrapper2 onSignalsCollectedListener = new ListenerWrapper2(this, signalsListener);
      RtbAdapter rtbAdapter = this.adapter;
      AdFormat adFormat;
      // The format name must be exactly one of these four lowercase names. Anything else, such as
      // "video", throws IllegalArgumentException, which the catch below logs and turns into a
      // RemoteException before the adapter is called.
      switch (formatName) {
        case "banner":
          adFormat = AdFormat.BANNER;
          break;
        case "native":
          adFormat = AdFormat.NATIVE;
          break;
        case "rewarded":
          adFormat = AdFormat.REWARDED;
          break;
        case "interstitial":
          adFormat = AdFormat.INTERSTITIAL;
          break;
        default:
          throw new IllegalArgumentException("Internal Error");
      } 
      // A single ad data entry is sent, carrying serverExtras. extras goes to
      // MediationConfig.
      AdapterAdData adapterAdData = new AdapterAdData(adFormat, serverExtras);
      List<AdapterAdData> list = new ArrayList<>();
      list.add(adapterAdData);
      Context context = (Context)ObjectWrapper.unwrap(objectWrapper);
      // The size comes from the caller's AdSize width, height and adString; a null adSize ends in
      // the same RemoteException path.
      RequestOptions requestOptions = RequestFactory.createNamedSession(adSize.width, adSize.height, adSize.adString);
      MediationConfig mediationConfig = new MediationConfig(context, list, extras, requestOptions);
      // The adapter receives the wrapper built at the top, which holds this bridge and
      // signalsListener.
      rtbAdapter.collectSignals(mediationConfig, onSignalsCollectedListener);
      return;
    } catch (Throwable throwable) {
      AdLog.error("Error generating signals for RTB", throwable);
      throw rethrowUnchecked(new RemoteException());
    } 
  }
  
  @Override
  public final void loadRewardedInterstitialAd(String str1, String serverParameters, AdRequestParcel adRequestParcel, IObjectWrapper objectWrapper, AdServiceCallback callback, AdCallbackStub adCallbackStub) {
    try {
      MediationAdCallback<Object, Object> MediationAdCallback1 = createLoadCallback(callback, adCallbackStub);
      RtbAdapter rtbAdapter = this.adapter;
      Context context = (Context)ObjectWrapper.unwrap(objectWrapper);
      Bundle serverBundle = parseServerParameters(serverParameters);
      Bundle mediationExtras = getMediationExtras(adRequestParcel);
      boolean testMode = isTestMode(adRequestParcel);
      Location location = adRequestParcel.location;
      int gender = adRequestParcel.gender;
      int orientation = adRequestParcel.orientation;
      String maxAdContentRating = getMaxAdContentRating(serverParameters, adRequestParcel);
      BannerAdapterRequest rewardedAdapterRequest = new BannerAdapterRequest(context, str1, serverBundle, mediationExtras, testMode, location, gender, orientation, maxAdContentRating, this.customData);
      rtbAdapter.loadRewardedInterstitialAd(rewardedAdapterRequest, MediationAdCallback1);
      return;
    } catch (Throwable throwable) {
      AdLog.error("Adapter failed to render rewarded interstitial ad.", throwable);
      throw rethrowUnchecked(new RemoteException());
    } 
  }
  
  /**
   * A null adSize makes the size lookup below throw, which ends as a RemoteException like any
   * other failure.
   */
  @Override
  public final void loadBannerAd(String str1, String serverParameters, AdRequestParcel adRequestParcel, IObjectWrapper objectWrapper, RtbBannerCallback bannerCallback, AdCallbackStub adCallbackStub, AdSize adSize) {
    try {
      ForwardingCallback2 bannerAdLoadCallback = new ForwardingCallback2(this, bannerCallback, adCallbackStub);
      RtbAdapter rtbAdapter = this.adapter;
      Context context = (Context)ObjectWrapper.unwrap(objectWrapper);
      Bundle serverBundle = parseServerParameters(serverParameters);
      Bundle mediationExtras = getMediationExtras(adRequestParcel);
      boolean testMode = isTestMode(adRequestParcel);
      Location location = adRequestParcel.location;
      int gender = adRequestParcel.gender;
      int orientation = adRequestParcel.orientation;
      String maxAdContentRating = getMaxAdContentRating(serverParameters, adRequestParcel);
      // Banner is the only load that carries size, built from AdSize the same way as in
      // collectSignals.
      RequestOptions requestOptions = RequestFactory.createNamedSession(adSize.width, adSize.height, adSize.adString);
      RewardedAdapterRequest bannerAdapterRequest = new RewardedAdapterRequest(context, str1, serverBundle, mediationExtras, testMode, location, gender, orientation, maxAdContentRating, requestOptions, this.customData);
      rtbAdapter.loadBannerAd(bannerAdapterRequest, bannerAdLoadCallback);
      return;
    } catch (Throwable throwable) {
      AdLog.error("Adapter failed to render banner ad.", throwable);
      throw rethrowUnchecked(new RemoteException());
    } 
  }
  
  /**
   * Ignores its arguments; this class gathers signals through collectSignals.
   */
  @Override
  public final void onSignalsRequested(String[] paramArrayOfString, Bundle[] paramArrayOfBundle) {}
  
  /**
   * Affects only requests built after this call, because each load method reads the field when it
   * builds its request.
   */
  @Override
  public final void setCustomData(String customData) {
    this.customData = customData;
  }

  // Throws a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // At the call sites T is inferred as RuntimeException, so the cast is never checked and the
    // RemoteException passes through unchanged even though the overriding methods do not declare
    // it. The RuntimeException return type only lets callers write throw rethrowUnchecked(...).
    throw (T) thrown;
  }
}
