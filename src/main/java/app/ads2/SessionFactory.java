package app.ads2;

/**
 * Provides an {@link AdapterInfoLoader} built from the injected values.
 */
public final class SessionFactory implements Provider3 {
  private final Provider2<String> nameProvider;
  private final Provider2<SessionConfig> configProvider;
  private final Provider2<SessionClock> clockProvider;

  /**
   * The constructor is private; instances come only from create.
   */
  private SessionFactory(
      Provider2<String> ferProvider,
      Provider2<SessionConfig> sfcProvider,
      Provider2<SessionClock> sClockProvider) {
    this.nameProvider = ferProvider;
    this.configProvider = sfcProvider;
    this.clockProvider = sClockProvider;
  }

  public static SessionFactory create(
      Provider2<String> ferProvider,
      Provider2<SessionConfig> sessionFactoryConfig,
      Provider2<SessionClock> sessionClockProvider) {
    return new SessionFactory(ferProvider, sessionFactoryConfig, sessionClockProvider);
  }

  @Override
  public final Object get() {
    // All three providers are queried on every get, so each call builds a new AdapterInfoLoader
    // from the current values.
    String name = this.nameProvider.get();
    SessionConfig config = this.configProvider.get();
    SessionClock clock = this.clockProvider.get();
    return new AdapterInfoLoader(name, config, clock);
  }
}
