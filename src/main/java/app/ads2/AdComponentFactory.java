/*
 * Builds a new AdComponent on each get() call by reading one value from each of sixteen injected
 * providers and passing them to the AdComponent constructor in a fixed order. The constructor only
 * stores the providers and calls none of them. Every value is therefore resolved at get() time,
 * and each one is whatever its provider returns on that call.
 */
package app.ads2;

import android.content.Context;

import org.json.JSONObject;

import com.google.android.gms.common.util.Clock;

public final class AdComponentFactory implements Provider3 {
  /**
   * Each field holds the provider for the AdComponent argument at the same position. Several field
   * names differ from the type they supply: adProvider gives AdFormatConfig, configProvider gives
   * VersionInfo, engineHolderProvider gives JavascriptEngineHolder and signalLoaderProvider gives
   * AdSessionComponent.
   */
  private final Provider2<Context> contextProvider;
  private final Provider2<AdFormatConfig> adProvider;
  private final Provider2<JSONObject> jsonProvider;
  private final Provider2<JavascriptEngineHolder> engineHolderProvider;
  private final Provider2<NativeAdData> nativeAdDataProvider;
  private final Provider2<AdConfig> adConfigProvider;
  private final Provider2<ListenerSet2> listenerSetProvider;
  private final Provider2<SetBroadcaster> broadcasterProvider;
  private final Provider2<AdResponse2> adResponseProvider;
  private final Provider2<VersionInfo> configProvider;
  private final Provider2<AdRequestSnapshot> snapshotProvider;
  private final Provider2<Settings2> settingsProvider;
  private final Provider2<AdTimingConfig> timingConfigProvider;
  private final Provider2<Clock> clockProvider;
  private final Provider2<ViewImpressionTracker> impressionTrackerProvider;
  private final Provider2<AdSessionComponent> signalLoaderProvider;

  /**
   * Parameters arrive in the same order as the constructor arguments that get() builds, so adding
   * a dependency means touching this list, the fields and the call in get() together.
   */
  public AdComponentFactory(
      Provider2<Context> contextProvider,
      Provider2<AdFormatConfig> adProvider,
      Provider2<JSONObject> jsonProvider,
      Provider2<JavascriptEngineHolder> engineHolderProvider,
      Provider2<NativeAdData> nativeAdDataProvider,
      Provider2<AdConfig> adConfigProvider,
      Provider2<ListenerSet2> listenerSetProvider,
      Provider2<SetBroadcaster> broadcasterProvider,
      Provider2<AdResponse2> adResponseProvider,
      Provider2<VersionInfo> configProvider,
      Provider2<AdRequestSnapshot> snapshotProvider,
      Provider2<Settings2> settingsProvider,
      Provider2<AdTimingConfig> timingConfigProvider,
      Provider2<Clock> clockProvider,
      Provider2<ViewImpressionTracker> impressionTrackerProvider,
      Provider2<AdSessionComponent> signalLoaderProvider) {
    this.contextProvider = contextProvider;
    this.adProvider = adProvider;
    this.jsonProvider = jsonProvider;
    this.engineHolderProvider = engineHolderProvider;
    this.nativeAdDataProvider = nativeAdDataProvider;
    this.adConfigProvider = adConfigProvider;
    this.listenerSetProvider = listenerSetProvider;
    this.broadcasterProvider = broadcasterProvider;
    this.adResponseProvider = adResponseProvider;
    this.configProvider = configProvider;
    this.snapshotProvider = snapshotProvider;
    this.settingsProvider = settingsProvider;
    this.timingConfigProvider = timingConfigProvider;
    this.clockProvider = clockProvider;
    this.impressionTrackerProvider = impressionTrackerProvider;
    this.signalLoaderProvider = signalLoaderProvider;
  }

  @Override
  public final Object get() {
    Context context = contextProvider.get();
    AdFormatConfig adFormatConfig = adProvider.get();
    JSONObject jSONObject = jsonProvider.get();
    JavascriptEngineHolder adEvent = engineHolderProvider.get();
    NativeAdData shakeLogger2 = nativeAdDataProvider.get();
    AdConfig taskScheduler = adConfigProvider.get();
    ListenerSet2 listenerSet2 = listenerSetProvider.get();
    SetBroadcaster multiSet = broadcasterProvider.get();
    AdResponse2 adResponse2 = adResponseProvider.get();
    VersionInfo versionInfo = configProvider.get();
    AdRequestSnapshot adRequestSnapshot = snapshotProvider.get();
    Settings2 adTimeoutSetting = settingsProvider.get();
    AdTimingConfig adTimingConfig = timingConfigProvider.get();
    Clock clock = clockProvider.get();
    ViewImpressionTracker viewImpressionTracker = impressionTrackerProvider.get();
    AdSessionComponent adSignalLoader = signalLoaderProvider.get();
    // The result is typed as Object, as this override declares, so a caller holding it through
    // Provider3 must cast it to AdComponent.
    return new AdComponent(context, adFormatConfig, jSONObject, adEvent, shakeLogger2, taskScheduler, listenerSet2, multiSet, adResponse2, versionInfo, adRequestSnapshot, adTimeoutSetting, adTimingConfig, clock, viewImpressionTracker, adSignalLoader);
  }
}
