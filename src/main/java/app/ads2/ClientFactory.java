/*
 * Provider that produces an AdRequestTiming on each get() by resolving a Clock, an
 * AdRequestManager and an AdRequestSnapshot from their providers and asking the manager to create
 * it. Instances come only from the static create method, since the constructor is private.
 */
package app.ads2;

import com.google.android.gms.common.util.Clock;

/**
 * Provides the {@link AdRequestTiming} created by the {@link AdRequestManager}.
 */
public final class ClientFactory implements Provider3 {
  private final Provider2<Clock> contextProvider;
  private final Provider2<AdRequestManager> factoryProvider;
  private final Provider2<AdRequestSnapshot> settingsProvider;

  private ClientFactory(Provider2<Clock> ctProvider,
      Provider2<AdRequestManager> afProvider,
      Provider2<AdRequestSnapshot> asProvider) {
    this.contextProvider = ctProvider;
    this.factoryProvider = afProvider;
    this.settingsProvider = asProvider;
  }

  public static ClientFactory create(Provider2<Clock> ctProvider,
      Provider2<AdRequestManager> afProvider,
      Provider2<AdRequestSnapshot> asProvider) {
    return new ClientFactory(ctProvider, afProvider, asProvider);
  }

  @Override
  public final Object get() {
    Clock source = this.contextProvider.get();
    AdRequestManager factory = this.factoryProvider.get();
    AdRequestSnapshot info = this.settingsProvider.get();
    // Only the snapshot's requestId is passed on; together with the clock, it is all that createAd
    // receives.
    AdRequestTiming client = factory.createAd(source, info.requestId);
    // A null from createAd throws here.
    return Preconditions2.checkNotNullWithMessage(client,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
