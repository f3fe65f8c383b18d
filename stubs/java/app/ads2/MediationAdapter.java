package app.ads2;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

// Stand-in for the ad SDK's mediation adapter interface, IMediationAdapter (not in the first
// commit): the calls that MediationAdapterProxy sends and MediationAdapterStub takes, codes 1 to 34.
public interface MediationAdapter extends IInterface {
    void loadAdWithListener(IObjectWrapper context, AdSize adSize, AdRequestParcel request, String serverParameters, AdCallbackStub listener) throws RemoteException;

    IObjectWrapper getAdView() throws RemoteException;

    void loadRewardedAd(IObjectWrapper context, AdRequestParcel request, String serverParameters, AdCallbackStub listener) throws RemoteException;

    void showInterstitial() throws RemoteException;

    void destroy() throws RemoteException;

    void loadAdWithSize(IObjectWrapper context, AdSize adSize, AdRequestParcel request, String serverParameters, String data, AdCallbackStub listener) throws RemoteException;

    void loadAdWithParams(IObjectWrapper context, AdRequestParcel request, String serverParameters, String data, AdCallbackStub listener) throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void loadNativeAd(IObjectWrapper context, AdRequestParcel request, String serverParameters, AdCallback listener, String data) throws RemoteException;

    void sendRequestMetadata(AdRequestParcel request, String serverParameters) throws RemoteException;

    void showVideo() throws RemoteException;

    boolean isInitialized() throws RemoteException;

    void loadNativeAdWithOptions(IObjectWrapper context, AdRequestParcel request, String serverParameters, String data, AdCallbackStub listener, AdOptionsParcel options, List<String> assets) throws RemoteException;

    AdInfoInterface getNativeAppInstallAdMapper() throws RemoteException;

    NativeAdInterface getNativeContentAdMapper() throws RemoteException;

    Bundle getAdapterInfo() throws RemoteException;

    Bundle getInterstitialAdapterInfo() throws RemoteException;

    Bundle getBannerAdapterInfo() throws RemoteException;

    void loadRewardedAdWithData(AdRequestParcel request, String serverParameters, String data) throws RemoteException;

    void attachContext(IObjectWrapper context) throws RemoteException;

    boolean isAdReady() throws RemoteException;

    void initialize(IObjectWrapper context, AdCallback listener, List<String> adUnits) throws RemoteException;

    CustomTemplateAd getCustomTemplateAd() throws RemoteException;

    void setImmersiveMode(boolean immersive) throws RemoteException;

    IVideoController getVideoController() throws RemoteException;

    UnifiedNativeAdMapper getUnifiedNativeAdMapper() throws RemoteException;

    void loadSecondaryAd(IObjectWrapper context, AdRequestParcel request, String serverParameters, AdCallbackStub listener) throws RemoteException;

    void showAdInContext(IObjectWrapper context) throws RemoteException;

    void initializeWithConfigs(IObjectWrapper context, AdapterInitCallback callback, List<ParcelableBundle> configurations) throws RemoteException;

    void loadAlternateAd(IObjectWrapper context, AdRequestParcel request, String serverParameters, AdCallbackStub listener) throws RemoteException;

    AdapterVersion getVersionInfo() throws RemoteException;

    AdapterVersion getSdkVersionInfo() throws RemoteException;
}
