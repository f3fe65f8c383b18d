/*
 * Provider that, on every get(), pulls the current AdSettings and SignalSource from their
 * providers and asks the module's signalSink to combine them. The static create is the only way to
 * build an instance, since the constructor is private.
 */
package app.ads2;

import app.ads2.AdSettings;

public final class ObjectProviderFactory implements Provider3 {
  private final com.google.android.gms.internal.ads.AdListenerModule module;
  private final Provider2<AdSettings> settingsProvider;
  private final Provider2<SignalSource> adsProvider;

  private ObjectProviderFactory(com.google.android.gms.internal.ads.AdListenerModule module, Provider2<AdSettings> provider, Provider2<SignalSource> provider2) {
    this.module = module;
    this.settingsProvider = provider;
    this.adsProvider = provider2;
  }

  public static ObjectProviderFactory create(com.google.android.gms.internal.ads.AdListenerModule module, Provider2<AdSettings> provider, Provider2<SignalSource> provider2) {
    return new ObjectProviderFactory(module, provider, provider2);
  }

  @Override
  public final Object get() {
    // Both providers are read fresh on each call, and the combined result goes through the
    // null-check wrapper before it is returned.
    return Preconditions2.checkNotNullWithMessage(this.module.signalSink(this.settingsProvider.get(), this.adsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
