/*
 * Builds a ConditionalBundleSupplier from an executor and an AdsInitializer. get resolves both
 * providers on every call and passes them to the static provideExecutor, which constructs a new
 * supplier each time. The constructor is private, so instances come from create.
 */
package app.ads2;

import java.util.concurrent.Executor;

/** The factory for {@link ConditionalBundleSupplier}. */
public final class SchedulerFactory3 implements Provider3 {
  private final Provider2<Executor> executorProvider;
  private final Provider2<AdsInitializer> initializerProvider;

  private SchedulerFactory3(
      Provider2<Executor> executorProvider,
      Provider2<AdsInitializer> initializerProvider) {
    this.executorProvider = executorProvider;
    this.initializerProvider = initializerProvider;
  }

  @Override
  public final Object get() {
    return provideExecutor(executorProvider.get(), initializerProvider.get());
  }

  /**
   * Can be used without a factory instance when both values are already at hand.
   */
  public static ConditionalBundleSupplier provideExecutor(
      Executor executor, AdsInitializer initializer) {
    return new ConditionalBundleSupplier(executor, initializer);
  }

  public static SchedulerFactory3 create(
      Provider2<Executor> executorProvider,
      Provider2<AdsInitializer> initializerProvider) {
    return new SchedulerFactory3(executorProvider, initializerProvider);
  }
}
