/*
 * Builds a new SettingsCache on each get() from three injected providers. The constructor only
 * stores the providers; get() reads context, config and tracker once each, in that order, and
 * passes them by position, so the order must match the SettingsCache constructor. The result is
 * returned as Object for Provider3.
 */
package app.ads2;

import android.content.Context;

public final class SignalsProviderFactory implements Provider3 {
  private final Provider2<Context> contextProvider;
  private final Provider2<VersionInfo> configProvider;
  private final Provider2<AdsInitializer> trackerProvider;

  public SignalsProviderFactory(Provider2<Context> contextProvider, Provider2<VersionInfo> configProvider, Provider2<AdsInitializer> trackerProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public final Object get() {
    Context context = contextProvider.get();
    VersionInfo config = configProvider.get();
    AdsInitializer tracker = trackerProvider.get();
    return new SettingsCache(context, config, tracker);
  }
}
