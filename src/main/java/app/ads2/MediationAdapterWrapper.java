/*
 * Forwards calls from a remote ad interface to one wrapped mediation adapter object, choosing each
 * action by which adapter interfaces that object implements, since one object may implement
 * several. Load calls turn an AdRequestParcel into the adapter's request types: a string bundle
 * parsed from JSON server parameters, a request config with date, test, location and rating
 * values, and the per-adapter publisher extras. The adapter also gets a listener that relays its
 * events to the caller. Many calls that find the wrong adapter type log a "Class mismatch" warning
 * and throw RemoteException, and most adapter failures are logged and rethrown as a bare
 * RemoteException. Two pieces of state link separate calls: loadNativeAdWithOptions stores the
 * event forwarder that the native mapper getters later read, and loadNativeAd stores a context and
 * callback for FileInfo adapters that isInitialized and loadRewardedAdWithData depend on.
 */
package app.ads2;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.ads.mediation.admob.AdMobAdapter;
import mediation.MediationBannerAdapter;
import mediation.MediationInterstitialAdapter;
import mediation.MediationNativeAdapter;
import mediation.InitializableMediationRewardedVideoAdAdapter;
import mediation.MediationRewardedVideoAdAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.ads.AdFormat;
import app.ads2.AdSize;
import app.ads.RequestFactory;
import app.ads.RequestOptions;

import app.ads.nativead.ContentProvider;

import mediation.AdapterAdData;
import mediation.ContextInitializer;
import mediation.MediationLifecycle;
import mediation.FileInfo;
import mediation.ImmersiveModeListener;
import mediation.MediatedNativeAdMapper;
import mediation.MediationAdCallback;
import mediation.NativeAdMapper;
import mediation.NativeAdapterRequest;
import mediation.NativeAppInstallAdMapper;
import mediation.NativeContentAdMapper;
import mediation.VideoControllerProvider;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.IObjectWrapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance serves exactly one adapter for its whole life; the field is final and every method
 * re-tests its runtime type with instanceof instead of caching a cast.
 */
public final class MediationAdapterWrapper extends MediationAdapterStub {
    /**
     * Set only by loadNativeAdWithOptions, to the forwarder handed to the native adapter. The four
     * mapper getters read ad data back from it, so they need a native load to have run first, or
     * they dereference null.
     */
    private MediationEventForwarder nativeAdListener;
    /**
     * Listener kept by loadNativeAd for FileInfo adapters; isInitialized reports true once it is
     * non-null, and loadRewardedAdWithData wraps it for the later load. Nothing here clears it.
     */
    private AdCallback rewardedCallback;
    /**
     * Context wrapper from the same loadNativeAd call, reused by loadRewardedAdWithData, which has
     * no context parameter of its own.
     */
    private IObjectWrapper rewardedContext;
    /**
     * Declared as Object because the two constructors accept unrelated types; every use casts
     * after an instanceof check.
     */
    final Object adapter;

    /**
     * Wraps a lifecycle-style adapter; any other interfaces its class implements still enable the
     * matching methods below.
     */
    public MediationAdapterWrapper(MediationLifecycle adUnit) {
        this.adapter = adUnit;
    }

    /**
     * Wraps a FileInfo adapter, the type served by initializeWithConfigs, the version getters and
     * the newer rewarded load paths.
     */
    public MediationAdapterWrapper(FileInfo rewardedAd) {
        this.adapter = rewardedAd;
    }

    /**
     * Any Throwable from the adapter, including runtime errors, is logged and replaced by a
     * RemoteException with no message or cause, so callers learn only that destroy failed.
     */
    @Override
    public final void destroy() throws RemoteException {
        // destroy, pause and onResume do nothing, without a warning, for adapters that are not a
        // MediationLifecycle.
        Object obj = this.adapter;
        if (obj instanceof MediationLifecycle) {
            try {
                ((MediationLifecycle) obj).onDestroy();
            } catch (Throwable th) {
                AdLog.error("", th);
                throw new RemoteException();
            }
        }
    }

    /**
     * Returns a fresh empty bundle whatever the adapter type.
     */
    @Override
    public final Bundle getAdapterInfo() {
        return new Bundle();
    }

    /**
     * Only a zzbid adapter supplies banner info; any other type gets a logged warning and an empty
     * bundle, never an exception.
     */
    @Override
    public final Bundle getBannerAdapterInfo() {
        if (this.adapter instanceof zzbid) {
            return ((zzbid) this.adapter).zztm();
        }
        String canonicalName = zzbid.class.getCanonicalName();
        String canonicalName2 = this.adapter.getClass().getCanonicalName();
        // Capacity is the two name lengths plus 22, the length of " #009 Class mismatch: ", so the
        // builder never grows. String.valueOf turns a null canonical name, as for an anonymous
        // class, into "null", whose length then matches what append writes.
        AdLog.warn(new StringBuilder((String.valueOf(canonicalName).length() + 22) + String.valueOf(canonicalName2).length()).append(canonicalName).append(" #009 Class mismatch: ").append(canonicalName2).toString());
        return new Bundle();
    }

    /**
     * Same pattern as the banner case, keyed on zzbic; a mismatch logs and returns an empty
     * bundle.
     */
    @Override
    public final Bundle getInterstitialAdapterInfo() {
        if (this.adapter instanceof zzbic) {
            return ((zzbic) this.adapter).getInterstitialAdapterInfo();
        }
        String canonicalName = zzbic.class.getCanonicalName();
        String canonicalName2 = this.adapter.getClass().getCanonicalName();
        AdLog.warn(new StringBuilder((String.valueOf(canonicalName).length() + 22) + String.valueOf(canonicalName2).length()).append(canonicalName).append(" #009 Class mismatch: ").append(canonicalName2).toString());
        return new Bundle();
    }

    /**
     * Null covers two cases: the adapter lacks VideoControllerProvider, or its getter threw, which
     * is logged but not rethrown.
     */
    @Override
    public final IVideoController getVideoController() {
        if (!(this.adapter instanceof VideoControllerProvider)) {
            return null;
        }
        try {
            return ((VideoControllerProvider) this.adapter).getVideoController();
        } catch (Throwable th) {
            AdLog.error("", th);
            return null;
        }
    }

    /**
     * Only FileInfo adapters accept this call. Every configuration name is translated before
     * initialize runs, so one unknown name aborts the whole call with RemoteException and the
     * adapter is never initialized.
     */
    @Override
    public final void initializeWithConfigs(IObjectWrapper contextWrapper, AdapterInitCallback initializationCompleteListener, List<ParcelableBundle> configurations) throws RemoteException {
        if (this.adapter instanceof FileInfo) {
            // The caller's listener is wrapped together with this wrapper before the adapter sees
            // it.
            ArgAdapter callbackAdapter = new ArgAdapter(this, initializationCompleteListener);
            List<AdapterAdData> adapterConfigurations = new ArrayList<>();
            // An empty configurations list still reaches initialize, with an empty list.
            for (ParcelableBundle adapterConfiguration : configurations) {
                AdFormat format;
                // Names match exactly and case-sensitively, e.g. "banner" maps to BANNER while
                // "Banner" falls to default; a null name makes the string switch throw
                // NullPointerException.
                switch (adapterConfiguration.name) {
                    case "banner":
                        format = AdFormat.BANNER;
                        break;
                    case "native":
                        format = AdFormat.NATIVE;
                        break;
                    case "rewarded":
                        format = AdFormat.REWARDED;
                        break;
                    case "interstitial":
                        format = AdFormat.INTERSTITIAL;
                        break;
                    default:
                        throw new RemoteException();
                }
                // Extras are passed through unchanged, and the order of the configurations is
                // kept.
                adapterConfigurations.add(new AdapterAdData(format, adapterConfiguration.extras));
            }
            ((FileInfo) this.adapter).initialize((Context) ObjectWrapper.unwrap(contextWrapper), callbackAdapter, adapterConfigurations);
            return;
        }
        // Reached for any adapter that is not FileInfo; unlike most other mismatches, nothing is
        // logged.
        throw new RemoteException();
    }

    /**
     * Both version getters return null for non-FileInfo adapters and otherwise convert the
     * adapter's version object through AdapterVersion.create.
     */
    @Override
    public final AdapterVersion getSdkVersionInfo() {
        if (!(this.adapter instanceof FileInfo)) {
            return null;
        }
        return AdapterVersion.create(((FileInfo) this.adapter).getSDKVersionInfo());
    }

    @Override
    public final AdapterVersion getVersionInfo() {
        if (!(this.adapter instanceof FileInfo)) {
            return null;
        }
        return AdapterVersion.create(((FileInfo) this.adapter).getVersionInfo());
    }

    /**
     * The context is unwrapped before the type test; adapters that are not ContextInitializer are
     * skipped without a log line.
     */
    @Override
    public final void attachContext(IObjectWrapper wrappedContext) {
        Context contextObject = (Context) ObjectWrapper.unwrap(wrappedContext);
        if (this.adapter instanceof ContextInitializer) {
            ((ContextInitializer) this.adapter).initialize(contextObject);
        }
    }

    /**
     * Reports only the adapter's type, not whether an ad is loaded: true exactly when it
     * implements InitializableMediationRewardedVideoAdAdapter.
     */
    @Override
    public final boolean isAdReady() {
        return this.adapter instanceof InitializableMediationRewardedVideoAdAdapter;
    }

    /**
     * MediationRewardedVideoAdAdapter is tested first, so an adapter implementing both it and
     * FileInfo is asked directly; a FileInfo-only adapter counts as initialized once loadNativeAd
     * has stored a callback.
     */
    @Override
    public final boolean isInitialized() throws RemoteException {
        if (this.adapter instanceof MediationRewardedVideoAdAdapter) {
            AdLog.info("Check if adapter is initialized.");
            try {
                return ((MediationRewardedVideoAdAdapter) this.adapter).isInitialized();
            } catch (Throwable th) {
                AdLog.error("", th);
                throw new RemoteException();
            }
        } else if (this.adapter instanceof FileInfo) {
            return this.rewardedCallback != null;
        } else {
            String canonicalName = MediationRewardedVideoAdAdapter.class.getCanonicalName();
            String canonicalName2 = FileInfo.class.getCanonicalName();
            String canonicalName3 = this.adapter.getClass().getCanonicalName();
            // 26 is 22 plus the four characters of " or ", so the message reads "A or B #009 Class
            // mismatch: C" and fits the builder exactly.
            AdLog.warn(new StringBuilder(((String.valueOf(canonicalName).length() + 26) + String.valueOf(canonicalName2).length()) + String.valueOf(canonicalName3).length()).append(canonicalName).append(" or ").append(canonicalName2).append(" #009 Class mismatch: ").append(canonicalName3).toString());
            throw new RemoteException();
        }
    }

    /**
     * Loads a rewarded ad from a FileInfo adapter: the context is unwrapped, the server parameters
     * become a bundle without the rating key, extras fall back to an empty bundle, and the rating
     * goes into the request object instead. The adapter reports through a MediationFailureListener
     * built from rewardedVideoAdListener.
     */
    @Override
    public final void loadSecondaryAd(IObjectWrapper contextWrapper, AdRequestParcel adRequestParcel, String serverParameters, AdCallbackStub rewardedVideoAdListener) throws RemoteException {
        if (this.adapter instanceof FileInfo) {
            AdLog.info("Requesting rewarded ad from adapter.");
            try {
                // Catches Exception rather than Throwable, so an Error from the adapter passes
                // through unwrapped. A RemoteException from buildServerParameters is caught here
                // too and replaced. adRequestParcel must be non-null, since getAdapterExtras and
                // the field reads dereference it.
                MediationAdCallback<Object, Object> loadCallback = createAdLoadCallback(rewardedVideoAdListener);
                ((FileInfo) this.adapter).loadRewardedAd(new NativeAdapterRequest((Context) ObjectWrapper.unwrap(contextWrapper), "", buildServerParameters(serverParameters, adRequestParcel, null), getAdapterExtras(adRequestParcel), isTestRequest(adRequestParcel), adRequestParcel.location, adRequestParcel.gender, adRequestParcel.orientation, getMaxAdContentRating(serverParameters, adRequestParcel), ""), loadCallback);
                return;
            } catch (Exception e) {
                AdLog.error("", e);
                throw new RemoteException();
            }
        }
        String canonicalName = FileInfo.class.getCanonicalName();
        String canonicalName2 = this.adapter.getClass().getCanonicalName();
        AdLog.warn(new StringBuilder((String.valueOf(canonicalName).length() + 22) + String.valueOf(canonicalName2).length()).append(canonicalName).append(" #009 Class mismatch: ").append(canonicalName2).toString());
        throw new RemoteException();
    }

    /**
     * Same steps as loadSecondaryAd with an identical request, but the adapter's
     * loadRewardedInterstitialAd is called.
     */
    @Override
    public final void loadAlternateAd(IObjectWrapper contextWrapper, AdRequestParcel adRequestParcel, String serverParameters, AdCallbackStub rewardedVideoAdListener) throws RemoteException {
        if (this.adapter instanceof FileInfo) {
            AdLog.info("Requesting rewarded interstitial ad from adapter.");
            try {
                MediationAdCallback<Object, Object> loadCallback = createAdLoadCallback(rewardedVideoAdListener);
                ((FileInfo) this.adapter).loadRewardedInterstitialAd(new NativeAdapterRequest((Context) ObjectWrapper.unwrap(contextWrapper), "", buildServerParameters(serverParameters, adRequestParcel, null), getAdapterExtras(adRequestParcel), isTestRequest(adRequestParcel), adRequestParcel.location, adRequestParcel.gender, adRequestParcel.orientation, getMaxAdContentRating(serverParameters, adRequestParcel), ""), loadCallback);
                return;
            } catch (Exception e) {
                AdLog.error("", e);
                throw new RemoteException();
            }
        }
        String canonicalName = FileInfo.class.getCanonicalName();
        String canonicalName2 = this.adapter.getClass().getCanonicalName();
        AdLog.warn(new StringBuilder((String.valueOf(canonicalName).length() + 22) + String.valueOf(canonicalName2).length()).append(canonicalName).append(" #009 Class mismatch: ").append(canonicalName2).toString());
        throw new RemoteException();
    }

    // Turns the JSON server parameters into a bundle for the adapter.
    private final Bundle buildServerParameters(String serverParameters, AdRequestParcel adRequestParcel, String adJson) throws RemoteException {
        // 19 is the length of "Server parameters: ". A null serverParameters is logged as "null", so the
        // capacity still matches.
        AdLog.info(new StringBuilder(String.valueOf(serverParameters).length() + 19).append("Server parameters: ").append(serverParameters).toString());
        // Starts empty so a null serverParameters still yields a usable bundle, e.g. null gives an
        // empty bundle apart from the AdMob keys below.
        Bundle bundle = new Bundle();
        try {
            if (serverParameters != null) {
                // Invalid JSON throws JSONException here, which the catch below logs and turns
                // into RemoteException.
                JSONObject jSONObject = new JSONObject(serverParameters);
                Bundle bundle2 = new Bundle();
                Iterator keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    // Every value is stored as a string; getString converts non-string JSON values
                    // to their text, e.g. {"n":5} gives "5".
                    bundle2.putString(key, jSONObject.getString(key));
                }
                bundle = bundle2;
            }
            // Only the AdMob adapter gets the extra keys. They are added after the JSON pairs, so
            // they overwrite any server parameter of the same name.
            if (this.adapter instanceof AdMobAdapter) {
                // adJson is null when one of the shorter overloads was used. The key is then put with
                // a null value.
                bundle.putString("adJson", adJson);
                if (adRequestParcel != null) {
                    // Skipped when there is no request, as in initialize, so no
                    // tagForChildDirectedTreatment key is written then; the value written is the
                    // request's gender field.
                    bundle.putInt("tagForChildDirectedTreatment", adRequestParcel.gender);
                }
            }
            // Removed for every adapter type; the rating reaches adapters through the request
            // config or request object built with getMaxAdContentRating. Example:
            // {"id":"x","max_ad_content_rating":"G"} yields a bundle holding only id=x, while the
            // rating "G" goes into the config.
            bundle.remove("max_ad_content_rating");
            return bundle;
        } catch (Throwable th) {
            AdLog.error("", th);
            throw new RemoteException();
        }
    }

    // Falls back to the request's value when the server parameters carry no rating.
    private static String getMaxAdContentRating(String serverParameters, AdRequestParcel adRequestParcel) {
        // Read before the parse so it is ready as the fallback; adRequestParcel must be non-null.
        String pageLanguage = adRequestParcel.pageLanguage;
        try {
            // A missing key and malformed JSON both raise JSONException and fall back, e.g. "{}"
            // returns pageLanguage while {"max_ad_content_rating":"T"} returns "T".
            return new JSONObject(serverParameters).getString("max_ad_content_rating");
        } catch (JSONException e) {
        }
        return pageLanguage;
    }

    /**
     * Errors from onPause are logged and rethrown as RemoteException, as in destroy and resume.
     */
    @Override
    public final void pause() throws RemoteException {
        if (this.adapter instanceof MediationLifecycle) {
            try {
                ((MediationLifecycle) this.adapter).onPause();
            } catch (Throwable th) {
                AdLog.error("", th);
                throw new RemoteException();
            }
        }
    }

    @Override
    public final void loadAdWithListener(IObjectWrapper contextWrapper, AdSize adSizeParcel, AdRequestParcel adRequestParcel, String adUnitId, AdCallbackStub adListener) throws RemoteException {
        // Passes null as adJson, so an AdMob adapter receives a null "adJson".
        loadAdWithSize(contextWrapper, adSizeParcel, adRequestParcel, adUnitId, null, adListener);
    }

    /**
     * Requests a banner from a MediationBannerAdapter, combining a request config, a size-derived
     * RequestOptions, the per-adapter extras and a fresh MediationEventForwarder. The forwarder is
     * not stored, so banner events reach only adListener.
     */
    @Override
    public final void loadAdWithSize(IObjectWrapper contextWrapper, AdSize adSizeParcel, AdRequestParcel adRequestParcel, String serverParameters, String adJson,
                                      AdCallbackStub adListener) throws RemoteException {
        if (this.adapter instanceof MediationBannerAdapter) {
            AdLog.info("Requesting banner ad from adapter.");
            try {
                MediationBannerAdapter mediationBannerAdapter = (MediationBannerAdapter) this.adapter;
                // A requestTimestamp of -1 means no date and becomes null; any other value is read
                // as milliseconds since the epoch, e.g. 0 gives the start of 1970 UTC.
                Date parsedBirthday = adRequestParcel.requestTimestamp == -1 ? null : new Date(
                        adRequestParcel.requestTimestamp);
                // The list is copied into a set, dropping duplicates; a null list stays null
                // rather than becoming empty.
                HashSet<String> testDeviceHashSet = adRequestParcel.testDeviceIds != null ? new HashSet(adRequestParcel.testDeviceIds) : null;
                int gender = adRequestParcel.gender;
                boolean isTestRequest = isTestRequest(adRequestParcel);
                boolean legacyFlag = adRequestParcel.legacyFlag;
                int orientation = adRequestParcel.orientation;
                AdRequestConfig mediationAdRequestConfig = new AdRequestConfig(parsedBirthday,
                        adRequestParcel.legacyInt, testDeviceHashSet,
                        adRequestParcel.location, isTestRequest, gender, legacyFlag, orientation,
                        getMaxAdContentRating(serverParameters, adRequestParcel));
                // Extras are looked up under the adapter's binary class name from getName. With no
                // extras, or none for that name, the adapter receives null, unlike the FileInfo
                // paths, which get an empty bundle.
                Bundle bundle = adRequestParcel.publisherExtras != null ? adRequestParcel.publisherExtras
                        .getBundle(mediationBannerAdapter.getClass().getName()) : null;
                RequestOptions customSessionSize;
                // Adaptive sizes are built from width and height only; fixed sizes also pass
                // adString.
                if (adSizeParcel.isAdaptive) {
                    customSessionSize = RequestFactory.createSession(adSizeParcel.width, adSizeParcel.height);
                } else {
                    customSessionSize = RequestFactory.createNamedSession(adSizeParcel.width, adSizeParcel.height, adSizeParcel.adString);
                }
                // buildServerParameters runs inside the try, so malformed server JSON also ends as
                // a RemoteException after two log lines.
                mediationBannerAdapter.requestBannerAd((Context) ObjectWrapper.unwrap(contextWrapper), new MediationEventForwarder(adListener), buildServerParameters(
                        serverParameters, adRequestParcel, adJson), customSessionSize, mediationAdRequestConfig,
                        bundle);
                return;
            } catch (Throwable th) {
                AdLog.error("", th);
                throw new RemoteException();
            }
        }
        String canonicalName = MediationBannerAdapter.class.getCanonicalName();
        String canonicalName2 = this.adapter.getClass().getCanonicalName();
        AdLog.warn(new StringBuilder((String.valueOf(canonicalName).length() + 22) + String.valueOf(canonicalName2).length()).append(canonicalName).append(" #009 Class mismatch: ").append(canonicalName2).toString());
        throw new RemoteException();
    }

    @Override
    public final void loadRewardedAd(IObjectWrapper contextWrapper, AdRequestParcel adRequestParcel, String adUnitId, AdCallbackStub mediationInterstitialListener) throws RemoteException {
        // Passes null as adJson, with the same effect as the banner overload.
        loadAdWithParams(contextWrapper, adRequestParcel, adUnitId, null, mediationInterstitialListener);
    }

    /**
     * Interstitial counterpart of loadAdWithSize: the same request config and extras lookup, no
     * size, and a new forwarder per call wrapping mediationInterstitialListener.
     */
    @Override
    public final void loadAdWithParams(IObjectWrapper contextWrapper, AdRequestParcel adRequestParcel, String serverParameters, String adJson,
                                            AdCallbackStub mediationInterstitialListener) throws RemoteException {
        if (this.adapter instanceof MediationInterstitialAdapter) {
            AdLog.info("Requesting interstitial ad from adapter.");
            try {
                MediationInterstitialAdapter mediationInterstitialAdapter = (MediationInterstitialAdapter) this.adapter;
                Date parsedBirthday = adRequestParcel.requestTimestamp == -1 ? null : new Date(
                        adRequestParcel.requestTimestamp);
                HashSet<String> testDeviceHashSet = adRequestParcel.testDeviceIds != null ? new HashSet(adRequestParcel.testDeviceIds) : null;
                int gender = adRequestParcel.gender;
                boolean isTestRequest = isTestRequest(adRequestParcel);
                boolean legacyFlag = adRequestParcel.legacyFlag;
                int orientation = adRequestParcel.orientation;
                AdRequestConfig mediationAdRequestConfig = new AdRequestConfig(parsedBirthday,
                        adRequestParcel.legacyInt, testDeviceHashSet,
                        adRequestParcel.location, isTestRequest, gender, legacyFlag, orientation,
                        getMaxAdContentRating(serverParameters, adRequestParcel));
                Bundle bundle = adRequestParcel.publisherExtras != null ? adRequestParcel.publisherExtras
                        .getBundle(mediationInterstitialAdapter.getClass().getName()) : null;
                // The extras lookup above uses the interstitial adapter's own class name, so each
                // adapter class sees only its own publisher extras.
                mediationInterstitialAdapter.requestInterstitialAd((Context) ObjectWrapper.unwrap(contextWrapper), new MediationEventForwarder(
                        mediationInterstitialListener), buildServerParameters(serverParameters, adRequestParcel, adJson),
                        mediationAdRequestConfig, bundle);
                return;
            } catch (Throwable th) {
                AdLog.error("", th);
                throw new RemoteException();
            }
        }
        String canonicalName = MediationInterstitialAdapter.class.getCanonicalName();
        String canonicalName2 = this.adapter.getClass().getCanonicalName();
        AdLog.warn(new StringBuilder((String.valueOf(canonicalName).length() + 22) + String.valueOf(canonicalName2).length()).append(canonicalName).append(" #009 Class mismatch: ").append(canonicalName2).toString());
        throw new RemoteException();
    }

    /**
     * The wrapper keeps no load state, so it calls the adapter's showInterstitial whether or not
     * loadAdWithParams has run.
     */
    @Override
    public final void showInterstitial() throws RemoteException {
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
        String canonicalName = MediationInterstitialAdapter.class.getCanonicalName();
        String canonicalName2 = this.adapter.getClass().getCanonicalName();
        AdLog.warn(new StringBuilder((String.valueOf(canonicalName).length() + 22) + String.valueOf(canonicalName2).length()).append(canonicalName).append(" #009 Class mismatch: ").append(canonicalName2).toString());
        throw new RemoteException();
    }

    @Override
    public final void showAdInContext(IObjectWrapper dataStoreContext) throws RemoteException {
        if (this.adapter instanceof FileInfo) {
            AdLog.info("Show rewarded ad from adapter.");
            AdLog.error("Can not show null mediation rewarded ad.");
            throw new RemoteException();
        }
        String canonicalName = FileInfo.class.getCanonicalName();
        String canonicalName2 = this.adapter.getClass().getCanonicalName();
        AdLog.warn(
                new StringBuilder((String.valueOf(canonicalName).length() + 22) + String.valueOf(canonicalName2).length())
                        .append(canonicalName).append(" #009 Class mismatch: ").append(canonicalName2).toString());
        throw new RemoteException();
    }

    /**
     * MediationRewardedVideoAdAdapter is tested before FileInfo, so an adapter implementing both
     * takes the older showVideo path.
     */
    @Override
    public final void showVideo() throws RemoteException {
        if (this.adapter instanceof MediationRewardedVideoAdAdapter) {
            AdLog.info("Show rewarded video ad from adapter.");
            try {
                ((MediationRewardedVideoAdAdapter) this.adapter).showVideo();
            } catch (Throwable th) {
                AdLog.error("", th);
                throw new RemoteException();
            }
        } else if (this.adapter instanceof FileInfo) {
            AdLog.error("Can not show null mediated rewarded ad.");
            throw new RemoteException();
        } else {
            String canonicalName = MediationRewardedVideoAdAdapter.class.getCanonicalName();
            String canonicalName2 = FileInfo.class.getCanonicalName();
            String canonicalName3 = this.adapter.getClass().getCanonicalName();
            AdLog.warn(new StringBuilder(((String.valueOf(canonicalName).length() + 26) + String.valueOf(canonicalName2).length()) + String.valueOf(canonicalName3).length()).append(canonicalName).append(" or ").append(canonicalName2).append(" #009 Class mismatch: ").append(canonicalName3).toString());
            throw new RemoteException();
        }
    }

    /**
     * Builds one bundle per server parameter string with no request, so none carries
     * tagForChildDirectedTreatment, then hands them and an InitializationCallback to the adapter.
     * An empty list yields an empty bundle list, and one malformed string fails the whole call.
     */
    @Override
    public final void initialize(IObjectWrapper contextWrapper, AdCallback rewardedVideoAdListener, List<String> list) throws RemoteException {
        if (this.adapter instanceof InitializableMediationRewardedVideoAdAdapter) {
            AdLog.info("Initialize rewarded video adapter.");
            try {
                InitializableMediationRewardedVideoAdAdapter initializableMediationRewardedVideoAdAdapter = (InitializableMediationRewardedVideoAdAdapter) this.adapter;
                List<Bundle> arrayList = new ArrayList<>();
                for (String serverParameters : list) {
                    arrayList.add(buildServerParameters(serverParameters, null, null));
                }
                initializableMediationRewardedVideoAdAdapter.initialize((Context) ObjectWrapper.unwrap(contextWrapper),
                        new InitializationCallback(rewardedVideoAdListener), arrayList);
                return;
            } catch (Throwable th) {
                // Failure here is logged at warning level, unlike the error level used by the load
                // paths.
                AdLog.warn("Could not initialize rewarded video adapter.", th);
                throw new RemoteException();
            }
        }
        String canonicalName = InitializableMediationRewardedVideoAdAdapter.class.getCanonicalName();
        String canonicalName2 = this.adapter.getClass().getCanonicalName();
        AdLog.warn(
                new StringBuilder((String.valueOf(canonicalName).length() + 22) + String.valueOf(canonicalName2).length())
                        .append(canonicalName).append(" #009 Class mismatch: ").append(canonicalName2).toString());
        throw new RemoteException();
    }

    /**
     * Two roles by type: older rewarded adapters are initialized with the ad unit id and a config,
     * while FileInfo adapters only have the context and listener stored for a later load through
     * loadRewardedAdWithData.
     */
    @Override
    public final void loadNativeAd(IObjectWrapper contextWrapper, AdRequestParcel adRequestParcel, String adUnitId, AdCallback rewardedVideoAdListener, String serverParameters) throws RemoteException {
        if (this.adapter instanceof MediationRewardedVideoAdAdapter) {
            AdLog.info("Initialize rewarded video adapter.");
            try {
                MediationRewardedVideoAdAdapter rewardedVideoAdapter = (MediationRewardedVideoAdAdapter) this.adapter;
                // Built before the null check: buildServerParameters accepts a null request and
                // then skips tagForChildDirectedTreatment.
                Bundle buildServerParameters = buildServerParameters(serverParameters, adRequestParcel, null);
                Bundle bundle;
                AdRequestConfig mediationAdRequestConfig;
                // With no request the adapter gets null for both config and extras rather than
                // defaults.
                if (adRequestParcel != null) {
                    Date parsedBirthday = adRequestParcel.requestTimestamp == -1 ? null : new Date(adRequestParcel.requestTimestamp);
                    HashSet<String> testDeviceHashSet = adRequestParcel.testDeviceIds != null ? new HashSet(adRequestParcel.testDeviceIds) : null;
                    int gender = adRequestParcel.gender;
                    boolean isTestRequest = isTestRequest(adRequestParcel);
                    boolean legacyFlag = adRequestParcel.legacyFlag;
                    int orientation = adRequestParcel.orientation;
                    mediationAdRequestConfig = new AdRequestConfig(parsedBirthday,
                            adRequestParcel.legacyInt, testDeviceHashSet,
                            adRequestParcel.location, isTestRequest, gender, legacyFlag, orientation,
                            getMaxAdContentRating(serverParameters, adRequestParcel));
                    bundle = adRequestParcel.publisherExtras != null ? adRequestParcel.publisherExtras
                            .getBundle(rewardedVideoAdapter.getClass().getName()) : null;
                } else {
                    mediationAdRequestConfig = null;
                    bundle = null;
                }
                rewardedVideoAdapter.initialize((Context) ObjectWrapper.unwrap(contextWrapper), mediationAdRequestConfig, adUnitId,
                        new InitializationCallback(rewardedVideoAdListener), buildServerParameters, bundle);
                return;
            } catch (Throwable th) {
                AdLog.error("", th);
                throw new RemoteException();
            }
        } else if (this.adapter instanceof FileInfo) {
            // Newer adapters are loaded later through loadRewardedAd with the kept context and callback.
            this.rewardedContext = contextWrapper;
            this.rewardedCallback = rewardedVideoAdListener;
            // The listener is called back at once with the wrapped adapter, before any ad is
            // requested.
            rewardedVideoAdListener.onHide(ObjectWrapper.wrap(this.adapter));
        } else {
            String canonicalName = MediationRewardedVideoAdAdapter.class.getCanonicalName();
            String canonicalName2 = FileInfo.class.getCanonicalName();
            String canonicalName3 = this.adapter.getClass().getCanonicalName();
            AdLog.warn(new StringBuilder(((String.valueOf(canonicalName).length() + 26) + String.valueOf(canonicalName2).length()) + String.valueOf(canonicalName3).length()).append(canonicalName).append(" or ").append(canonicalName2).append(" #009 Class mismatch: ").append(canonicalName3).toString());
            throw new RemoteException();
        }
    }

    /**
     * Requests a native ad, adding nativeAdOptions and list to the request params alongside the
     * usual config values.
     */
    @Override
    public final void loadNativeAdWithOptions(IObjectWrapper contextWrapper, AdRequestParcel adRequestParcel, String serverParameters, String adJson, AdCallbackStub nativeAdListener, AdOptionsParcel nativeAdOptions,
                                      List<String> list) throws RemoteException {
        if (this.adapter instanceof MediationNativeAdapter) {
            try {
                MediationNativeAdapter mediationNativeAdapter = (MediationNativeAdapter) this.adapter;
                Date parsedBirthday = adRequestParcel.requestTimestamp == -1 ? null : new Date(
                        adRequestParcel.requestTimestamp);
                HashSet<String> testDeviceHashSet = adRequestParcel.testDeviceIds != null ? new HashSet(adRequestParcel.testDeviceIds) : null;
                int gender = adRequestParcel.gender;
                boolean isTestRequest = isTestRequest(adRequestParcel);
                boolean legacyFlag = adRequestParcel.legacyFlag;
                int orientation = adRequestParcel.orientation;
                AdRequestParams mediationAdRequestConfig = new AdRequestParams(parsedBirthday,
                        adRequestParcel.legacyInt, testDeviceHashSet,
                        adRequestParcel.location, isTestRequest, gender, nativeAdOptions, list, legacyFlag, orientation,
                        getMaxAdContentRating(serverParameters, adRequestParcel));
                Bundle bundle = adRequestParcel.publisherExtras != null ? adRequestParcel.publisherExtras
                        .getBundle(mediationNativeAdapter.getClass().getName()) : null;
                // Replaces any earlier forwarder, so the mapper getters read results from the
                // latest native request only.
                this.nativeAdListener = new MediationEventForwarder(nativeAdListener);
                mediationNativeAdapter.requestNativeAd((Context) ObjectWrapper.unwrap(contextWrapper), this.nativeAdListener,
                        buildServerParameters(serverParameters, adRequestParcel, adJson), mediationAdRequestConfig, bundle);
                return;
            } catch (Throwable th) {
                AdLog.error("", th);
                throw new RemoteException();
            }
        }
        String canonicalName = MediationNativeAdapter.class.getCanonicalName();
        String canonicalName2 = this.adapter.getClass().getCanonicalName();
        AdLog.warn(new StringBuilder((String.valueOf(canonicalName).length() + 22) + String.valueOf(canonicalName2).length()).append(canonicalName).append(" #009 Class mismatch: ").append(canonicalName2).toString());
        throw new RemoteException();
    }

    /**
     * Mirrors pause: adapters that are not MediationLifecycle are skipped without a log line.
     */
    @Override
    public final void resume() throws RemoteException {
        if (this.adapter instanceof MediationLifecycle) {
            try {
                ((MediationLifecycle) this.adapter).onResume();
            } catch (Throwable th) {
                AdLog.error("", th);
                throw new RemoteException();
            }
        }
    }

    /**
     * Only a NativeContentAdMapper is wrapped; anything else, including a null mapper, gives null.
     * Throws NullPointerException if no native load has set nativeAdListener.
     */
    @Override
    public final NativeAdInterface getNativeContentAdMapper() {
        MediatedNativeAdMapper mediatedNativeAdMapper = this.nativeAdListener.getUnifiedAdMapper();
        if (mediatedNativeAdMapper instanceof NativeContentAdMapper) {
            return new NativeAdAdapter2((NativeContentAdMapper) mediatedNativeAdMapper);
        }
        return null;
    }

    /**
     * Returns the custom template only when the forwarder's native ad is a
     * CustomTemplateAdWrapper; otherwise null.
     */
    @Override
    public final CustomTemplateAd getCustomTemplateAd() {
        ContentProvider nativeAd = this.nativeAdListener.getNativeAd();
        if (nativeAd instanceof CustomTemplateAdWrapper) {
            return ((CustomTemplateAdWrapper) nativeAd).getCustomTemplateAd();
        }
        return null;
    }

    /**
     * Same as getNativeContentAdMapper but for NativeAppInstallAdMapper, read from the same
     * getUnifiedAdMapper result.
     */
    @Override
    public final AdInfoInterface getNativeAppInstallAdMapper() {
        MediatedNativeAdMapper mediatedNativeAdMapper = this.nativeAdListener.getUnifiedAdMapper();
        if (mediatedNativeAdMapper instanceof NativeAppInstallAdMapper) {
            return new NativeAdAdapter((NativeAppInstallAdMapper) mediatedNativeAdMapper);
        }
        return null;
    }

    /**
     * Uses a different accessor, getNativeAdMapper, and wraps any non-null mapper without a type
     * check.
     */
    @Override
    public final UnifiedNativeAdMapper getUnifiedNativeAdMapper() {
        NativeAdMapper nativeAdMapper = this.nativeAdListener.getNativeAdMapper();
        if (nativeAdMapper != null) {
            return new NativeAdWrapper3(nativeAdMapper);
        }
        return null;
    }

    /**
     * The banner view is fetched on every call, so the wrapper reflects whatever view the adapter
     * holds at that moment.
     */
    @Override
    public final IObjectWrapper getAdView() throws RemoteException {
        if (this.adapter instanceof MediationBannerAdapter) {
            try {
                return ObjectWrapper.wrap(((MediationBannerAdapter) this.adapter).getBannerView());
            } catch (Throwable th) {
                AdLog.error("", th);
                throw new RemoteException();
            }
        }
        String canonicalName = MediationBannerAdapter.class.getCanonicalName();
        String canonicalName2 = this.adapter.getClass().getCanonicalName();
        AdLog.warn(new StringBuilder((String.valueOf(canonicalName).length() + 22) + String.valueOf(canonicalName2).length()).append(canonicalName).append(" #009 Class mismatch: ").append(canonicalName2).toString());
        throw new RemoteException();
    }

    /**
     * Never throws: adapter errors are only logged, and a type mismatch is logged at info level
     * rather than warning.
     */
    @Override
    public final void setImmersiveMode(boolean immersiveModeEnabled) {
        if (this.adapter instanceof ImmersiveModeListener) {
            try {
                ((ImmersiveModeListener) this.adapter).onImmersiveModeUpdated(immersiveModeEnabled);
                return;
            } catch (Throwable th) {
                AdLog.error("", th);
                return;
            }
        }
        String canonicalName = ImmersiveModeListener.class.getCanonicalName();
        String canonicalName2 = this.adapter.getClass().getCanonicalName();
        AdLog.info(new StringBuilder((String.valueOf(canonicalName).length() + 22) + String.valueOf(canonicalName2).length()).append(canonicalName).append(" #009 Class mismatch: ").append(canonicalName2).toString());
    }

    /**
     * The failure listener receives this wrapper as well as the caller's callback.
     */
    private final MediationAdCallback<Object, Object> createAdLoadCallback(AdCallbackStub callback) {
        return new MediationFailureListener(this, callback);
    }

    /**
     * Unlike the inline lookups in the older load paths, this never returns null: missing extras
     * give an empty bundle. request must be non-null.
     */
    private final Bundle getAdapterExtras(AdRequestParcel request) {
        if (request.publisherExtras != null) {
            Bundle bundle = request.publisherExtras.getBundle(this.adapter.getClass().getName());
            if (bundle != null) {
                return bundle;
            }
        }
        return new Bundle();
    }

    /**
     * True when the request's manualImpressionsEnabled is set; otherwise true only when
     * AdUtils.isEmulator reports an emulator.
     */
    private static boolean isTestRequest(AdRequestParcel request) {
        if (!request.manualImpressionsEnabled) {
            GlobalServices.getAppSettings();
            if (!AdUtils.isEmulator()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void sendRequestMetadata(AdRequestParcel adRequestParcel, String serverParameters) throws RemoteException {
        // Passes null as adJson, with the same effect as the banner overload.
        loadRewardedAdWithData(adRequestParcel, serverParameters, null);
    }

    /**
     * Loads through whichever rewarded API the adapter has: the older one gets a request config,
     * server bundle and extras directly, while a FileInfo adapter is routed to loadSecondaryAd.
     */
    @Override
    public final void loadRewardedAdWithData(AdRequestParcel adRequestParcel, String serverParameters, String adJson) throws RemoteException {
        if (this.adapter instanceof MediationRewardedVideoAdAdapter) {
            AdLog.info("Requesting rewarded video ad from adapter.");
            try {
                MediationRewardedVideoAdAdapter rewardedVideoAdapter = (MediationRewardedVideoAdAdapter) this.adapter;
                Date parsedBirthday = adRequestParcel.requestTimestamp == -1 ? null : new Date(adRequestParcel.requestTimestamp);
                HashSet<String> testDeviceHashSet = adRequestParcel.testDeviceIds != null ? new HashSet(adRequestParcel.testDeviceIds) : null;
                int gender = adRequestParcel.gender;
                boolean isTestRequest = isTestRequest(adRequestParcel);
                boolean legacyFlag = adRequestParcel.legacyFlag;
                int orientation = adRequestParcel.orientation;
                AdRequestConfig mediationAdRequestConfig = new AdRequestConfig(parsedBirthday, adRequestParcel.legacyInt, testDeviceHashSet, adRequestParcel.location, isTestRequest, gender, legacyFlag, orientation, getMaxAdContentRating(serverParameters, adRequestParcel));
                Bundle bundle = adRequestParcel.publisherExtras != null ? adRequestParcel.publisherExtras.getBundle(rewardedVideoAdapter.getClass().getName()) : null;
                rewardedVideoAdapter.loadAd(mediationAdRequestConfig, buildServerParameters(serverParameters, adRequestParcel, adJson), bundle);
                return;
            } catch (Throwable th) {
                AdLog.error("", th);
                throw new RemoteException();
            }
        } else if (this.adapter instanceof FileInfo) {
            // Depends on loadNativeAd having stored rewardedContext and rewardedCallback; the
            // callback is wrapped with the adapter in a RewardedCallbackAdapter. adJson is not
            // forwarded on this path.
            loadSecondaryAd(this.rewardedContext, adRequestParcel, serverParameters, new RewardedCallbackAdapter((FileInfo) this.adapter, this.rewardedCallback));
        } else {
            String canonicalName = MediationRewardedVideoAdAdapter.class.getCanonicalName();
            String canonicalName2 = FileInfo.class.getCanonicalName();
            String canonicalName3 = this.adapter.getClass().getCanonicalName();
            AdLog.warn(new StringBuilder(((String.valueOf(canonicalName).length() + 26) + String.valueOf(canonicalName2).length()) + String.valueOf(canonicalName3).length()).append(canonicalName).append(" or ").append(canonicalName2).append(" #009 Class mismatch: ").append(canonicalName3).toString());
            throw new RemoteException();
        }
    }
}
