/*
 * Supplies a new ExecutorBinding each time get is called, pairing one value from the handler
 * provider with one from the executor provider.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class WorkerFactory2 implements Provider3 {
  private final Provider2<Executor> executorProvider;
  private final Provider2<ImpressionHandler> handlerProvider;

  private WorkerFactory2(
      Provider2<ImpressionHandler> handlerProvider, Provider2<Executor> executorProvider) {
    this.handlerProvider = handlerProvider;
    this.executorProvider = executorProvider;
  }

  /**
   * Takes the handler provider first, matching the constructor; the providers are only queried
   * inside get.
   */
  public static WorkerFactory2 create(
      Provider2<ImpressionHandler> handlerProvider, Provider2<Executor> executorProvider) {
    return new WorkerFactory2(handlerProvider, executorProvider);
  }

  @Override
  public final Object get() {
    // The handler is fetched before the executor, and the binding passes through
    // checkNotNullWithMessage before the cast.
    return (ExecutorBinding)
        Preconditions2.checkNotNullWithMessage(
            new ExecutorBinding<>(
                this.handlerProvider.get(),
                this.executorProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
