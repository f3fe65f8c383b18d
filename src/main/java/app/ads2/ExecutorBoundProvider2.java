/*
 * Pairs an AdStateNotifier with an Executor in a new ExecutorBinding on each get() call and
 * returns it after a not-null check. Construction goes through create, since the constructor is
 * private.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class ExecutorBoundProvider2 implements Provider3 {

  private final Provider2<AdStateNotifier> provider;
  private final Provider2<Executor> executorProvider;

  private ExecutorBoundProvider2(
      Provider2<AdStateNotifier> provider,
      Provider2<Executor> executorProvider) {
    this.provider = provider;
    this.executorProvider = executorProvider;
  }

  public static ExecutorBoundProvider2 create(
      Provider2<AdStateNotifier> provider,
      Provider2<Executor> executorProvider) {
    return new ExecutorBoundProvider2(provider, executorProvider);
  }

  @Override
  public final Object get() {
    AdStateNotifier data = provider.get();
    Executor executor = executorProvider.get();
    // The raw-type cast drops the binding's type argument, and the caller receives a plain Object.
    return (ExecutorBinding) Preconditions2.checkNotNullWithMessage(
        new ExecutorBinding<>(data, executor),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }
}
