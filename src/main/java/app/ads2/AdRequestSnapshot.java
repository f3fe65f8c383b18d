/*
 * Gathers the values of an AdRequestBuilder3 into public final fields that are set only in the
 * constructor. Most fields are assigned straight from the builder. The ad request parcel is
 * rebuilt so that its custom-UI flag also reflects the builder's manualImpressions, and the video
 * options and engine are chosen by fallback rules. getTemplate exposes the callback held by the
 * native session, if one was set.
 */
package app.ads2;

import java.util.ArrayList;

import app.ads.nativead.NativeAdOptions;
import app.ads.nativead.ParcelableSession;

public final class AdRequestSnapshot {
  public final AdInterface adSize;
  public final AdOptionsParcel engine;
  public final int flags;
  public final ArrayList<String> impressionUrls;
  public final ArrayList<String> keywords;
  public final String requestId;
  public final AdRequestParcel adRequestInfo;
  public final AppEventReceiver videoInfo;
  public final boolean isTest;
  public final ParcelableInt adConfig;
  public final AdSize responseInfo;
  public final BooleanFlagsParcelable sourceInfo;
  public final StateSnapshot eventTracker;
  public final ParcelableSession template;
  public final ErrorParcel collector;

  AdRequestSnapshot(AdRequestBuilder3 adRequestBuilder3) {
    this.responseInfo = adRequestBuilder3.adSize;
    this.requestId = adRequestBuilder3.adUnitId;
    this.adSize = adRequestBuilder3.mediationConfig;
    // Every argument is taken unchanged from the builder's request except useCustomUi. That
    // argument becomes true when either the request sets it or the builder has manualImpressions
    // set; for example, false on the request plus true on the builder gives true.
    AdRequestParcel adRequest = new AdRequestParcel(adRequestBuilder3.adRequest.versionCode,
        adRequestBuilder3.adRequest.requestTimestamp, adRequestBuilder3.adRequest.extras,
        adRequestBuilder3.adRequest.legacyInt, adRequestBuilder3.adRequest.testDeviceIds,
        adRequestBuilder3.adRequest.manualImpressionsEnabled, adRequestBuilder3.adRequest.gender,
        adRequestBuilder3.adRequest.useCustomUi || adRequestBuilder3.manualImpressions,
        adRequestBuilder3.adRequest.contentUrl, adRequestBuilder3.adRequest.contentInfo,
        adRequestBuilder3.adRequest.location, adRequestBuilder3.adRequest.publisherId,
        adRequestBuilder3.adRequest.publisherExtras, adRequestBuilder3.adRequest.customTargeting,
        adRequestBuilder3.adRequest.categoryExclusions,
        adRequestBuilder3.adRequest.searchQuery, adRequestBuilder3.adRequest.mediationVersion,
        adRequestBuilder3.adRequest.legacyFlag, adRequestBuilder3.adRequest.mediationConfig,
        adRequestBuilder3.adRequest.orientation, adRequestBuilder3.adRequest.pageLanguage,
        adRequestBuilder3.adRequest.keywords);
    this.adRequestInfo = adRequest;
    // The builder's own videoOptions win. Otherwise the videoOptions inside bannerCallback are
    // used, and the result is null when both are absent.
    this.sourceInfo = adRequestBuilder3.videoOptions != null ? adRequestBuilder3.videoOptions
        : adRequestBuilder3.bannerCallback != null ? adRequestBuilder3.bannerCallback.videoOptions
            : null;
    this.keywords = adRequestBuilder3.keywords;
    this.impressionUrls = adRequestBuilder3.neighboringUrls;
    // engine is null without keywords; with keywords but no bannerCallback, a default built from
    // NativeAdOptions.NativeAdOptionsBuilder is used.
    this.engine =
        adRequestBuilder3.keywords == null ? null : adRequestBuilder3.bannerCallback == null ?
            new AdOptionsParcel(new NativeAdOptions.NativeAdOptionsBuilder().build()) :
            adRequestBuilder3.bannerCallback;
    this.adConfig = adRequestBuilder3.publisherParams;
    this.flags = adRequestBuilder3.adCount;
    this.template = adRequestBuilder3.nativeOptions;
    this.videoInfo = adRequestBuilder3.appInfo;
    this.collector = adRequestBuilder3.requestAgent;
    // A new StateSnapshot wraps the builder's metadata for each snapshot built.
    this.eventTracker = new StateSnapshot(adRequestBuilder3.metadata);
    this.isTest = adRequestBuilder3.cookieOptIn;
  }

  /**
   * Returns null when no native session was given; otherwise returns whatever callback the session
   * holds.
   */
  public final ShouldDelayBannerRenderingListener getTemplate() {
    if (this.template == null) {
      return null;
    }
    return this.template.getCallback();
  }
}
