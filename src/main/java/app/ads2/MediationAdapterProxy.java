/*
 * Client-side Binder proxy for a remote mediation adapter. Each method obtains a request parcel,
 * writes its arguments in a fixed order and sends them under a fixed integer code. Methods without
 * a result go through transactOneway and read no reply. Methods with a result use
 * transactForReply, take the value out of the reply, recycle the reply and then return the value.
 * The remote stub must read fields in the same order and map each code to the same method, or
 * calls will misread their data.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class MediationAdapterProxy extends RemoteInterfaceBase implements MediationAdapter {
  /**
   * The descriptor string names the remote interface; both sides must use the same string.
   */
  MediationAdapterProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
  }

  @Override
  public final void resume() {
    // Sent under code 9 with no arguments and no reply read.
    transactOneway(9, obtainRequestParcel());
  }

  @Override
  public final void setImmersiveMode(boolean immersiveModeEnabled) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    // The boolean is written through ParcelUtils; the reader must decode it the same way.
    ParcelUtils.writeBoolean(obtainRequestParcel, immersiveModeEnabled);
    transactOneway(25, obtainRequestParcel);
  }

  @Override
  public final void destroy() {
    // Sent under code 5 with no arguments.
    transactOneway(5, obtainRequestParcel());
  }

  @Override
  public final IVideoController getVideoController() {
    Parcel transactForReply = transactForReply(26, obtainRequestParcel());
    // The reply holds a strong binder, which VideoControllerStub.asInterface turns into a
    // controller before the reply is recycled.
    IVideoController videoController = VideoControllerStub.asInterface(transactForReply.readStrongBinder());
    transactForReply.recycle();
    return videoController;
  }

  @Override
  public final boolean isInitialized() {
    Parcel transactForReply = transactForReply(13, obtainRequestParcel());
    // The boolean is read before the reply is recycled; after recycling the parcel must not be
    // touched.
    boolean result = ParcelUtils.readBoolean(transactForReply);
    transactForReply.recycle();
    return result;
  }

  @Override
  public final AdapterVersion getSdkVersionInfo() {
    Parcel transactForReply = transactForReply(34, obtainRequestParcel());
    // AdapterVersion.CREATOR rebuilds the parcelable from the reply; getVersionInfo follows the
    // same steps under code 33 instead of 34.
    AdapterVersion versionInfo = ParcelUtils.createParcelable(transactForReply, AdapterVersion.CREATOR);
    transactForReply.recycle();
    return versionInfo;
  }

  @Override
  public final AdapterVersion getVersionInfo() {
    Parcel transactForReply = transactForReply(33, obtainRequestParcel());
    AdapterVersion versionInfo = ParcelUtils.createParcelable(transactForReply, AdapterVersion.CREATOR);
    transactForReply.recycle();
    return versionInfo;
  }

  @Override
  public final void loadAdWithSize(IObjectWrapper objectWrapper, AdSize adSize, AdRequestParcel adRequestParcel, String serverParameters, String adJson, AdCallbackStub adCallbackStub) {
    // Fields go in this order: wrapper, AdSize, request, server parameters, ad JSON, callback. The
    // reader under code 6 expects exactly this sequence.
    Parcel obtainRequestParcel = obtainRequestParcel();
    ParcelUtils.writeStrongInterface(obtainRequestParcel, objectWrapper);
    ParcelUtils.writeParcelable(obtainRequestParcel, adSize);
    ParcelUtils.writeParcelable(obtainRequestParcel, adRequestParcel);
    obtainRequestParcel.writeString(serverParameters);
    obtainRequestParcel.writeString(adJson);
    ParcelUtils.writeStrongInterface(obtainRequestParcel, adCallbackStub);
    transactOneway(6, obtainRequestParcel);
  }

  @Override
  public final void loadNativeAd(IObjectWrapper objectWrapper, AdRequestParcel adRequestParcel, String adUnitId, AdCallback adCallback, String serverParameters) {
    // Unlike the other load calls, the callback is written before the trailing serverParameters
    // string, and that order must be kept for code 10.
    Parcel obtainRequestParcel = obtainRequestParcel();
    ParcelUtils.writeStrongInterface(obtainRequestParcel, objectWrapper);
    ParcelUtils.writeParcelable(obtainRequestParcel, adRequestParcel);
    obtainRequestParcel.writeString(adUnitId);
    ParcelUtils.writeStrongInterface(obtainRequestParcel, adCallback);
    obtainRequestParcel.writeString(serverParameters);
    transactOneway(10, obtainRequestParcel);
  }

  @Override
  public final void loadAdWithParams(IObjectWrapper objectWrapper, AdRequestParcel adRequestParcel, String serverParameters, String adJson, AdCallbackStub adCallbackStub) {
    // Same layout as loadAdWithSize without the AdSize, sent under code 7.
    Parcel obtainRequestParcel = obtainRequestParcel();
    ParcelUtils.writeStrongInterface(obtainRequestParcel, objectWrapper);
    ParcelUtils.writeParcelable(obtainRequestParcel, adRequestParcel);
    obtainRequestParcel.writeString(serverParameters);
    obtainRequestParcel.writeString(adJson);
    ParcelUtils.writeStrongInterface(obtainRequestParcel, adCallbackStub);
    transactOneway(7, obtainRequestParcel);
  }

  @Override
  public final void sendRequestMetadata(AdRequestParcel adRequestParcel, String serverParameters) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    // Carries only the request and one string, with no wrapper or callback, under code 11.
    ParcelUtils.writeParcelable(obtainRequestParcel, adRequestParcel);
    obtainRequestParcel.writeString(serverParameters);
    transactOneway(11, obtainRequestParcel);
  }

  @Override
  public final void loadRewardedAd(IObjectWrapper objectWrapper, AdRequestParcel adRequestParcel, String adUnitId, AdCallbackStub adCallbackStub) {
    // The third field is the ad unit id string; the call goes under code 3.
    Parcel obtainRequestParcel = obtainRequestParcel();
    ParcelUtils.writeStrongInterface(obtainRequestParcel, objectWrapper);
    ParcelUtils.writeParcelable(obtainRequestParcel, adRequestParcel);
    obtainRequestParcel.writeString(adUnitId);
    ParcelUtils.writeStrongInterface(obtainRequestParcel, adCallbackStub);
    transactOneway(3, obtainRequestParcel);
  }

  @Override
  public final boolean isAdReady() {
    // The boolean is read from the code 22 reply before the reply is recycled.
    Parcel transactForReply = transactForReply(22, obtainRequestParcel());
    boolean result = ParcelUtils.readBoolean(transactForReply);
    transactForReply.recycle();
    return result;
  }

  @Override
  public final void loadSecondaryAd(IObjectWrapper objectWrapper, AdRequestParcel adRequestParcel, String serverParameters, AdCallbackStub adCallbackStub) {
    // Same four-field layout as loadAlternateAd; only the code differs, 28 here and 32 there.
    Parcel obtainRequestParcel = obtainRequestParcel();
    ParcelUtils.writeStrongInterface(obtainRequestParcel, objectWrapper);
    ParcelUtils.writeParcelable(obtainRequestParcel, adRequestParcel);
    obtainRequestParcel.writeString(serverParameters);
    ParcelUtils.writeStrongInterface(obtainRequestParcel, adCallbackStub);
    transactOneway(28, obtainRequestParcel);
  }

  @Override
  public final void initialize(IObjectWrapper objectWrapper, AdCallback adCallback, List<String> list) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    ParcelUtils.writeStrongInterface(obtainRequestParcel, objectWrapper);
    ParcelUtils.writeStrongInterface(obtainRequestParcel, adCallback);
    // The string list follows the two binders; this is the only extra argument under code 23.
    obtainRequestParcel.writeStringList(list);
    transactOneway(23, obtainRequestParcel);
  }

  @Override
  public final void initializeWithConfigs(IObjectWrapper objectWrapper, AdapterInitCallback initCallback, List<ParcelableBundle> list) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    ParcelUtils.writeStrongInterface(obtainRequestParcel, objectWrapper);
    ParcelUtils.writeStrongInterface(obtainRequestParcel, initCallback);
    // writeTypedList flattens each ParcelableBundle in turn, so the reader has to rebuild them
    // with the matching creator.
    obtainRequestParcel.writeTypedList(list);
    transactOneway(31, obtainRequestParcel);
  }

  @Override
  public final void loadAlternateAd(IObjectWrapper objectWrapper, AdRequestParcel adRequestParcel, String serverParameters, AdCallbackStub adCallbackStub) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    // Wrapper, request, string and callback in that order; compare loadSecondaryAd.
    ParcelUtils.writeStrongInterface(obtainRequestParcel, objectWrapper);
    ParcelUtils.writeParcelable(obtainRequestParcel, adRequestParcel);
    obtainRequestParcel.writeString(serverParameters);
    ParcelUtils.writeStrongInterface(obtainRequestParcel, adCallbackStub);
    transactOneway(32, obtainRequestParcel);
  }

  @Override
  public final void loadAdWithListener(IObjectWrapper objectWrapper, AdSize adSize, AdRequestParcel adRequestParcel, String adUnitId, AdCallbackStub adCallbackStub) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    // Wrapper, AdSize, request, ad unit id and callback, under code 1.
    ParcelUtils.writeStrongInterface(obtainRequestParcel, objectWrapper);
    ParcelUtils.writeParcelable(obtainRequestParcel, adSize);
    ParcelUtils.writeParcelable(obtainRequestParcel, adRequestParcel);
    obtainRequestParcel.writeString(adUnitId);
    ParcelUtils.writeStrongInterface(obtainRequestParcel, adCallbackStub);
    transactOneway(1, obtainRequestParcel);
  }

  @Override
  public final NativeAdInterface getNativeContentAdMapper() {
    NativeAdInterface nativeAdInterface;
    // A null binder in the reply gives null. Otherwise queryLocalInterface returns the object
    // directly when it lives in this process, and a NativeContentAdMapperProxy wraps it when it
    // does not.
    Parcel transactForReply = transactForReply(16, obtainRequestParcel());
    IBinder readStrongBinder = transactForReply.readStrongBinder();
    if (readStrongBinder == null) {
      nativeAdInterface = null;
    } else {
      IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.INativeContentAdMapper");
      if (queryLocalInterface instanceof NativeAdInterface) {
        nativeAdInterface = (NativeAdInterface) queryLocalInterface;
      } else {
        nativeAdInterface = new NativeContentAdMapperProxy(readStrongBinder);
      }
    }
    transactForReply.recycle();
    return nativeAdInterface;
  }

  @Override
  public final void showAdInContext(IObjectWrapper objectWrapper) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    // Only the context wrapper is sent, under code 30.
    ParcelUtils.writeStrongInterface(obtainRequestParcel, objectWrapper);
    transactOneway(30, obtainRequestParcel);
  }

  @Override
  public final AdInfoInterface getNativeAppInstallAdMapper() {
    AdInfoInterface adInfoInterface;
    // Same lookup as getNativeContentAdMapper, with the app-install descriptor and proxy and code
    // 15.
    Parcel transactForReply = transactForReply(15, obtainRequestParcel());
    IBinder readStrongBinder = transactForReply.readStrongBinder();
    if (readStrongBinder == null) {
      adInfoInterface = null;
    } else {
      IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.INativeAppInstallAdMapper");
      if (queryLocalInterface instanceof AdInfoInterface) {
        adInfoInterface = (AdInfoInterface) queryLocalInterface;
      } else {
        adInfoInterface = new NativeAppInstallAdMapperProxy(readStrongBinder);
      }
    }
    transactForReply.recycle();
    return adInfoInterface;
  }

  @Override
  public final void attachContext(IObjectWrapper objectWrapper) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    // Only the wrapper is sent, under code 21.
    ParcelUtils.writeStrongInterface(obtainRequestParcel, objectWrapper);
    transactOneway(21, obtainRequestParcel);
  }

  @Override
  public final UnifiedNativeAdMapper getUnifiedNativeAdMapper() {
    UnifiedNativeAdMapper unifiedNativeAdMapper;
    // Same lookup pattern again, with the unified mapper descriptor and proxy and code 27.
    Parcel transactForReply = transactForReply(27, obtainRequestParcel());
    IBinder readStrongBinder = transactForReply.readStrongBinder();
    if (readStrongBinder == null) {
      unifiedNativeAdMapper = null;
    } else {
      IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
      if (queryLocalInterface instanceof UnifiedNativeAdMapper) {
        unifiedNativeAdMapper = (UnifiedNativeAdMapper) queryLocalInterface;
      } else {
        unifiedNativeAdMapper = new UnifiedNativeAdMapperProxy(readStrongBinder);
      }
    }
    transactForReply.recycle();
    return unifiedNativeAdMapper;
  }

  @Override
  public final IObjectWrapper getAdView() {
    Parcel transactForReply = transactForReply(2, obtainRequestParcel());
    // IObjectWrapper.Stub.asInterface converts the returned binder into a wrapper before the reply
    // is recycled.
    IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactForReply.readStrongBinder());
    transactForReply.recycle();
    return asInterface;
  }

  @Override
  public final void showInterstitial() {
    // Sent under code 4 with no arguments.
    transactOneway(4, obtainRequestParcel());
  }

  @Override
  public final void loadNativeAdWithOptions(IObjectWrapper objectWrapper, AdRequestParcel adRequestParcel, String serverParameters, String adJson, AdCallbackStub adCallbackStub, AdOptionsParcel adOptionsParcel, List<String> list) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    // Longest layout: wrapper, request, two strings, callback, options parcel and string list, in
    // that order, under code 14.
    ParcelUtils.writeStrongInterface(obtainRequestParcel, objectWrapper);
    ParcelUtils.writeParcelable(obtainRequestParcel, adRequestParcel);
    obtainRequestParcel.writeString(serverParameters);
    obtainRequestParcel.writeString(adJson);
    ParcelUtils.writeStrongInterface(obtainRequestParcel, adCallbackStub);
    ParcelUtils.writeParcelable(obtainRequestParcel, adOptionsParcel);
    obtainRequestParcel.writeStringList(list);
    transactOneway(14, obtainRequestParcel);
  }

  @Override
  public final void pause() {
    // Sent under code 8 with no arguments.
    transactOneway(8, obtainRequestParcel());
  }

  @Override
  public final void showVideo() {
    // Sent under code 12 with no arguments.
    transactOneway(12, obtainRequestParcel());
  }

  @Override
  public final Bundle getAdapterInfo() {
    // The three adapter-info getters differ only in their code: 17 here, 18 and 19 below. Each
    // rebuilds a Bundle from the reply with Bundle.CREATOR.
    Parcel transactForReply = transactForReply(17, obtainRequestParcel());
    Bundle bundle = ParcelUtils.createParcelable(transactForReply, Bundle.CREATOR);
    transactForReply.recycle();
    return bundle;
  }

  @Override
  public final Bundle getInterstitialAdapterInfo() {
    Parcel transactForReply = transactForReply(18, obtainRequestParcel());
    Bundle bundle = ParcelUtils.createParcelable(transactForReply, Bundle.CREATOR);
    transactForReply.recycle();
    return bundle;
  }

  @Override
  public final Bundle getBannerAdapterInfo() {
    Parcel transactForReply = transactForReply(19, obtainRequestParcel());
    Bundle bundle = ParcelUtils.createParcelable(transactForReply, Bundle.CREATOR);
    transactForReply.recycle();
    return bundle;
  }

  @Override
  public final void loadRewardedAdWithData(AdRequestParcel adRequestParcel, String serverParameters, String adJson) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    // No wrapper or callback is sent; the request and two strings go under code 20.
    ParcelUtils.writeParcelable(obtainRequestParcel, adRequestParcel);
    obtainRequestParcel.writeString(serverParameters);
    obtainRequestParcel.writeString(adJson);
    transactOneway(20, obtainRequestParcel);
  }

  @Override
  public final CustomTemplateAd getCustomTemplateAd() {
    Parcel transactForReply = transactForReply(24, obtainRequestParcel());
    // NativeCustomTemplateAdStub.asInterface converts the returned binder before the reply is
    // recycled.
    CustomTemplateAd customTemplateAd = NativeCustomTemplateAdStub.asInterface(transactForReply.readStrongBinder());
    transactForReply.recycle();
    return customTemplateAd;
  }
}
