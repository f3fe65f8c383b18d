/*
 * Collects one native ad's assets from three kinds of ad mapper into one holder whose accessors
 * are all synchronized. The factories read every asset from a mapper, unwrap wrapped views through
 * ObjectWrapper, and wrap a non-null video controller in MediaContentWrapper. Text goes through
 * putAsset, which drops null values. Any RemoteException from the mapper is logged and the factory
 * returns null instead of a holder. The type field records the path that built the object: 1 for
 * fromContentAd, 2 for fromAppInstallAd, 6 for every path through createNativeAd. destroy releases
 * both web views and clears most references.
 */
package app.ads2;

import androidx.collection.ArrayMap;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.Collections;
import java.util.List;

/**
 * Holder for one native ad's assets. Every accessor locks on the instance. Text
 * assets live in the assets map under keys such as "headline", "body" and "call_to_action".
 */
public final class NativeAdData {

    /**
     * Null when the mapper had no video controller. Otherwise it holds a MediaContentWrapper from
     * a factory, or whatever setMediaContent stored.
     */
    private IVideoController mediaContent;
    private AttributionInfo icon;
    private IObjectWrapper iconWrapper;
    private View mediaView;
    private StringPairHolder adChoicesIcon;
    private View adView;
    private String mediaCaption;
    private IObjectWrapper logo;
    private NativeAdImage adChoicesInfo;
    private NativeAdImage advertiserInfo;
    private AdWebView webView;
    private AdWebView secondaryWebView;
    private String url;

    /**
     * Keyed by template name. setTemplate removes the key on null, so the map never holds null
     * values. destroy clears this same map instead of replacing it.
     */
    private ArrayMap<String, NativeImage> templates = new ArrayMap<>();
    /**
     * Collections.emptyList() is immutable, so adding to the list from getAdChoicesIcons before
     * setAdChoicesIcons is called throws UnsupportedOperationException. destroy leaves this field
     * as it is.
     */
    private List<StringPairHolder> adChoicesIcons = Collections.emptyList();
    /**
     * Holds text assets only. putAsset never stores null, so getAsset returns null both for a key
     * the mapper left empty and for a key that was never set.
     */
    private ArrayMap<String, String> assets = new ArrayMap<>();

    /**
     * Stays null until a factory or getExtras sets it. getExtras creates an empty Bundle on first
     * use.
     */
    private Bundle extras;
    private List<?> images;
    /**
     * Set only through setAspectRatio from createNativeAd. The app-install and content asset paths
     * pass 0.0f, and destroy leaves it unchanged.
     */
    private  float aspectRatio;
    /**
     * Defaults to 0.0. fromContentAssets stores -1.0, and the app-install and unified paths store
     * the mapper's value.
     */
    private  double starRating;

    /**
     * 0 until a factory or setType sets it. destroy does not reset it.
     */
    private  int type;


    private final synchronized void setAspectRatio(float f) {
        this.aspectRatio = f;
    }

    /**
     * Every mapper getter runs before the holder is created, so a RemoteException from any of them
     * leaves no partly filled object. This path sets type 2 directly, never sets the advertiser
     * asset, and leaves aspectRatio at 0.0f.
     */
    public static NativeAdData fromAppInstallAd(AdInfoInterface appInstallAd) {
        try {
            MediaContentWrapper mediaContent = createMediaContent(appInstallAd.getVideoController() , (UnifiedNativeAdMapper) null);
            AttributionInfo icon = appInstallAd.getIcon();
            View view = unwrapObject(appInstallAd.getAdChoicesView());
            String headline = appInstallAd.getHeadline();
            List<?> imagesList = appInstallAd.getImagesList();
            String callToAction = appInstallAd.getCallToAction();
            Bundle extras = appInstallAd.getExtras();
            String body = appInstallAd.getBody();
            View view2 = unwrapObject(appInstallAd.getMediaView());
            IObjectWrapper adChoices = appInstallAd.getAdChoices();
            String advertiser = appInstallAd.getAdvertiser();
            String store = appInstallAd.getStore();
            double starRatingValue = appInstallAd.getStarRatingValue();
            NativeAdImage starRating = appInstallAd.getStarRating();
            NativeAdData nativeAd = new NativeAdData();
            nativeAd.type = 2;
            nativeAd.mediaContent = mediaContent;
            nativeAd.icon = icon;
            nativeAd.mediaView = view;
            nativeAd.putAsset("headline", headline);
            nativeAd.images = imagesList;
            nativeAd.putAsset("body", callToAction);
            nativeAd.extras = extras;
            nativeAd.putAsset("call_to_action", body);
            nativeAd.adView = view2;
            nativeAd.logo = adChoices;
            nativeAd.putAsset("store", advertiser);
            nativeAd.putAsset("price", store);
            nativeAd.starRating = starRatingValue;
            nativeAd.adChoicesInfo = starRating;
            return nativeAd;
        } catch (RemoteException e) {
            AdLog.error("Failed to get native ad from app install ad mapper", e);
            return null;
        }
    }

    /**
     * Sets type 1 directly. It fills advertiserInfo and the advertiser asset, while the store and
     * price assets stay absent, starRating stays 0.0 and aspectRatio stays 0.0f.
     */
    public static NativeAdData fromContentAd(NativeAdInterface contentAd ) {
        try {
            MediaContentWrapper mediaContent = createMediaContent(contentAd.getVideoController(), (UnifiedNativeAdMapper) null);
            AttributionInfo icon = contentAd.getIcon();
            View view = unwrapObject(contentAd.getOverrideClickHandling());
            String headline = contentAd.getBody();
            List<?> images = contentAd.getImages();
            String advertiser = contentAd.getAdvertiser();
            Bundle extras = contentAd.getExtras();
            String callToAction = contentAd.getCallToAction();
            View view2 = unwrapObject(contentAd.getMediatedWrapper());
            IObjectWrapper callToActionWrapper = contentAd.getCallToActionWrapper();
            String store = contentAd.getStore();
            NativeAdImage mediaView = contentAd.getMediaView();
            NativeAdData nativeAd = new NativeAdData();
            nativeAd.type = 1;
            nativeAd.mediaContent= mediaContent;
            nativeAd.icon = icon;
            nativeAd.mediaView = view;
            nativeAd.putAsset("headline", headline);
            nativeAd.images = images;
            nativeAd.putAsset("body", advertiser);
            nativeAd.extras = extras;
            nativeAd.putAsset("call_to_action", callToAction);
            nativeAd.adView = view2;
            nativeAd.logo = callToActionWrapper;
            nativeAd.putAsset("advertiser", store);
            nativeAd.advertiserInfo = mediaView;
            return nativeAd;
        } catch (RemoteException e) {
            AdLog.error("Failed to get native ad from content ad mapper", e);
            return null;
        }
    }

    /**
     * A null controller gives null, so the holder's media content stays null. Only fromUnifiedAd
     * passes its mapper into the wrapper; the other paths pass null.
     */
    private static MediaContentWrapper createMediaContent(IVideoController videoController , UnifiedNativeAdMapper unifiedNativeAd) {
        if (videoController == null) {
            return null;
        }
        return new MediaContentWrapper(videoController, unifiedNativeAd);
    }

    /**
     * Shared builder for the unified path and the two asset paths. It always sets type 6 and every
     * field, including aspectRatio. Null strings are dropped by putAsset. For example,
     * fromContentAssets passes null for store and price, so getStore and getPrice return null.
     */
    private static NativeAdData createNativeAd(
            IVideoController videoController,
            AttributionInfo icon,
            View adChoicesView,
            String headline,
            List<?> images,
            String body,
            Bundle extras,
            String callToAction,
            View mediaView,
            IObjectWrapper adChoicesIcon,
            String store,
            String price,
            double starRating,
            NativeAdImage starRatingView,
            String advertiser,
            float aspectRatio) {
        NativeAdData nativeAd = new NativeAdData();
        nativeAd.type = 6;
        nativeAd.mediaContent = videoController;
        nativeAd.icon = icon;
        nativeAd.mediaView = adChoicesView;
        nativeAd.putAsset("headline", headline);
        nativeAd.images = images;
        nativeAd.putAsset("body", body);
        nativeAd.extras = extras;
        nativeAd.putAsset("call_to_action", callToAction);
        nativeAd.adView = mediaView;
        nativeAd.logo = adChoicesIcon;
        nativeAd.putAsset("store", store);
        nativeAd.putAsset("price", price);
        nativeAd.starRating = starRating;
        nativeAd.adChoicesInfo = starRatingView;
        nativeAd.putAsset("advertiser", advertiser);
        nativeAd.setAspectRatio(aspectRatio);
        return nativeAd;
    }

    /**
     * The only path that gives MediaContentWrapper its mapper and that stores a real aspect ratio,
     * taken from getVideoAspectRatio.
     */
    public static NativeAdData fromUnifiedAd(UnifiedNativeAdMapper unifiedAd)  {
        try {
            IVideoController videoController = unifiedAd.getVideoController();
            MediaContentWrapper mediaContent = createMediaContent(videoController, unifiedAd);
            AttributionInfo icon = unifiedAd.getIcon();
            View mediaAdView = unwrapObject(unifiedAd.getMediaView());
            String headline = unifiedAd.getHeadline();
            List<?> images = unifiedAd.getImages();
            String body = unifiedAd.getBody();
            Bundle extras = unifiedAd.getExtras();
            String callToAction = unifiedAd.getCallToAction();
            View adView = unwrapObject(unifiedAd.getAdChoicesContent());
            IObjectWrapper logo = unifiedAd.getIconWrapper();
            String store = unifiedAd.getStore();
            String price = unifiedAd.getPrice();
            double starRating = unifiedAd.getStarRating();
            NativeAdImage adChoicesInfo = unifiedAd.getLogo();
            String advertiser = unifiedAd.getAdvertiser();
            float mediaContentAspectRatio = unifiedAd.getVideoAspectRatio();
            return createNativeAd(mediaContent, icon, mediaAdView, headline, images, body, extras, callToAction, adView, logo, store, price, starRating, adChoicesInfo, advertiser, mediaContentAspectRatio);
        } catch (RemoteException e) {
            AdLog.error("Failed to get native ad assets from unified ad mapper", e);
            return null;
        }
    }

    /**
     * A null wrapper gives null without calling ObjectWrapper.unwrap. The cast is unchecked, so a
     * wrapped object that is not a View fails with ClassCastException where the result is assigned
     * to a View variable.
     */
    private static <T> T unwrapObject(IObjectWrapper iObjectWrapper) {
        if (iObjectWrapper == null) {
            return null;
        }
        return (T) ObjectWrapper.unwrap(iObjectWrapper);
    }
    /**
     * Reads the same getters as fromAppInstallAd but builds through createNativeAd. The result
     * therefore has type 6, no advertiser asset (null is passed) and an aspect ratio of 0.0f.
     */
    public static NativeAdData fromAppInstallAssets(AdInfoInterface appInstallAd) {
        try {
            IVideoController videoController = appInstallAd.getVideoController();
            MediaContentWrapper mediaContent = createMediaContent(videoController, null);
            AttributionInfo icon = appInstallAd.getIcon();
            View mediaAdView = unwrapObject(appInstallAd.getAdChoicesView());
            String headline = appInstallAd.getHeadline();
            List<?> images = appInstallAd.getImagesList();
            String callToAction = appInstallAd.getCallToAction();
            Bundle extras = appInstallAd.getExtras();
            String body = appInstallAd.getBody();
            View adView = unwrapObject(appInstallAd.getMediaView());
            IObjectWrapper logo = appInstallAd.getAdChoices();
            String advertiser = appInstallAd.getAdvertiser();
            String store = appInstallAd.getStore();
            double starRating = appInstallAd.getStarRatingValue();
            NativeAdImage adChoicesInfo = appInstallAd.getStarRating();
            return createNativeAd(mediaContent, icon, mediaAdView, headline, images, callToAction, extras, body, adView, logo, advertiser, store, starRating, adChoicesInfo, null, 0.0f);
        } catch (RemoteException e) {
            AdLog.error("Failed to get native ad assets from app install ad mapper", e);
            return null;
        }
    }

    /**
     * Builds through createNativeAd with type 6, starRating -1.0, no store or price asset, and an
     * aspect ratio of 0.0f.
     */
    public static NativeAdData fromContentAssets(NativeAdInterface contentAd) {
        try {
            IVideoController videoController = contentAd.getVideoController();
            MediaContentWrapper mediaContent = createMediaContent(videoController, null);
            AttributionInfo icon = contentAd.getIcon();
            View mediaAdView = unwrapObject(contentAd.getOverrideClickHandling());
            String headline = contentAd.getBody();
            List<?> images = contentAd.getImages();
            String body = contentAd.getAdvertiser();
            Bundle extras = contentAd.getExtras();
            String callToAction = contentAd.getCallToAction();
            View adView = unwrapObject(contentAd.getMediatedWrapper());
            IObjectWrapper mediaView = contentAd.getCallToActionWrapper();
            NativeAdImage starRating = contentAd.getMediaView();
            String advertiser = contentAd.getStore();
            return createNativeAd(mediaContent, icon, mediaAdView, headline, images, body, extras, callToAction, adView, mediaView, null , null , -1.0d, starRating, advertiser, 0.0f);
        } catch (RemoteException e) {
            AdLog.error("Failed to get native ad assets from content ad mapper", e);
            return null;
        }
    }



    /**
     * The public getters call this while already holding the lock. Java monitors are reentrant, so
     * the nested synchronized call does not block.
     */
    private final synchronized String getAsset(String name) {
        return this.assets.get(name);
    }

    public final synchronized float getAspectRatio() {
        return this.aspectRatio;
    }


    /**
     * Each web view is destroyed before its reference is dropped. The null checks let a second
     * call pass without touching them. type, starRating, aspectRatio, url, adChoicesIcon and
     * adChoicesIcons are not reset, so they remain readable after destroy.
     */
    public final synchronized void destroy() {
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
        if (this.secondaryWebView != null) {
            this.secondaryWebView.destroy();
            this.secondaryWebView = null;
        }
        this.iconWrapper = null;
        this.templates.clear();
        this.assets.clear();
        this.mediaContent  = null;
        this.icon = null;
        this.mediaView = null;
        this.images = null;
        this.extras = null;
        this.adView = null;
        this.logo = null;
        this.adChoicesInfo = null;
        this.advertiserInfo = null;
        this.mediaCaption = null;
    }

    public final synchronized String getAdvertiser() {
        return getAsset("advertiser");
    }

    public final synchronized String getBody() {
        return getAsset("body");
    }

    public final synchronized String getCallToAction() {
        return getAsset("call_to_action");
    }

    /**
     * Never returns null. The Bundle created here is kept, so later calls return the same object
     * and changes made through it persist.
     */
    public final synchronized Bundle getExtras() {
        if (this.extras == null) {
            this.extras = new Bundle();
        }
        return this.extras;
    }

    public final synchronized String getMediaCaption() {
        return this.mediaCaption;
    }

    public final synchronized String getHeadline() {
        return getAsset("headline");
    }

    public final synchronized List<?> getImages() {
        return this.images;
    }

    public final synchronized List<StringPairHolder> getAdChoicesIcons() {
        return this.adChoicesIcons;
    }

    public final synchronized String getPrice() {
        return getAsset("price");
    }

    public final synchronized double getStarRating() {
        return this.starRating;
    }

    public final synchronized IVideoController getMediaContent() {
        return this.mediaContent;
    }

    public final synchronized String getStore() {
        return getAsset("store");
    }

    /**
     * Stores the caller's list itself. getImage reads only its first element.
     */
    public final synchronized void setImages(List<NativeImage> list) {
        this.images = list;
    }

    public final synchronized void setStarRating(double d) {
        this.starRating = d;
    }

    public final synchronized void setAdChoicesInfo(NativeAdImage nativeAdImage) {
        this.adChoicesInfo = nativeAdImage;
    }

    /**
     * A null image removes the name, which keeps null values out of the map.
     */
    public final synchronized void setTemplate(String name, NativeImage nativeImage) {
        if (nativeImage == null) {
            this.templates.remove(name);
        } else {
            this.templates.put(name, nativeImage);
        }
    }

    public final synchronized void setIcon(AttributionInfo attributionInfo) {
        this.icon = attributionInfo;
    }

    public final synchronized void setAdView(View view) {
        this.adView = view;
    }

    public final synchronized void setAdChoicesIcon(StringPairHolder stringPairHolder) {
        this.adChoicesIcon = stringPairHolder;
    }

    public final synchronized int getType() {
        return this.type;
    }

    /**
     * Converts only the first image, and only when it is an IBinder, through
     * NativeAdImageStub.asInterface. A null list, an empty list or a non-binder first element
     * gives null, and later elements are ignored.
     */
    public final synchronized NativeAdImage getImage() {
        if (this.images != null && this.images.size() != 0) {
            Object obj = this.images.get(0);
            if (obj instanceof IBinder) {
                return NativeAdImageStub.asInterface((IBinder) obj);
            }
        }
        return null;
    }

    public final synchronized View getMediaView() {
        return this.mediaView;
    }

    public final synchronized StringPairHolder getAdChoicesIcon() {
        return this.adChoicesIcon;
    }

    public final synchronized View getAdView() {
        return this.adView;
    }

    /**
     * Returns the live map, not a copy. The lock covers only this read, so later changes through
     * setTemplate or destroy show up in the returned map.
     */
    public final synchronized ArrayMap<String, NativeImage> getTemplates() {
        return this.templates;
    }

    public final synchronized AdWebView getPrimaryWebView() {
        return this.webView;
    }

    public final synchronized AdWebView getSecondaryWebView() {
        return this.secondaryWebView;
    }

    public final synchronized IObjectWrapper getIconWrapper() {
        return this.iconWrapper;
    }

    public final synchronized String getUrl() {
        return this.url;
    }

    /**
     * Returns the live map, so later putAsset calls and destroy change what the caller holds.
     */
    public final synchronized ArrayMap<String, String> getAssets() {
        return this.assets;
    }

    public final synchronized void setIconWrapper(IObjectWrapper iObjectWrapper) {
        this.iconWrapper = iObjectWrapper;
    }

    public final synchronized void setMediaCaption(String caption) {
        this.mediaCaption = caption;
    }

    public final synchronized void setMediaContent(IVideoController videoController) {
        this.mediaContent = videoController;
    }

    public final synchronized void setAdvertiserInfo(NativeAdImage nativeAdImage) {
        this.advertiserInfo = nativeAdImage;
    }

    public final synchronized void setType(int type) {
        this.type = type;
    }

    public final synchronized void setUrl(String url) {
        this.url = url;
    }

    public final synchronized void setAdChoicesIcons(List<StringPairHolder> list) {
        this.adChoicesIcons = list;
    }

    public final synchronized void setPrimaryWebView(AdWebView webView) {
        this.webView = webView;
    }

    public final synchronized void setSecondaryWebView(AdWebView adView) {
        this.secondaryWebView = adView;
    }


    /**
     * A null value removes the key, so a mapper getter that returns null also clears any earlier
     * value under that name.
     */
    public final synchronized void putAsset(String name, String value) {
        if (value == null) {
            this.assets.remove(name);
        } else {
            this.assets.put(name, value);
        }
    }

    public final synchronized NativeAdImage getAdChoicesInfo() {
        return this.adChoicesInfo;
    }

    public final synchronized AttributionInfo getIcon() {
        return this.icon;
    }

    public final synchronized IObjectWrapper getLogo() {
        return this.logo;
    }

    public final synchronized NativeAdImage getAdvertiserInfo() {
        return this.advertiserInfo;
    }
}
