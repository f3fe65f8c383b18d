package app.ads2;

import java.util.concurrent.Executor;

/**
 * Provides a {@link ClockProvider} built from the injected {@link Executor}.
 */
public final class BridgeExecutorFactory implements Provider3 {
  private final Provider2<Executor> executorProvider;

  public BridgeExecutorFactory(Provider2<Executor> provider) {
    this.executorProvider = provider;
  }

  @Override
  public final Object get() {
    // Each get builds a new ClockProvider around whatever executor the provider returns at that
    // moment.
    Executor executor = this.executorProvider.get();
    return new ClockProvider(executor);
  }
}
