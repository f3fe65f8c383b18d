/*
 * Wraps one MediationAdapter behind methods that each forward to a single adapter method. Context
 * arguments are boxed with ObjectWrapper.wrap before forwarding, and the view result is unboxed,
 * so callers deal only in plain Android types. The adapter method a wrapper method calls does not
 * always share its name, so each call is named below. Return values are passed back unchanged,
 * null included.
 */
package app.ads2;

import android.content.Context;
import android.view.View;

import java.util.List;

import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Facade over MediationAdapter. Every method catches Throwable, so unchecked exceptions and
 * errors from the API also reach callers as the one checked AdapterException, built from the
 * original.
 */
public final class InterstitialAdWrapper {
    /**
     * This is not null-checked at construction, so a null adapter makes every call throw
     * NullPointerException inside the try, which then surfaces as AdapterException.
     */
    private final MediationAdapter interstitialAd;

    public InterstitialAdWrapper(MediationAdapter interstitialAdApi) {
        this.interstitialAd = interstitialAdApi;
    }

    public final void showInterstitial() throws AdapterException {
        try {
            this.interstitialAd.showInterstitial();
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    /**
     * Forwards every time it is called; the wrapper does not remember an earlier destroy, so later
     * calls still reach the adapter.
     */
    public final void destroy() throws AdapterException {
        try {
            this.interstitialAd.destroy();
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    /**
     * Returns the adapter's controller as is, and a null result is not treated as a failure.
     */
    public final IVideoController getVideoController() throws AdapterException {
        try {
            return this.interstitialAd.getVideoController();
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    public final View getView() throws AdapterException {
        try {
            // The API returns a wrapper, which is unwrapped and cast to View. A value that is not
            // a View fails the cast inside the try and also surfaces as AdapterException.
            return (View) ObjectWrapper.unwrap(this.interstitialAd.getAdView());
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    public final boolean isInitialized() throws AdapterException {
        try {
            return this.interstitialAd.isInitialized();
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    /**
     * Pause and resume forward one-to-one, and the wrapper keeps no paused flag, so repeated calls
     * all reach the adapter.
     */
    public final void pause() throws AdapterException {
        try {
            this.interstitialAd.pause();
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    /**
     * Calls the adapter's attachContext with the Context boxed by ObjectWrapper.wrap, and no other
     * setup runs here.
     */
    public final void initialize(Context context) throws AdapterException {
        try {
            this.interstitialAd.attachContext(ObjectWrapper.wrap(context));
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    public final void resume() throws AdapterException {
        try {
            this.interstitialAd.resume();
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    /**
     * Passes the flag straight to the adapter without keeping any state here.
     */
    public final void setImmersiveMode(boolean immersiveModeEnabled) throws AdapterException {
        try {
            this.interstitialAd.setImmersiveMode(immersiveModeEnabled);
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    public final void showVideo() throws AdapterException {
        try {
            this.interstitialAd.showVideo();
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    /**
     * Calls the adapter's initializeWithConfigs with the boxed Context, the callback and the
     * config list, in that order.
     */
    public final void initializeAds(Context context, AdapterInitCallback initCallback, List<ParcelableBundle> list) throws AdapterException {
        try {
            this.interstitialAd.initializeWithConfigs(ObjectWrapper.wrap(context), initCallback, list);
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    /**
     * Calls the adapter's initialize, not a load method, with the boxed Context, the callback and
     * the string list.
     */
    public final void loadRewardedAd(Context context, AdCallback adCallback, List<String> list) throws AdapterException {
        try {
            this.interstitialAd.initialize(ObjectWrapper.wrap(context), adCallback, list);
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    /**
     * Calls the adapter's loadNativeAdWithOptions with the boxed Context first and the other
     * arguments in their order.
     */
    public final void loadNativeAd(Context context, AdRequestParcel adRequest, String serverParameters, String adJson, AdCallbackStub callbackStub, AdOptionsParcel adOptionsParcel, List<String> list) throws AdapterException {
        try {
            this.interstitialAd.loadNativeAdWithOptions(ObjectWrapper.wrap(context), adRequest, serverParameters, adJson, callbackStub, adOptionsParcel, list);
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    /**
     * Calls the adapter's loadAdWithParams with the boxed Context and the other four arguments in
     * order.
     */
    public final void loadBannerAd(Context context, AdRequestParcel adRequest, String serverParameters, String adJson, AdCallbackStub callbackStub) throws AdapterException {
        try {
            this.interstitialAd.loadAdWithParams(ObjectWrapper.wrap(context), adRequest, serverParameters, adJson, callbackStub);
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    /**
     * Calls the adapter's loadRewardedAd with the boxed Context, the request, the ad unit id and
     * the callback.
     */
    public final void loadAppOpenAd(Context context, AdRequestParcel adRequest, String adUnitId,
                                    AdCallbackStub callbackStub) throws AdapterException {
        try {
            this.interstitialAd.loadRewardedAd(ObjectWrapper.wrap(context), adRequest, adUnitId, callbackStub);
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    /**
     * Calls the adapter's loadNativeAd, with the ad unit id third and serverParameters last,
     * matching this method's own order.
     */
    public final void loadInterstitialAd(Context context, AdRequestParcel adRequest, String adUnitId,
                                         AdCallback adCallback, String serverParameters) throws AdapterException {
        try {
            this.interstitialAd.loadNativeAd(ObjectWrapper.wrap(context), adRequest, adUnitId, adCallback, serverParameters);
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    /**
     * Calls the adapter's loadAdWithListener with the boxed Context, then the size, request, ad
     * unit id and callback.
     */
    public final void loadRewardedInterstitialAd(Context context, AdSize adSize, AdRequestParcel adRequest, String adUnitId, AdCallbackStub callbackStub) throws AdapterException {
        try {
            this.interstitialAd.loadAdWithListener(ObjectWrapper.wrap(context), adSize, adRequest, adUnitId, callbackStub);
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    /**
     * Calls the adapter's loadAdWithSize, passing the size before the request, as in this method's
     * parameters.
     */
    public final void loadNativeAdWithOptions(Context context, AdSize adSize, AdRequestParcel adRequest, String serverParameters, String adJson, AdCallbackStub callbackStub) throws AdapterException {
        try {
            this.interstitialAd.loadAdWithSize(ObjectWrapper.wrap(context), adSize, adRequest, serverParameters, adJson, callbackStub);
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    /**
     * Calls the adapter's sendRequestMetadata, which, unlike the load methods, takes no Context.
     */
    public final void setAdOptions(AdRequestParcel adRequest, String serverParameters) throws AdapterException {
        try {
            this.interstitialAd.sendRequestMetadata(adRequest, serverParameters);
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    /**
     * Returns the adapter's getNativeContentAdMapper result unchanged, null included.
     */
    public final NativeAdInterface getAdapterInfo() throws AdapterException {
        try {
            return this.interstitialAd.getNativeContentAdMapper();
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    /**
     * Calls the adapter's loadSecondaryAd with the boxed Context and the other arguments in order.
     */
    public final void loadAdSafe(Context context, AdRequestParcel adRequest, String serverParameters, AdCallbackStub callbackStub) throws AdapterException {
        try {
            this.interstitialAd.loadSecondaryAd(ObjectWrapper.wrap(context), adRequest, serverParameters, callbackStub);
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    /**
     * Calls the adapter's loadAlternateAd; this wrapper adds no waiting of its own and only
     * forwards the call.
     */
    public final void loadAdSync(Context context, AdRequestParcel adRequest, String serverParameters, AdCallbackStub callbackStub) throws AdapterException {
        try {
            this.interstitialAd.loadAlternateAd(ObjectWrapper.wrap(context), adRequest, serverParameters, callbackStub);
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    /**
     * Calls the adapter's showAdInContext with the boxed Context, and no orientation value is
     * passed.
     */
    public final void setAdOrientation(Context context) throws AdapterException {
        try {
            this.interstitialAd.showAdInContext(ObjectWrapper.wrap(context));
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    /**
     * Returns the adapter's getNativeAppInstallAdMapper result unchanged.
     */
    public final AdInfoInterface getAppEvents() throws AdapterException {
        try {
            return this.interstitialAd.getNativeAppInstallAdMapper();
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    /**
     * Returns the adapter's getUnifiedNativeAdMapper result unchanged.
     */
    public final UnifiedNativeAdMapper getInfo() throws AdapterException {
        try {
            return this.interstitialAd.getUnifiedNativeAdMapper();
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    /**
     * Like isInitialized, this does not swallow failures into false. A failed check throws
     * AdapterException instead.
     */
    public final boolean isLoaded() throws AdapterException {
        try {
            return this.interstitialAd.isAdReady();
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    /**
     * Returns the adapter's getVersionInfo result, while getEndpoint below returns
     * getSdkVersionInfo instead, so the two are not interchangeable.
     */
    public final AdapterVersion getVideoInfo() throws AdapterException {
        try {
            return this.interstitialAd.getVersionInfo();
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }

    public final AdapterVersion getEndpoint() throws AdapterException {
        try {
            return this.interstitialAd.getSdkVersionInfo();
        } catch (Throwable e) {
            throw new AdapterException(e);
        }
    }
}
