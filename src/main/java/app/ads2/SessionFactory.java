/*
 * Provider that builds a new AdapterInfoLoader on every get() from a name string, a
 * ListeningExecutorService and an AdapterLoader, each resolved from its own provider. Instances
 * come from the static create method because the constructor is private.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;

/**
 * Provides an {@link AdapterInfoLoader} built from the injected values.
 */
public final class SessionFactory implements Provider3 {
  private final Provider2<String> nameProvider;
  private final Provider2<ListeningExecutorService> configProvider;
  private final Provider2<AdapterLoader> clockProvider;

  private SessionFactory(
      Provider2<String> ferProvider,
      Provider2<ListeningExecutorService> sfcProvider,
      Provider2<AdapterLoader> sClockProvider) {
    this.nameProvider = ferProvider;
    this.configProvider = sfcProvider;
    this.clockProvider = sClockProvider;
  }

  public static SessionFactory create(
      Provider2<String> ferProvider,
      Provider2<ListeningExecutorService> sessionFactoryConfig,
      Provider2<AdapterLoader> sessionClockProvider) {
    return new SessionFactory(ferProvider, sessionFactoryConfig, sessionClockProvider);
  }

  @Override
  public final Object get() {
    // Providers are resolved in constructor argument order, so any side effects of their get()
    // calls happen name first, then executor, then loader.
    String name = this.nameProvider.get();
    ListeningExecutorService config = this.configProvider.get();
    AdapterLoader clock = this.clockProvider.get();
    return new AdapterInfoLoader(name, config, clock);
  }
}
