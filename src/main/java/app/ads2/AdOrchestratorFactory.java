/*
 * Builds a new AdInteractionHandler from nine injected providers. The constructor only stores
 * them; get() asks each provider once, in field order, for its value and passes the nine values by
 * position. The field and local names do not follow the provided types, so the type of each value
 * and its position in the argument list are what tie it to the handler constructor. The result is
 * returned as Object for Provider3 and must be cast by the caller.
 */
package app.ads2;

import android.content.Context;

public final class AdOrchestratorFactory implements Provider3 {
  private final Provider2<AdInfoInterface> storageProvider;
  private final Provider2<NativeAdInterface> networkProvider;
  private final Provider2<UnifiedNativeAdMapper> clockProvider;
  private final Provider2<ListenerSet2> eventProvider;
  private final Provider2<SetBroadcaster> policyProvider;
  private final Provider2<Context> contextProvider;
  private final Provider2<AdResponse2> sessionProvider;
  private final Provider2<VersionInfo> configProvider;
  private final Provider2<AdRequestSnapshot> requestProvider;

  /**
   * Only stores the providers; nothing is fetched until get() runs, and no argument is checked for
   * null here.
   */
  public AdOrchestratorFactory(Provider2<AdInfoInterface> storageProvider, Provider2<NativeAdInterface> networkProvider, Provider2<UnifiedNativeAdMapper> clockProvider, Provider2<ListenerSet2> eventProvider, Provider2<SetBroadcaster> policyProvider, Provider2<Context> contextProvider, Provider2<AdResponse2> sessionProvider, Provider2<VersionInfo> configProvider, Provider2<AdRequestSnapshot> requestProvider) {
    this.storageProvider = storageProvider;
    this.networkProvider = networkProvider;
    this.clockProvider = clockProvider;
    this.eventProvider = eventProvider;
    this.policyProvider = policyProvider;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
    this.requestProvider = requestProvider;
  }

  @Override
  public final Object get() {
    AdInfoInterface storage = storageProvider.get();
    NativeAdInterface networkAvailability = networkProvider.get();
    UnifiedNativeAdMapper clock = clockProvider.get();
    ListenerSet2 eventLogger = eventProvider.get();
    SetBroadcaster privacyManager = policyProvider.get();
    Context context = contextProvider.get();
    AdResponse2 session = sessionProvider.get();
    VersionInfo config = configProvider.get();
    AdRequestSnapshot request = requestProvider.get();
    // The nine arguments must stay in this order to match the AdInteractionHandler constructor;
    // for example, context comes sixth.
    return new AdInteractionHandler(storage, networkAvailability, clock, eventLogger, privacyManager, context, session, config, request);
  }
}
