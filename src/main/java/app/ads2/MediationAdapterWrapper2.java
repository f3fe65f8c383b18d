/*
 * Wraps a legacy MediationAdapter behind the MediationAdapterStub binder interface. Banner loads
 * (loadAdWithSize, also reached through loadAdWithListener) and interstitial loads
 * (loadAdWithParams, also reached through loadRewardedAd) check the adapter's type, choose or
 * build an AdSize for banners, parse the server-parameter JSON, map the AdRequestParcel, and call
 * the adapter with the stored network extras. A Throwable from these calls is logged and rethrown
 * as a bare RemoteException. An adapter of the wrong type is logged with its class name and also
 * rejected with RemoteException. Most of the remaining methods do nothing, return null or false,
 * or return an empty Bundle.
 */
package app.ads2;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import app.ads.RequestFactory;


import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mediation.listener.LegacyMediationMarker;
import mediation.listener.MediationBannerAdapter;
import mediation.listener.MediationInterstitialAdapter;
import mediation.listener.MediationAdapter;
import com.google.ads.mediation.MediationServerParameters;

import mediation.model.AdSize;

import org.json.JSONObject;

public final class MediationAdapterWrapper2<NETWORK_EXTRAS extends LegacyMediationMarker, SERVER_PARAMETERS extends MediationServerParameters>
        extends MediationAdapterStub {
    /**
     * Passed unchanged to every requestBannerAd and requestInterstitialAd call.
     */
    private final NETWORK_EXTRAS networkExtras;
    /**
     * The adapter's runtime type decides which operations succeed: banner calls need
     * MediationBannerAdapter, and interstitial and rewarded calls need
     * MediationInterstitialAdapter.
     */
    private final MediationAdapter<NETWORK_EXTRAS, SERVER_PARAMETERS> adapter;

    public MediationAdapterWrapper2(MediationAdapter<NETWORK_EXTRAS, SERVER_PARAMETERS> adapter,
            NETWORK_EXTRAS networkExtras) {
        this.adapter = adapter;
        this.networkExtras = networkExtras;
    }

    /**
     * Gives the location flag for AdRequestMapper.toRequestInfo: true when the request has
     * manualImpressionsEnabled set, otherwise the result of AdUtils.isEmulator().
     */
    private static boolean shouldRequestLocation(AdRequestParcel request) {
        if (request.manualImpressionsEnabled) {
            return true;
        }
        GlobalServices.getAppSettings();
        return AdUtils.isEmulator();
    }

    // Builds the adapter's server parameters from a flat JSON object of string values.
    private final SERVER_PARAMETERS parseServerParameters(String parameters) throws RemoteException {
        try {
            Map<String, String> map;
            // A null string yields an empty map rather than an error, so the parameters object is
            // still created and loaded.
            if (parameters == null) {
                map = new HashMap<>(0);
            } else {
                // Each key is copied with its getString value; for example, {"id":"abc"} gives a
                // map with id mapped to abc. Input that isn't a JSON object makes the constructor
                // throw, and the catch below turns that into RemoteException.
                JSONObject jsonObject = new JSONObject(parameters);
                map = new HashMap<>(jsonObject.length());
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    map.put(key, jsonObject.getString(key));
                }
            }
            Class<SERVER_PARAMETERS> serverParametersType = this.adapter.getServerParametersType();
            MediationServerParameters serverParameters = null;
            // A null parameter type returns null to the adapter. Otherwise newInstance needs an
            // accessible no-argument constructor, and a failure there is caught below as well.
            if (serverParametersType != null) {
                serverParameters = serverParametersType.newInstance();
                serverParameters.load(map);
            }
            return (SERVER_PARAMETERS) serverParameters;
        } catch (Throwable th) {
            AdLog.error("", th);
            throw new RemoteException();
        }
    }

    @Override
    public final boolean isInitialized() throws RemoteException {
        // Reports initialized on every call; initializeWithConfigs below does nothing.
        return true;
    }

    @Override
    public final void initializeWithConfigs(IObjectWrapper wrapper, AdapterInitCallback initCallback,
                                 List<ParcelableBundle> adapterConfigs) throws RemoteException {
    }

    @Override
    public final void loadRewardedAdWithData(AdRequestParcel adRequest, String serverParameters, String backgroundColor)
            throws RemoteException {
    }

    @Override
    public final void loadAdWithListener(IObjectWrapper wrapper, app.ads2.AdSize adSize, AdRequestParcel adRequest,
            String serverParameters, AdCallbackStub listener) throws RemoteException {
        // Same path as a sized banner load, with no native ad options.
        loadAdWithSize(wrapper, adSize, adRequest, serverParameters, null, listener);
    }

    @Override
    public final void showInterstitial() throws RemoteException {
        // The adapter is shown only when it implements the interstitial interface; the return
        // inside try skips the warning and the RemoteException that follow.
        if (this.adapter instanceof MediationInterstitialAdapter) {
            AdLog.info("Showing interstitial from adapter.");
            try {
                ((MediationInterstitialAdapter) this.adapter).showInterstitial();
                return;
            } catch (Throwable th) {
                AdLog.error("", th);
                throw new RemoteException();
            }
        }
        // getCanonicalName returns null for anonymous or local classes; String.valueOf turns that
        // into the text null, so the length used to size the builder is still valid.
        String canonicalName = this.adapter.getClass().getCanonicalName();
        AdLog.warn(new StringBuilder(String.valueOf(canonicalName).length() + 44).
                append("Not a MediationInterstitialAdapter: ").append(canonicalName).toString());
        throw new RemoteException();
    }

    @Override
    public final void destroy() throws RemoteException {
        try {
            this.adapter.destroy();
        } catch (Throwable th) {
            AdLog.error("", th);
            throw new RemoteException();
        }
    }

    @Override
    public final IObjectWrapper getAdView() throws RemoteException {
        if (this.adapter instanceof MediationBannerAdapter) {
            try {
                // The adapter's banner view is wrapped in an ObjectWrapper so it can be returned
                // across the binder interface.
                return ObjectWrapper.wrap(((MediationBannerAdapter) this.adapter).getBannerView());
            } catch (Throwable th) {
                AdLog.error("", th);
                throw new RemoteException();
            }
        }
        String canonicalName = this.adapter.getClass().getCanonicalName();
        AdLog.warn(new StringBuilder(String.valueOf(canonicalName).length() + 43).
                append("Not a MediationBannerAdapter: ").append(canonicalName).toString());
        throw new RemoteException();
    }

    @Override
    public final void showVideo() throws RemoteException {
    }

    @Override
    public final boolean isAdReady() throws RemoteException {
        return false;
    }

    @Override
    public final void sendRequestMetadata(AdRequestParcel adRequest, String serverParameters) throws RemoteException {
    }

    /**
     * Both pause and resume throw RemoteException on every call.
     */
    @Override
    public final void pause() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void resume() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void setImmersiveMode(boolean immersiveMode) throws RemoteException {
    }

    @Override
    public final AdapterVersion getVersionInfo() throws RemoteException {
        return null;
    }

    @Override
    public final AdapterVersion getSdkVersionInfo() throws RemoteException {
        return null;
    }

    @Override
    public final void loadRewardedAd(IObjectWrapper wrapper, AdRequestParcel adRequest,
            String serverParameters, AdCallbackStub listener) throws RemoteException {
        // Rewarded loads go through the interstitial path with no native ad options, so they need
        // a MediationInterstitialAdapter.
        loadAdWithParams(wrapper, adRequest, serverParameters, null, listener);
    }

    @Override
    public final void loadNativeAd(IObjectWrapper wrapper, AdRequestParcel adRequest, String serverParameters,
            AdCallback adCallback, String nativeAdOptions) throws RemoteException {
    }

    @Override
    public final void loadSecondaryAd(IObjectWrapper wrapper, AdRequestParcel adRequest, String serverParameters,
                                        AdCallbackStub listener) throws RemoteException {
    }

    @Override
    public final UnifiedNativeAdMapper getUnifiedNativeAdMapper() throws RemoteException {
        return null;
    }

    @Override
    public final IVideoController getVideoController() throws RemoteException {
        return null;
    }

    @Override
    public final CustomTemplateAd getCustomTemplateAd() throws RemoteException {
        return null;
    }

    @Override
    public final void loadAdWithSize(IObjectWrapper wrapper, app.ads2.AdSize adSize, AdRequestParcel adRequest,
            String serverParameters, String nativeAdOptions, AdCallbackStub listener) throws RemoteException {
        if (this.adapter instanceof MediationBannerAdapter) {
            AdLog.info("Requesting banner ad from adapter.");
            try {
                // Use a matching predefined size if there is one, otherwise build one from the request.
                AdSize[] adSizes = new AdSize[]{AdSize.FLUID, AdSize.BANNER, AdSize.MEDIUM_RECTANGLE, AdSize.FULL_BANNER, AdSize.LEADERBOARD, AdSize.WIDE_SKYSCRAPER};
                AdSize closestSize = null;
                int i = 0;
                // The first exact width-and-height match in array order wins, so FLUID is checked
                // before BANNER and so on, and no size is rounded to a nearby one. A request whose
                // width and height match none of the six is passed to createNamedSession with its
                // width, height and adString.
                while (i < 6) {
                    if (adSizes[i].getWidth() == adSize.width && adSizes[i].getHeight() == adSize.height) {
                        closestSize = adSizes[i];
                        break;
                    }
                    i++;
                }
                if (closestSize == null) {
                    closestSize = new AdSize(RequestFactory.createNamedSession(adSize.width, adSize.height, adSize.adString));
                }
                ((MediationBannerAdapter) this.adapter).requestBannerAd(new AdListenerHolder(listener),
                        (Activity) ObjectWrapper.unwrap(wrapper), parseServerParameters(serverParameters), closestSize,
                        AdRequestMapper.toRequestInfo(adRequest, shouldRequestLocation(adRequest)), this.networkExtras);
                // Reached only when requestBannerAd returns normally. Before that call the wrapper
                // must unwrap to an Activity and the server parameters must parse; a failure in
                // either is caught below and becomes RemoteException.
                return;
            } catch (Throwable th) {
                AdLog.error("", th);
                throw new RemoteException();
            }
        }
        String canonicalName = this.adapter.getClass().getCanonicalName();
        AdLog.warn(new StringBuilder(String.valueOf(canonicalName).length() + 43).
                append("Not a MediationBannerAdapter: ").append(canonicalName).toString());
        throw new RemoteException();
    }

    @Override
    public final void loadAlternateAd(IObjectWrapper wrapper, AdRequestParcel adRequest, String serverParameters,
                                       AdCallbackStub listener) throws RemoteException {
    }

    @Override
    public final void loadAdWithParams(IObjectWrapper wrapper, AdRequestParcel adRequest,
            String serverParameters, String nativeAdOptions, AdCallbackStub listener) throws RemoteException {
        // Follows the banner path without size selection: the listener is wrapped in
        // AdListenerHolder, the wrapper is unwrapped to an Activity, and the same parameter
        // parsing and request mapping are applied.
        if (this.adapter instanceof MediationInterstitialAdapter) {
            AdLog.info("Requesting interstitial ad from adapter.");
            try {
                ((MediationInterstitialAdapter) this.adapter).requestInterstitialAd(new AdListenerHolder(listener),
                        (Activity) ObjectWrapper.unwrap(wrapper), parseServerParameters(serverParameters),
                        AdRequestMapper.toRequestInfo(adRequest, shouldRequestLocation(adRequest)), this.networkExtras);
                return;
            } catch (Throwable th) {
                AdLog.error("", th);
                throw new RemoteException();
            }
        }
        String canonicalName = this.adapter.getClass().getCanonicalName();
        AdLog.warn(new StringBuilder(String.valueOf(canonicalName).length() + 47).
                append("Not a MediationInterstitialAdapter: ").append(canonicalName).toString());
        throw new RemoteException();
    }

    @Override
    public final void loadNativeAdWithOptions(IObjectWrapper wrapper, AdRequestParcel adRequest,
                                                 String serverParameters, String callerPackage, AdCallbackStub listener,
                                                 AdOptionsParcel adOptions, List<String> options) throws RemoteException {
    }

    /**
     * Each of the three adapter-info getters returns a new empty Bundle on every call.
     */
    @Override
    public final Bundle getInterstitialAdapterInfo() {
        return new Bundle();
    }

    @Override
    public final Bundle getBannerAdapterInfo() {
        return new Bundle();
    }

    @Override
    public final Bundle getAdapterInfo() {
        return new Bundle();
    }

    @Override
    public final NativeAdInterface getNativeContentAdMapper() throws RemoteException {
        return null;
    }

    @Override
    public final AdInfoInterface getNativeAppInstallAdMapper() {
        return null;
    }

    @Override
    public final void attachContext(IObjectWrapper wrapper) {
    }

    @Override
    public final void showAdInContext(IObjectWrapper wrapper) throws RemoteException {
    }

    @Override
    public final void initialize(IObjectWrapper wrapper, AdCallback adCallback, List<String> adIds) {
    }
}
