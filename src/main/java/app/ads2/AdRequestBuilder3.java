/*
 * Mutable builder for one ad request: setters fill fields and return this for chaining, copyFrom
 * loads every field it maps from an existing AdRequestSnapshot, and build() checks the three
 * required fields before making a new AdRequestSnapshot from this builder. Some setters write more
 * than their own field, so the order of calls matters.
 */
package app.ads2;

import java.util.ArrayList;

import app.ads.nativead.ParcelableSession;
import app.common.client.Preconditions;

public final class AdRequestBuilder3 {
  String adUnitId;
  ArrayList<String> keywords;
  AdSize adSize;
  AdRequestParcel adRequest;
  AdInterface mediationConfig;
  /**
   * Defaults to 1 and is left alone by copyFrom.
   */
  int adCount = 1;
  AppEventReceiver appInfo;
  boolean manualImpressions;
  ParcelableInt publisherParams;
  ParcelableSession nativeOptions;
  /**
   * Created with the builder and never replaced; copyFrom fills it in place.
   */
  ModeBuilder metadata = new ModeBuilder();
  boolean cookieOptIn = false;
  AdOptionsParcel bannerCallback;
  ArrayList<String> neighboringUrls;
  ErrorParcel requestAgent;
  BooleanFlagsParcelable videoOptions;

  /**
   * Also replaces videoOptions with fresh flags (false, true, false), so a setVideoOptions call
   * made before this one is lost; call setVideoOptions afterwards to keep custom flags.
   */
  public final AdRequestBuilder3 setRequestAgent(ErrorParcel errorParcel) {
    this.requestAgent = errorParcel;
    this.videoOptions = new BooleanFlagsParcelable(false, true, false);
    return this;
  }

  public final AdRequestParcel getAdRequest() {
    return adRequest;
  }

  public final String getAdUnitId() {
    return adUnitId;
  }

  public final ModeBuilder getMetadata() {
    return metadata;
  }

  /**
   * adUnitId, adSize and adRequest are the only fields passed to the not-null check, each with its
   * own message; every other field may still be null or at its default.
   */
  public final AdRequestSnapshot build() {
    Preconditions.checkNotNullWithMessage(adUnitId, "ad unit must not be null");
    Preconditions.checkNotNullWithMessage(adSize, "ad size must not be null");
    Preconditions.checkNotNullWithMessage(adRequest, "ad request must not be null");
    return new AdRequestSnapshot(this);
  }

  /**
   * A non-null options object also overwrites manualImpressions and appInfo from it, which undoes
   * an earlier setManualImpressions; null clears nativeOptions but leaves those two fields
   * unchanged.
   */
  public final AdRequestBuilder3 setNativeOptions(ParcelableSession options) {
    this.nativeOptions = options;
    if (options != null) {
      this.manualImpressions = options.isConnected();
      this.appInfo = options.getService();
    }
    return this;
  }

  public final AdRequestBuilder3 setBannerCallback(AdOptionsParcel callback) {
    this.bannerCallback = callback;
    return this;
  }

  public final AdRequestBuilder3 setPublisherParams(ParcelableInt params) {
    this.publisherParams = params;
    return this;
  }

  public final AdRequestBuilder3 setCookieOptIn(boolean z) {
    this.cookieOptIn = z;
    return this;
  }

  public final AdRequestBuilder3 setManualImpressions(boolean z) {
    this.manualImpressions = z;
    return this;
  }

  public final AdRequestBuilder3 setVideoOptions(BooleanFlagsParcelable booleanFlagsParcelable) {
    this.videoOptions = booleanFlagsParcelable;
    return this;
  }

  public final AdRequestBuilder3 setKeywords(ArrayList<String> arrayList) {
    this.keywords = arrayList;
    return this;
  }

  /**
   * Snapshot fields are assigned by reference, so the keywords and neighboringUrls lists are
   * shared with the snapshot, not copied.
   */
  public final AdRequestBuilder3 copyFrom(AdRequestSnapshot snapshot) {
    this.metadata.copyFrom(snapshot.eventTracker);
    this.adRequest = snapshot.adRequestInfo;
    this.adSize = snapshot.responseInfo;
    // The snapshot fields are read by their own names, which differ from the builder's: here
    // snapshot.adSize sets mediationConfig, while adSize came from responseInfo.
    this.mediationConfig = snapshot.adSize;
    this.adUnitId = snapshot.requestId;
    this.videoOptions = snapshot.sourceInfo;
    this.keywords = snapshot.keywords;
    this.neighboringUrls = snapshot.impressionUrls;
    this.bannerCallback = snapshot.engine;
    this.publisherParams = snapshot.adConfig;
    // Goes through setNativeOptions, so manualImpressions and appInfo come from the snapshot's
    // template when it is non-null.
    AdRequestBuilder3 result = setNativeOptions(snapshot.template);
    result.cookieOptIn = snapshot.isTest;
    return result;
  }

  public final AdRequestBuilder3 setMediationConfig(AdInterface adInterface) {
    this.mediationConfig = adInterface;
    return this;
  }

  public final AdRequestBuilder3 setNeighboringUrls(ArrayList<String> arrayList) {
    this.neighboringUrls = arrayList;
    return this;
  }

  public final AdRequestBuilder3 setAdSize(AdSize adSize) {
    this.adSize = adSize;
    return this;
  }

  public final AdRequestBuilder3 setAdCount(int i) {
    this.adCount = i;
    return this;
  }

  public final AdRequestBuilder3 setAdUnitId(String str) {
    this.adUnitId = str;
    return this;
  }

  public final AdRequestBuilder3 setAdRequest(AdRequestParcel adRequestParcel) {
    this.adRequest = adRequestParcel;
    return this;
  }

  public final AdSize getAdSize() {
    return adSize;
  }
}
