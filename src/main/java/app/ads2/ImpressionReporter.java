package app.ads2;

import androidx.collection.ArrayMap;

public final class ImpressionReporter implements AdLifecycleListener2 {
  private final NativeAdData adHolder;
  private final BaseConfig settings;

  public ImpressionReporter(
      NativeAdData adHolder,
      BaseConfig settings) {
    this.adHolder = adHolder;
    this.settings = settings;
  }

  @Override
  public final void onCompleted() {
    // With no OMID session (stored as the icon wrapper), no impression event is sent.
    if (adHolder.getIconWrapper() == null) {
      return;
    }
    // The secondary web view is preferred over the primary one. If neither exists, nothing is
    // dispatched.
    AdWebView nativeAd3 = adHolder.getSecondaryWebView();
    AdWebView nativeAd4 = adHolder.getPrimaryWebView();
    if (nativeAd3 != null) {
      nativeAd4 = nativeAd3;
    } else if (nativeAd4 == null) {
      nativeAd4 = null;
    }
    // The event goes out only when OMID is enabled in the config.
    if (!settings.isOmidEnabled() || nativeAd4 == null) {
      return;
    }
    nativeAd4.sendMap("onSdkImpression", new ArrayMap<>());
  }
}
